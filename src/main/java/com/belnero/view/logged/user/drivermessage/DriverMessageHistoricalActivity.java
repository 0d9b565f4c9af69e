/*
 * Shows the user's driver messages as a pull-to-refresh list and lets the user delete one.
 * DriverMessageController.messages loads the list on every onResume and on each pull-to-refresh,
 * and reports back through this activity's DriverMessageContract callbacks onSuccess or onError.
 * onSuccess switches between the RecyclerView, backed by a freshly built
 * AdapterDriverMessageHistorical, and an empty-state view added to root. The adapter is handed
 * this activity, whose delete asks for confirmation and removes the row only after the server
 * accepts the deletion. The adapter field is set only by a non-empty onSuccess, so delete depends
 * on a list having been loaded first.
 */
package com.belnero.view.logged.user.drivermessage;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.user.AdapterDriverMessageHistorical;
import com.belnero.contract.DriverMessageContract;
import com.belnero.controller.DriverMessageController;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.DriverMessage;
import com.belnero.network.user.ApiUserRideInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.component.DividerItemDecoration;
import com.belnero.view.logged.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves both as the HistoricalInterface passed to the list adapter and as the
 * DriverMessageContract that receives load results.
 */
public class DriverMessageHistoricalActivity extends AppCompatActivity implements HistoricalInterface, DriverMessageContract {

    // Adapter
    private AdapterDriverMessageHistorical adapter;

    // Widget
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    // Variabili di appoggio per il controllo dei permessi
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.DRIVER_MESSAGE));


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_material_historical);
        // Binding must happen before any @BindView field is used; the item decoration and the fab
        // below would otherwise be null.
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        MyUtil.setToolbar(this, getString(R.string.activity_name_DriverMessageHistorical));

        // Disabilito bottone agginta elemento
        fab.setVisibility(View.GONE);

        // Listener per lo swipe refresh layout
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Reloads the whole list; onSuccess or onError then stops the refresh spinner.
            DriverMessageController.messages(getApplicationContext(), this);
        });
    }


    /** ---------------------------------------------------------------------------------------------
     * -------------------------------------------------------------------------------C A L L B A C K
     * ---------------------------------------------------------------------------------------------
     */


    @Override
    public void onError(String message) {
        // A failed load clears both the pull-to-refresh indicator and the initial progress bar, so
        // the screen does not stay in a loading state.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }


    @Override
    public void onSuccess(ArrayList<DriverMessage> items) {
        MyUtil.print(items.toString());

        // With at least one message the list is shown; with zero the empty-state view replaces it.
        if (items.size() > 0) {

            // Rimuovo la view
            View view = findViewById(R.id.viewEmpty);
            // An empty view left over from an earlier empty load must go, or it would stay on top
            // of the list after a refresh that now returns messages.
            if (view != null) {
                root.removeView(view);
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            // A new adapter and layout manager are built on every successful load instead of
            // updating the old adapter, so delete always indexes the latest list.
            adapter = new AdapterDriverMessageHistorical(items, this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);

            swipeRefreshLayout.setRefreshing(false);

        } else {

            // Disabilito bottone agginta elemento
            findViewById(R.id.fab).setVisibility(View.GONE);

            // Aggiungo la view di empty screen
            View oldEmptyView = findViewById(R.id.viewEmpty);
            // Removing the previous empty view first keeps repeated empty loads from stacking
            // several copies inside root.
            if (oldEmptyView != null) {
                root.removeView(oldEmptyView);
            }
            // MyUtil.getEmptyView receives the permissions list together with the empty-result
            // text.
            root.addView(MyUtil.getEmptyView(this, getResources().getString(R.string.empty_result_driver_messages), permissions));

            swipeRefreshLayout.setRefreshing(false);

        }

        // Reached on both branches, because the progress bar is visible until the first result
        // arrives.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    /**
     * Nothing is added from this screen; the add button is hidden in onCreate.
     */
    @Override
    public void addObject() {
        // Not needed
    }

    @Override
    public void delete(final int position) {
        // The message id is read from adapter.items at position only when the user confirms, and
        // the same position is removed on success.
        AlertDialog.Builder builder = MyUtil.createDeleteDialog(this);
        builder.setPositiveButton(getString(R.string.text_yes), (dialog, which) -> {

            // Calls the delete endpoint with the message id, token-only credentials and language.
            // Network work runs on the io scheduler, while callbacks run on the main thread so
            // onNext may touch the adapter.
            AppController.getRetrofitBusiness().create(ApiUserRideInterface.class).delete(adapter.items.get(position).id, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                            // Not needed
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed delete is only logged, and the row stays in the list.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            // The local list changes only after the server answered; the whole
                            // list is then redrawn.
                            adapter.items.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    });
        });

        builder.setNegativeButton(getString(R.string.text_no), (dialog, which) -> {
            // Cancelling leaves the data untouched but still refreshes the adapter, so the list is
            // redrawn as it was.
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });

        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow starts MainActivity instead of finishing this activity.
            startActivity(new Intent(this, MainActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loading here instead of in onCreate means the list is fetched again each time the
        // activity returns to the foreground.
        DriverMessageController.messages(getApplicationContext(), this);
        // Runs the view permission check for DRIVER_MESSAGE on each resume, with both optional
        // arguments left null.
        PermissionController.checkManagePermissionOnView(this, permissions, null, null);
    }
}
