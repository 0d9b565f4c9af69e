/*
 * Shows the insurance history of the session's current vehicle as a pull-to-refresh list,
 * reloading it from the server on every resume and on each swipe. callServer keeps at most one
 * live request in historicalSubscription, cancelling the previous one before starting and again in
 * onPause, so results do not land on a paused screen. A non-empty result builds a new adapter and
 * may reveal the add button, while an empty one swaps in an empty-state view. A confirmed delete
 * calls the server, drops the row locally and sets madeOperations, which makes back navigation
 * open MainActivity instead of simply returning.
 */
package com.belnero.view.logged.vehicle.expiry.insurance;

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
import butterknife.OnClick;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.vehicle.AdapterInsuranceHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowThreeLinesAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.VehicleInsurance;
import com.belnero.network.vehicle.ApiVehicleInsuranceInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;
import com.belnero.view.logged.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleInsuranceHistoricalActivity extends AppCompatActivity implements HistoricalInterface {

    /**
     * These three views are assigned by the view binding during ButterKnife.bind in onCreate, so
     * nothing may read them before that call.
     */
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.root) RelativeLayout root;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Replaced by a fresh instance on each non-empty load and null until the first one; delete
     * reads item ids from its list by position.
     */
    private AdapterInsuranceHistorical adapter;
    /**
     * Holds only the vehicle insurance permission and is used to decide whether the add button
     * shows, to build the empty view and in the row permission check.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_INSURANCE));
    /**
     * Set after a successful delete and read only by onBackPressed.
     */
    private boolean madeOperations = false;
    /**
     * Handle of the history request in flight, kept so a new load or onPause can cancel it.
     */
    private Subscription historicalSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);
        // The divider is added once here; adding it on each load would stack decorations on the
        // same recycler view.
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleInsuranceHistorical));

        // A swipe reuses the same load path as onResume.
        swipeRefreshLayout.setOnRefreshListener(this::callServer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow goes through onBackPressed so the madeOperations check applies to
        // it too.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void callServer() {
        // Cancels any earlier request so two overlapping loads cannot both replace the adapter.
        if (historicalSubscription != null)
            historicalSubscription.unsubscribe();
        // The request runs on an IO thread and its callbacks on the main thread because they touch
        // views; it sends the current vehicle's id, the token and the language.
        historicalSubscription = AppController.getRetrofitBusiness()
                .create(ApiVehicleInsuranceInterface.class)
                .historical(new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<VehicleInsurance>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Stops both the swipe spinner and the initial progress bar so a failed
                        // load does not leave the screen looking busy, then shows the server's
                        // error text.
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(VehicleInsuranceHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<VehicleInsurance> items) {
                        MyUtil.print(items.toString());

                        if (items.size() > 0) {
                            // Clears an empty view left by an earlier empty load; findViewById
                            // returns null when there is none.
                            View emptyView = findViewById(R.id.viewEmpty);
                            if (emptyView != null)
                                root.removeView(emptyView);
                            // The add button is made visible only when the user may manage
                            // insurance; otherwise it keeps whatever visibility it had.
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                            // The activity is passed as the HistoricalInterface, so row actions
                            // call back into delete here.
                            adapter = new AdapterInsuranceHistorical(items, VehicleInsuranceHistoricalActivity.this);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setAdapter(adapter);
                            swipeRefreshLayout.setRefreshing(false);

                        } else {
                            findViewById(R.id.fab).setVisibility(View.GONE);
                            // Removing the old empty view first keeps repeated empty loads from
                            // stacking: two empty refreshes would otherwise leave two empty views
                            // in root.
                            View oldEmptyView = findViewById(R.id.viewEmpty);
                            if (oldEmptyView != null)
                                root.removeView(oldEmptyView);
                            swipeRefreshLayout.setRefreshing(false);
                            root.addView(MyUtil.getEmptyView(VehicleInsuranceHistoricalActivity.this, getResources().getString(R.string.empty_result_insurances), permissions));
                        }
                        // Runs in both branches so the first load's progress bar always goes away
                        // once data arrives.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume makes an entry added in the add screen appear on return.
        callServer();

        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowThreeLinesAdapter.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here stops a late response from updating views while the activity is paused.
        if (historicalSubscription != null)
            historicalSubscription.unsubscribe();
    }

    @Override
    @OnClick(R.id.fab)
    public void addObject() {
        // The FROM extra tells the add screen which screen opened it.
        Intent intent = new Intent(this, VehicleInsuranceAddActivity.class);
        intent.putExtra("FROM", "VehicleInsuranceHistoricalActivity");
        startActivity(intent);
    }

    @Override
    public void delete(int position) {
        // On yes, the server delete is sent with the current vehicle id and the id of the item at
        // this position in the adapter's list.
        AlertDialog.Builder builder = MyUtil.createDeleteDialog(this);
        builder.setPositiveButton(getString(R.string.text_yes), (dialog, which) -> {
            AppController.getRetrofitBusiness().create(ApiVehicleInsuranceInterface.class)
                    .delete(new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                            adapter.items.get(position).id,
                            MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Nothing was removed, so the redraw shows the list unchanged before
                            // the error toast.
                            adapter.notifyDataSetChanged();
                            Toast.makeText(VehicleInsuranceHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            // The row is removed locally only after the server accepts the delete,
                            // and madeOperations records that data changed.
                            adapter.items.remove(position);
                            adapter.notifyDataSetChanged();
                            madeOperations = true;

                        }
                    });
        }).setNegativeButton(getString(R.string.text_no), (dialog, which) -> {
            // Choosing no also redraws the list before closing the dialog.
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // With no deletes this is a normal back; after one it starts MainActivity with FROM set to
        // this class's simple name, "VehicleInsuranceHistoricalActivity", instead.
        if (!madeOperations) {
            super.onBackPressed();
        } else
            startActivity(new Intent(this, MainActivity.class).putExtra("FROM", getClass().getSimpleName()));
    }
}
