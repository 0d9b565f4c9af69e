/*
 * Shows the list of controls done on the session's current vehicle, fetched from the server on
 * every resume and on swipe-to-refresh, and lets the user delete one through a confirmation dialog
 * or open the add screen from the floating button. callServer keeps one list request at a time in
 * loadSubscription, which is cancelled before each new call and on destroy. Each response either
 * builds a fresh adapter into historicalAdapter or swaps in an empty-state view. delete works on
 * the adapter captured when its dialog is built and sets dataChanged, which changes where the back
 * action leads.
 */
package com.belnero.view.logged.vehicle.maintenance.control;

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
import com.belnero.adapter.vehicle.AdapterControlDoneHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.VehicleControl;
import com.belnero.network.vehicle.ApiVehicleControlInterface;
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

public class VehicleControlHistoricalActivity extends AppCompatActivity implements HistoricalInterface {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root)
    RelativeLayout root;

    // Set after a delete, so going back reopens the main screen instead of just closing this one
    public boolean dataChanged = false;

    @Override
    public void onBackPressed() {
        // With no delete the activity just finishes; otherwise MainActivity is started with this
        // class's simple name under the "FROM" extra.
        if (!dataChanged) super.onBackPressed();
        else startActivity(new Intent(this, MainActivity.class).putExtra("FROM", getClass().getSimpleName()));
    }

    private void callServer() {
        // Cancels a request still in flight, such as one from a resume that a swipe overtakes, so
        // only the newest response fills the list.
        if (loadSubscription != null) loadSubscription.unsubscribe();
        loadSubscription = AppController.getRetrofitBusiness()
                .create(ApiVehicleControlInterface.class)
                .done(new SessionManager(getApplicationContext()).getCurrentVehicle().id, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<VehicleControl>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are printed and shown, and the loading indicators are hidden;
                        // the list stays as it was.
                        e.printStackTrace();
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(VehicleControlHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<VehicleControl> controls) {
                        MyUtil.print(controls.toString());
                        // A non-empty result builds a new layout manager and adapter each time
                        // instead of updating the old ones, so historicalAdapter always points at
                        // the latest list.
                        if(controls.size()>0) {
                            // Removes an empty-state view left by an earlier empty result;
                            // findViewById returns null when none was added.
                            View view = findViewById(R.id.viewEmpty);
                            if(view!=null)
                                root.removeView(view);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            historicalAdapter = new AdapterControlDoneHistorical(controls, VehicleControlHistoricalActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(historicalAdapter);
                            swipeRefreshLayout.setRefreshing(false);
                            // The add button is shown only when the user's permissions allow
                            // managing the keys in permissions.
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);
                        }else{
                            findViewById(R.id.fab).setVisibility(View.GONE);
                            // The old empty view is removed first so repeated empty loads don't
                            // stack several of them in root.
                            View emptyView = findViewById(R.id.viewEmpty);
                            if(emptyView!=null)
                                root.removeView(emptyView);
                            root.addView(MyUtil.getEmptyView(VehicleControlHistoricalActivity.this, getResources().getString(R.string.empty_result_controls), getPermissions(VehicleControlHistoricalActivity.this)));
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Runs after either branch so the loading spinner goes away whether or not
                        // any controls came back.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Permission keys used in three places: canManage before showing the add button,
     * PermissionController on resume, and the empty view via getPermissions.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_CONTROL));
    public static ArrayList getPermissions(VehicleControlHistoricalActivity activity){return activity.permissions;}

    public AdapterControlDoneHistorical historicalAdapter;

    /**
     * Holds only the list request, so callServer and onDestroy can cancel it; delete requests are
     * not kept here.
     */
    private Subscription loadSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);
        // The divider is added once here and not in callServer, which runs on every resume and
        // would stack decorations.
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleControlHistorical));
        swipeRefreshLayout.setOnRefreshListener(() -> callServer());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {onBackPressed(); return true;}
        else return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the user comes back,
        // for example after adding a control.
        callServer();
        // Runs right after the request starts, so it sees whatever adapter the recycler view holds
        // at that moment, not the one the response will create.
        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowAdapter.class);
    }

    @Override
    protected void onDestroy() {
        // Stops the list request so its subscriber can't touch views after the activity is gone.
        if (loadSubscription != null) loadSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    @OnClick(R.id.fab)
    public void addObject() {
        Intent intent = new Intent(this, VehicleControlAddActivity.class);
        // The class name is passed as a literal, the same value getSimpleName gives in
        // onBackPressed.
        intent.putExtra("FROM", "VehicleControlHistoricalActivity");
        startActivity(intent);
    }

    @Override
    public void delete(final int position) {
        AlertDialog.Builder builder = MyUtil.createDeleteDialog(this);
        // Captures the adapter now, so the deletion acts on the list shown when the dialog opened;
        // a reload in the meantime replaces historicalAdapter but not this reference, and position
        // indexes this captured list.
        final AdapterControlDoneHistorical adapter = historicalAdapter;
        builder.setPositiveButton(getString(R.string.text_yes),
                (dialog, which) -> AppController.getRetrofitBusiness()
                        .create(ApiVehicleControlInterface.class)
                        .delete(new SessionManager(getApplicationContext()).getCurrentVehicle().id, adapter.items.get(position).id, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Void>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed delete is only logged; the row stays and dataChanged is
                                // left as it was.
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                // The row is removed only after the server answers, at the
                                // position given when the dialog opened, and the whole list is
                                // then redrawn.
                                adapter.items.remove(position);
                                adapter.notifyDataSetChanged();
                                dataChanged = true;
                            }
                        })).setNegativeButton(getString(R.string.text_no), (dialog, which) -> {
                            // Declining redraws historicalAdapter, the field, which may differ
                            // from the captured adapter if the list was reloaded while the dialog
                            // was open.
                            historicalAdapter.notifyDataSetChanged();
                            dialog.dismiss(); });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
