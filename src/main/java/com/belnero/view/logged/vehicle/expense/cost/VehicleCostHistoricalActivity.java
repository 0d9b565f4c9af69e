/*
 * Lists the current vehicle's costs, reloading from the server on every resume and on
 * swipe-to-refresh, and deletes a row after the user confirms. A non-empty result replaces the
 * adapter with a new AdapterCostHistorical over the list and removes any empty placeholder. An
 * empty result hides the fab and adds the placeholder once. The activity passes itself to the
 * adapter as HistoricalInterface, providing delete and addObject. madeOperations records a
 * successful delete, so back then opens MainActivity instead of plainly leaving.
 */
package com.belnero.view.logged.vehicle.expense.cost;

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
import com.belnero.adapter.vehicle.AdapterCostHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.VehicleCost;
import com.belnero.network.vehicle.ApiVehicleCostInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;
import com.belnero.view.logged.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleCostHistoricalActivity extends AppCompatActivity implements HistoricalInterface {
    /**
     * Holds only VEHICLE_COST; used for the manage check on the list, for fab visibility, and for
     * the empty view.
     */
    private ArrayList<String> permissions;
    private AdapterCostHistorical adapter;
    /**
     * Set only after a delete succeeds on the server, and never reset.
     */
    private boolean madeOperations;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.root)
    RelativeLayout root;

    public VehicleCostHistoricalActivity() {
        this.permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_COST));
        this.madeOperations = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this));
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleCostHistorical));
        // A pull repeats the same request; each callback turns the refresh spinner off again.
        this.swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    callServer();
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes the list reflect changes made on the add or edit screens after
        // returning.
        callServer();
        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowAdapter.class);
    }

    private void callServer() {
        AppController.getRetrofitBusiness()
                .create(ApiVehicleCostInterface.class)
                .historical(new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<VehicleCost>>() {
                    public void onCompleted() {

                    }

                    // On failure the existing adapter and rows are left as they were; only the
                    // loading indicators are cleared.
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        VehicleCostHistoricalActivity.this.swipeRefreshLayout.setRefreshing(false);
                        VehicleCostHistoricalActivity.this.findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(VehicleCostHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    public void onNext(ArrayList<VehicleCost> data) {
                        MyUtil.print(data.toString());
                        // An empty list and a non-empty list set up the screen differently.
                        if (data.size() > 0) {
                            View currentView = VehicleCostHistoricalActivity.this.findViewById(R.id.viewEmpty);
                            if (currentView != null) {
                                VehicleCostHistoricalActivity.this.root.removeView(currentView);
                            }
                            // The fab becomes visible only for users who may manage costs;
                            // otherwise it keeps whatever visibility it had.
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(VehicleCostHistoricalActivity.this.permissions)) {
                                VehicleCostHistoricalActivity.this.findViewById(R.id.fab).setVisibility(View.VISIBLE);
                            }

                            LinearLayoutManager layoutManager = new LinearLayoutManager(VehicleCostHistoricalActivity.this.getApplicationContext());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            // Each load builds a new adapter, and delete later indexes into this
                            // adapter's items by row position.
                            VehicleCostHistoricalActivity.this.adapter = new AdapterCostHistorical(data, VehicleCostHistoricalActivity.this);
                            VehicleCostHistoricalActivity.this.recyclerView.setLayoutManager(layoutManager);
                            VehicleCostHistoricalActivity.this.recyclerView.setAdapter(VehicleCostHistoricalActivity.this.adapter);
                            VehicleCostHistoricalActivity.this.swipeRefreshLayout.setRefreshing(false);
                        } else {
                            VehicleCostHistoricalActivity.this.findViewById(R.id.fab).setVisibility(View.GONE);
                            // The placeholder is added only if none is present, so repeated empty
                            // refreshes do not stack copies of it.
                            if (VehicleCostHistoricalActivity.this.findViewById(R.id.viewEmpty) == null) {
                                VehicleCostHistoricalActivity.this.root.addView(MyUtil.getEmptyView(VehicleCostHistoricalActivity.this, VehicleCostHistoricalActivity.this.getResources().getString(R.string.empty_result_costs), VehicleCostHistoricalActivity.this.permissions));
                            }
                            VehicleCostHistoricalActivity.this.swipeRefreshLayout.setRefreshing(false);
                        }

                        // Runs for both branches; onError hides it too.
                        VehicleCostHistoricalActivity.this.findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });
    }

    @Override
    @OnClick({R.id.fab})
    public void addObject() {
        // FROM tells the add screen which activity opened it.
        Intent intent = new Intent(VehicleCostHistoricalActivity.this, VehicleCostAddActivity.class);
        intent.putExtra("FROM", "VehicleCostHistoricalActivity");
        startActivity(intent);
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
    public void delete(int position) {
        // Asks for confirmation first; the request runs only from the Yes button.
        AlertDialog.Builder builder = MyUtil.createDeleteDialog(this);
        builder.setPositiveButton(getString(R.string.text_yes), (dialog, which) -> {
            // The row id is read from the current adapter by position when Yes is pressed, and the
            // request is scoped to the session's current vehicle.
            AppController.getRetrofitBusiness().create(ApiVehicleCostInterface.class).delete(new SessionManager(getApplicationContext()).getCurrentVehicle().id, VehicleCostHistoricalActivity.this.adapter.items.get(position).id, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
                public void onCompleted() {

                }

                public void onError(Throwable e) {
                    e.printStackTrace();
                    // Redraws the rows so the item stays shown after a failed delete.
                    VehicleCostHistoricalActivity.this.adapter.notifyDataSetChanged();
                    Toast.makeText(VehicleCostHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                }

                public void onNext(Void arg0) {
                    // The row leaves the local list only after the server confirms the delete, and
                    // no reload is made.
                    VehicleCostHistoricalActivity.this.adapter.items.remove(position);
                    VehicleCostHistoricalActivity.this.adapter.notifyDataSetChanged();
                    madeOperations = true;
                }
            });
        }).setNegativeButton(getString(R.string.text_no), (dialog, which) -> {
            // Redraws the rows before closing, as the failure path does.
            VehicleCostHistoricalActivity.this.adapter.notifyDataSetChanged();
            dialog.dismiss();
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        if (!madeOperations) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(VehicleCostHistoricalActivity.this, MainActivity.class).putExtra("FROM", getClass().getSimpleName()));
        }
    }
}
