/*
 * Lists the current vehicle's tax records and lets the user add or delete records. onResume
 * fetches the list from the server every time the screen shows, and pull-to-refresh runs the same
 * callServer. Each result replaces the adapter, or shows an empty view when there are no records.
 * The adapter receives this activity and can call delete(position) through HistoricalInterface,
 * and the fab calls addObject. A successful delete sets madeOperations, which makes back
 * navigation start MainActivity instead of simply leaving.
 */
package com.belnero.view.logged.vehicle.expiry.tax;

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
import com.belnero.adapter.vehicle.AdapterTaxHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowThreeLinesAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.VehicleTax;
import com.belnero.network.vehicle.ApiVehicleTaxInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;
import com.belnero.view.logged.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleTaxHistoricalActivity extends AppCompatActivity implements HistoricalInterface {

    @BindView (R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView (R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView (R.id.root)
    RelativeLayout root;

    private AdapterTaxHistorical adapter;
    /**
     * The vehicle tax permission list, used for fab visibility, the empty view and the per-row
     * manage check in onResume.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_TAX));
    /**
     * Becomes true after any successful delete and is never reset, so back navigation leads to
     * MainActivity from then on.
     */
    private boolean madeOperations = false;

    @Override
    public void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);

        // Bind views
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleTaxHistorical));

        // Swipe refresh reuses the request made in onResume.
        swipeRefreshLayout.setOnRefreshListener(this::callServer);
    }

    private void callServer () {

        // The list is fetched for the vehicle currently stored in the session, with the token and
        // language passed alongside.
        AppController.getRetrofitBusiness().create(ApiVehicleTaxInterface.class)
                .historical(new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ArrayList<VehicleTax>>() {

                    @Override
                    public void onCompleted () {

                    }

                    @Override
                    public void onError (Throwable e) {
                        // On failure the error is printed and shown, and the loading indicators stop.
                        e.printStackTrace();
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(VehicleTaxHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext (ArrayList<VehicleTax> vehicleTaxes) {

                        MyUtil.print(vehicleTaxes.toString());
                        // With results, any earlier empty view is removed. The fab appears only
                        // for users who can manage tax records, and a fresh adapter replaces the
                        // old one on every load.
                        if (vehicleTaxes.size() > 0) {

                            View empty = findViewById(R.id.viewEmpty);
                            if (empty != null) {
                                root.removeView(empty);
                            }
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions)) {
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);
                            }

                            LinearLayoutManager myLayoutManager = new LinearLayoutManager(getApplicationContext());
                            myLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                            adapter = new AdapterTaxHistorical(vehicleTaxes, VehicleTaxHistoricalActivity.this);
                            recyclerView.setLayoutManager(myLayoutManager);
                            recyclerView.setAdapter(adapter);

                            swipeRefreshLayout.setRefreshing(false);
                        } else {

                            findViewById(R.id.fab).setVisibility(View.GONE);
                            View empty = findViewById(R.id.viewEmpty);
                            if (empty != null) {
                                root.removeView(empty);
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            root.addView(MyUtil.getEmptyView(VehicleTaxHistoricalActivity.this, getResources().getString(R.string.empty_result_taxes), permissions));
                        }
                        // The first-load progress bar is hidden after both outcomes.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });
    }

    @Override
    @OnClick (R.id.fab)
    public void addObject () {

        // The FROM extra names this screen to the add screen.
        Intent intent = new Intent(this, VehicleTaxAddActivity.class);
        intent.putExtra("FROM", "VehicleTaxHistoricalActivity");
        startActivity(intent);
    }

    @Override
    public void delete (final int position) {

        // The record is only deleted when the user confirms in the dialog.
        AlertDialog.Builder alertDialog = MyUtil.createDeleteDialog(this);
        alertDialog.setPositiveButton(getString(R.string.text_yes), (dialog, which) -> {

            // The record id is read from the adapter at the position given when delete was called.
            AppController.getRetrofitBusiness().create(ApiVehicleTaxInterface.class)
                    .delete(new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                            adapter.items.get(position).id,
                            MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                            MyUtil.getLanguage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<Void>() {

                        @Override
                        public void onCompleted () {

                        }

                        @Override
                        public void onError (Throwable e) {
                            e.printStackTrace();
                            // On failure the list is redrawn with the row still present.
                            adapter.notifyDataSetChanged();
                            Toast.makeText(VehicleTaxHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext (Void vehicles) {

                            // The row is removed locally after the server confirms, with no
                            // reload.
                            adapter.items.remove(position);
                            adapter.notifyDataSetChanged();
                            madeOperations = true;
                        }
                    });
        }).setNegativeButton(getString(R.string.text_no), (dialog, which) -> {

            // Declining also redraws the list, leaving the row in place.
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });
        alertDialog.create().show();
    }

    @Override
    public void onResume () {
        super.onResume();
        // Reloads the list on every resume, so records added on the add screen appear on return.
        // It then applies the manage permission check to rows of type
        // ViewHolderRowThreeLinesAdapter.
        callServer();
        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowThreeLinesAdapter.class);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow goes through onBackPressed, so the MainActivity rule applies to
                // it as well.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed () {

        // With no deletions this acts as a normal back. After a deletion it starts MainActivity,
        // naming this class in the FROM extra.
        if (!madeOperations) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(VehicleTaxHistoricalActivity.this, MainActivity.class).putExtra("FROM", getClass().getSimpleName()));
        }
    }
}
