/*
 * Shows the revision history of the session's current vehicle as a list, and lets a user with
 * manage rights add or delete entries. Every resume reloads the list from the business API through
 * RxJava, fetching on an IO thread and touching views on the main thread, and pull-to-refresh runs
 * the same load. A delete asks for confirmation, calls the server, and removes the row locally
 * only after the server succeeds. A successful delete also sets a flag that makes Back open
 * MainActivity instead of returning to the previous screen.
 */
package com.belnero.view.logged.vehicle.expiry.revision;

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
import com.belnero.adapter.vehicle.AdapterRevisionHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowThreeLinesAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.VehicleRevision;
import com.belnero.network.vehicle.ApiVehicleRevisionInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;
import com.belnero.view.logged.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleRevisionHistoricalActivity extends AppCompatActivity implements HistoricalInterface {

    private AdapterRevisionHistorical adapter;
    /**
     * Revision permission list used three ways: to gate the row actions through
     * PermissionController, to decide whether the fab is shown, and passed to the empty
     * placeholder view.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_REVISION));
    /**
     * Becomes true after the first successful delete and never resets, so from then on every Back
     * from this screen goes to MainActivity.
     */
    private boolean madeOperations = false;

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root) RelativeLayout root;

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means the list is fetched again when the user returns from
        // VehicleRevisionAddActivity.
        callServer();
        // The row view holder class tells PermissionController which rows of the recycler to apply
        // the user's manage rights to.
        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowThreeLinesAdapter.class);
    }

    /**
     * Call to server to get items of the page.
     */
    private void callServer(){
        ApiVehicleRevisionInterface apiInterface = AppController.getRetrofitBusiness().create(ApiVehicleRevisionInterface.class);

        SessionManager sessionManager = new SessionManager(getApplicationContext());
        // The request is keyed by the current vehicle's id and carries the session token and
        // language as separate arguments.
        Observable<ArrayList<VehicleRevision>> observable = apiInterface.historical(sessionManager.getCurrentVehicle().id, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage());
        // Results must be delivered on the main thread because onNext and onError both change
        // views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<VehicleRevision>>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the spinner and the refresh indicator are both stopped so the
                        // screen does not stay in a loading state; the list keeps whatever it
                        // showed before.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(VehicleRevisionHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<VehicleRevision> items) {
                        MyUtil.print(items.toString());
                        if (items.size() > 0){
                            View emptyView = findViewById(R.id.viewEmpty);
                            // Removes a placeholder left by an earlier empty result, so the list
                            // is not covered by it.
                            if (emptyView != null) root.removeView(emptyView);
                            // The fab is made visible only when the user can manage revisions;
                            // otherwise its visibility is left unchanged.
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            layoutManager.setOrientation(RecyclerView.VERTICAL);

                            // A new adapter replaces the old one on each non-empty load; delete()
                            // indexes into this adapter's items list.
                            adapter = new AdapterRevisionHistorical(items, VehicleRevisionHistoricalActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                        }
                        else{
                            // With no items the fab is hidden whatever the user's rights are.
                            findViewById(R.id.fab).setVisibility(View.GONE);
                            // The check keeps repeated empty reloads from stacking a second
                            // placeholder on the root layout.
                            if (findViewById(R.id.viewEmpty) == null)
                                root.addView(MyUtil.getEmptyView(VehicleRevisionHistoricalActivity.this, getResources().getString(R.string.empty_result_revisions), permissions));
                        }
                        // Runs in both branches, so the spinner and the refresh indicator stop
                        // after every successful response.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Wired to the fab by the binding class; the FROM extra names this screen as the caller of the
     * add screen.
     */
    @OnClick(R.id.fab)
    @Override
    public void addObject() {
        Intent intent = new Intent(this, VehicleRevisionAddActivity.class);
        intent.putExtra("FROM", "VehicleRevisionHistoricalActivity");
        startActivity(intent);
    }

    @Override
    public void delete(final int which) {
        // `which` is a position in adapter.items; the same index is used to read the id sent to
        // the server and to remove the row on success.
        AlertDialog.Builder dialog = MyUtil.createDeleteDialog(this);
        dialog.setPositiveButton(getString(R.string.text_yes),
                (dialog1, id) -> {
                    ApiVehicleRevisionInterface apiInterface = AppController
                            .getRetrofitBusiness()
                            .create(ApiVehicleRevisionInterface.class);
                    SessionManager sessionManager = new SessionManager(getApplicationContext());
                    // The item id is read only when the user confirms, not when the dialog opens.
                    Observable<Void> observable = apiInterface.delete(
                            sessionManager.getCurrentVehicle().id,
                            adapter.items.get(which).id,
                            MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                            MyUtil.getLanguage());

                    observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Void>() {
                                @Override
                                public void onCompleted() { }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    // On failure the item stays in adapter.items, and notifying
                                    // redraws every row from that unchanged list.
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(VehicleRevisionHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(Void items) {
                                    // Removal by index happens only after the server confirms, and
                                    // the flag records the change for onBackPressed.
                                    adapter.items.remove(which);
                                    adapter.notifyDataSetChanged();
                                    madeOperations = true;
                                }
                            });
                }).setNegativeButton(getString(R.string.text_no),
                (dialog12, id) -> {
                    // Choosing No makes no server call; it only redraws the rows and closes the
                    // dialog.
                    adapter.notifyDataSetChanged();
                    dialog12.dismiss();
                });

        // Create the AlertDialog
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // With no successful delete, Back behaves normally; after one, MainActivity is started
        // with FROM set to this class's simple name.
        if (!madeOperations ) super.onBackPressed();
        else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("FROM", getClass().getSimpleName());
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleRevisionHistorical));

        // A swipe reruns the full load; the indicator is turned off again in onNext or onError.
        swipeRefreshLayout.setOnRefreshListener(this::callServer);
    }

    // Torna indietro premendo il tasto indietro
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar Up button goes through onBackPressed, so the madeOperations rule applies
            // to it as well.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
