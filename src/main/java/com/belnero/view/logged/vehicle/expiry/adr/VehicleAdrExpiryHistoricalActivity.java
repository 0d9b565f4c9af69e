/*
 * Shows the ADR expiry history of the vehicle stored in the session and lets the user add or
 * delete entries. Each onResume and each pull-to-refresh calls callServer, which fetches the list
 * off the main thread and then fills the RecyclerView or shows an empty view. The add button
 * appears only when the user can manage the ADR_BAG permission. delete, reached through
 * HistoricalInterface, asks for confirmation, deletes on the server and then drops the row from
 * the adapter's items. It relies on the adapter field, which only a non-empty load sets, and a
 * successful delete changes where back navigation goes.
 */
package com.belnero.view.logged.vehicle.expiry.adr;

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
import com.belnero.adapter.vehicle.AdapterAdrExpiryHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowThreeLinesAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.vehicle.VehicleAdrExpiry;
import com.belnero.network.vehicle.ApiVehicleAdrExpiryInterface;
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

public class VehicleAdrExpiryHistoricalActivity extends AppCompatActivity implements HistoricalInterface {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * Single-entry permission list reused for the canManage check, the empty view and
     * PermissionController, so all of them test the same permission.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.ADR_BAG));
    private AdapterAdrExpiryHistorical adapter;
    /**
     * Set only after a successful server delete; onBackPressed reads it to choose between popping
     * this screen and starting MainActivity.
     */
    private boolean madeOperations = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        MyUtil.setToolbar(this, this.getString(R.string.activity_name_VehicleAdrExpiryHistorical));

        //set the pull to refresh listener
        swipeRefreshLayout.setOnRefreshListener(() -> callServer());
    }

    /**
     * Builds a new service on every call and requests the history for the session's current
     * vehicle, sending the token-only credentials and the current language.
     */
    private void callServer() {
        ApiVehicleAdrExpiryInterface service = AppController.getRetrofitBusiness().create(ApiVehicleAdrExpiryInterface.class);
        Observable<ArrayList<VehicleAdrExpiry>> call = service.historical(
                new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage());

        // The request runs on the io scheduler while the callbacks run on the main thread, which
        // is why they can touch views directly.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<VehicleAdrExpiry>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the refresh spinner and progress bar are stopped and a
                        // server-derived message is toasted; the list already on screen stays as
                        // it was.
                        e.printStackTrace();
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(VehicleAdrExpiryHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<VehicleAdrExpiry> items) {
                        MyUtil.print(items.toString());
                        int size = items.size();
                        // Example: 3 items take the list branch, while 0 items take the empty-view
                        // branch and hide the add button.
                        if (size > 0) {
                            //remove empty view if it is visible else say him that there is not expiries entered
                            View emptyView = findViewById(R.id.viewEmpty);
                            // root keeps an empty view added by an earlier empty load, so it is
                            // removed before the list is shown.
                            if (emptyView != null) root.removeView(emptyView);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            // Stored in the field because delete reads adapter.items by position
                            // and updates this same adapter.
                            adapter = (new AdapterAdrExpiryHistorical(items, VehicleAdrExpiryHistoricalActivity.this));
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(new AdapterAdrExpiryHistorical(items, VehicleAdrExpiryHistoricalActivity.this));
                            recyclerView.setAdapter(adapter);
                            swipeRefreshLayout.setRefreshing(false);
                            // The add button is only ever made visible here; without the
                            // permission it keeps its current visibility.
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);
                        } else {
                            // Any existing empty view is removed before a new one is added, so
                            // repeated empty loads do not stack views in root.
                            findViewById(R.id.fab).setVisibility(View.GONE);
                            View emptyView = findViewById(R.id.viewEmpty);
                            if (emptyView != null) root.removeView(emptyView);
                            root.addView(MyUtil.getEmptyView(VehicleAdrExpiryHistoricalActivity.this, getResources().getString(R.string.empty_result_adr_expiries), permissions));
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // The progress bar is hidden on both branches; onError hides it too and
                        // shows the error.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });
    }

    @Override
    @OnClick(R.id.fab)
    public void addObject() {
        Intent i = new Intent(this, VehicleAdrExpiryAddActivity.class);
        // Tells the add screen which screen opened it.
        i.putExtra("FROM", "VehicleAdrExpiryHistoricalActivity");
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up entries added in VehicleAdrExpiryAddActivity; after
        // that, the RecyclerView's rows are passed to the manage-permission check.
        callServer();
        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowThreeLinesAdapter.class);
    }

    @Override
    public void delete(final int position) {
        // position is an index into adapter.items and is read only when the user confirms, so it
        // assumes the list has not changed since the dialog opened.
        AlertDialog.Builder builder = MyUtil.createDeleteDialog(this);
        builder.setPositiveButton(this.getString(R.string.text_yes), (dialog, which) -> {
            ApiVehicleAdrExpiryInterface service = AppController.getRetrofitBusiness().create(ApiVehicleAdrExpiryInterface.class);
            Observable<Void> call = service.delete(
                    new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                    adapter.items.get(position).id,
                    MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                    MyUtil.getLanguage());

            call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // The list is redrawn even on failure so the row shows its normal
                            // state again, and the error is toasted.
                            adapter.notifyDataSetChanged();
                            Toast.makeText(VehicleAdrExpiryHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Void item) {
                            // The row is removed locally only after the server call emits;
                            // madeOperations then makes back navigation open MainActivity.
                            adapter.items.remove(position);
                            adapter.notifyDataSetChanged();
                            madeOperations = true;
                        }
                    });

        }).setNegativeButton(this.getString(R.string.text_no), (dialog, which) -> {
            // Cancelling also redraws the list, restoring the row the user tried to delete.
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // With no deletions this behaves as a normal back press; otherwise MainActivity is started
        // with a FROM extra holding this class's simple name.
        if (!madeOperations)
            super.onBackPressed();
        else startActivity(new Intent(this, MainActivity.class)
                .putExtra("FROM", this.getClass().getSimpleName()));
    }
}
