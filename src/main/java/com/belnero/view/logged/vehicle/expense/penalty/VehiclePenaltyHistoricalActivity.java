/*
 * Shows the current vehicle's penalty history in a swipe-to-refresh list, loads it from the
 * server, and lets the user delete entries or open the add screen. callServer runs on every
 * onResume and on each swipe refresh. Before starting a new request it cancels the previous one
 * through the shared historicalSubscription, and onDestroy cancels it as well. A non-empty reply
 * gets a new adapter, while an empty reply swaps in an empty-state view. A confirmed delete
 * removes the row and sets madeOperations, which makes back navigation start MainActivity instead
 * of the default back behaviour.
 */
package com.belnero.view.logged.vehicle.expense.penalty;

import android.content.DialogInterface;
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
import com.belnero.adapter.vehicle.AdapterPenaltyHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.VehiclePenalty;
import com.belnero.network.vehicle.ApiVehiclePenaltyInterface;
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

public class VehiclePenaltyHistoricalActivity extends AppCompatActivity implements HistoricalInterface {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root) RelativeLayout root;
    /**
     * Holds the single permission this screen checks, VEHICLE_PENALTY. The same list goes to the
     * FAB visibility check, to the row permission check in onResume and to the empty view.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_PENALTY));
    private AdapterPenaltyHistorical adapter;
    /**
     * Set to true only after a server delete succeeds, and read by onBackPressed to choose where
     * back navigation goes.
     */
    private boolean madeOperations = false;
    /**
     * Handle of the list request in flight, so a later call or onDestroy can cancel it.
     */
    private Subscription historicalSubscription;

    // CALL SERVER
    private void callServer() {
        // Cancelling the earlier request first stops a late reply from replacing a newer one, for
        // example when a swipe refresh starts while the load from onResume is still running.
        if (historicalSubscription != null)
            historicalSubscription.unsubscribe();
        // The request sends the session vehicle's id, the token-only credentials and the language.
        // The network work runs on an io thread and the callbacks run on the main thread, so they
        // can touch views directly.
        historicalSubscription = AppController.getRetrofitBusiness().create(ApiVehiclePenaltyInterface.class)
                .historical(
                        new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<VehiclePenalty>>() {
                    @Override public void onCompleted() {}

                    // On error the stack trace is printed, the loading indicators are hidden and
                    // the error is shown.
                    @Override public void onError(Throwable e) {
                        e.printStackTrace();
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(VehiclePenaltyHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override public void onNext(ArrayList<VehiclePenalty> vehiclePenalties) {
                        MyUtil.print(vehiclePenalties.toString());
                        if (vehiclePenalties.size() > 0) {
                            // Any empty view left from an earlier empty reply is removed first, so
                            // it does not cover the list that is about to be shown.
                            View emptyView = findViewById(R.id.viewEmpty);
                            if (emptyView != null)
                                root.removeView(emptyView);
                            // The add button is made visible only if the session user can manage
                            // the penalty permission; otherwise its visibility is left unchanged
                            // here.
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            // A fresh adapter is built from each reply, and delete reads
                            // adapter.items, so positions always refer to the list currently on
                            // screen.
                            adapter = new AdapterPenaltyHistorical(vehiclePenalties, VehiclePenaltyHistoricalActivity.this);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(adapter);
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            // Removing the old empty view before adding a new one keeps repeated
                            // empty replies from stacking several empty views in root.
                            View emptyView = findViewById(R.id.viewEmpty);
                            if (emptyView != null)
                                root.removeView(emptyView);
                            // With no entries the add button is hidden here; the empty view
                            // receives the permissions list.
                            findViewById(R.id.fab).setVisibility(View.GONE);
                            root.addView(
                                    MyUtil.getEmptyView(
                                            VehiclePenaltyHistoricalActivity.this,
                                            getResources().getString(R.string.empty_result_penalties),
                                            permissions));
                        }
                        // Both branches end here, so the progress bar and the refresh spinner are
                        // cleared whether or not rows came back.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    // Navigation Bar Click
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    // Back Press
    @Override public void onBackPressed() {
        // With no successful delete, back behaves normally. Otherwise MainActivity is started with
        // a FROM extra holding this class's simple name.
        if (!madeOperations) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(VehiclePenaltyHistoricalActivity.this, MainActivity.class);
            intent.putExtra("FROM", getClass().getSimpleName());
            startActivity(intent);
        }
    }

    // ON CREATE
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehiclePenaltyHistorical));
        // A swipe goes through callServer, so it cancels any request still in flight just like
        // onResume does.
        swipeRefreshLayout.setOnRefreshListener(this::callServer);
    }

    @Override public void onResume() {
        super.onResume();
        // Reloading on every resume means entries added on VehiclePenaltyAddActivity appear when
        // the user returns here.
        callServer();
        // Check permission
        PermissionController.checkManagePermissionOnView(VehiclePenaltyHistoricalActivity.this,
                permissions,
                recyclerView,
                ViewHolderRowAdapter.class);
    }

    @Override protected void onDestroy() {
        // Cancelling here stops a reply that arrives later from touching the views of a destroyed
        // activity.
        if (historicalSubscription != null)
            historicalSubscription.unsubscribe();
        super.onDestroy();
    }

    // DELETE
    @Override public void delete(int position) {
        // The delete confirmation dialog comes from MyUtil; only the Yes and No buttons are added
        // here.
        AlertDialog.Builder builder = MyUtil.createDeleteDialog(VehiclePenaltyHistoricalActivity.this);
        builder.setPositiveButton(
                getString(R.string.text_yes),
                (DialogInterface dialog, int id) -> AppController.getRetrofitBusiness().create(ApiVehiclePenaltyInterface.class)
                        .delete(
                                new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                                adapter.items.get(position).id,
                                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                                MyUtil.getLanguage())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Void>() {
                            @Override public void onCompleted() {}

                            @Override public void onError(Throwable e) {
                                e.printStackTrace();
                                // On failure the list is only redrawn with its items unchanged,
                                // and the server's error is shown.
                                adapter.notifyDataSetChanged();
                                Toast.makeText(VehiclePenaltyHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                            }

                            @Override public void onNext(Void vo) {
                                // The row is removed locally only after the server confirms;
                                // madeOperations then changes the back behaviour.
                                adapter.items.remove(position);
                                adapter.notifyDataSetChanged();
                                madeOperations = true;
                            }
                        })).setNegativeButton(
                getString(R.string.text_no),
                (DialogInterface dialog, int id) -> {
                    // Choosing No also redraws the list without removing anything, then closes the
                    // dialog.
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                });
        builder.create().show();
    }

    // GO TO ADD
    @OnClick(R.id.fab)
    @Override public void addObject() {
        Intent intent = new Intent(this, VehiclePenaltyAddActivity.class);
        // The FROM extra is the class name written as a literal string, matching what
        // getClass().getSimpleName() gives in onBackPressed.
        intent.putExtra("FROM", "VehiclePenaltyHistoricalActivity");
        startActivity(intent);
    }
}
