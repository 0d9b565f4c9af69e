/*
 * Lists one month's fuel entries for the current vehicle and lets the user delete them. onCreate
 * reads the month from AppController's current monthly stat, builds an AdapterFuelDetail over its
 * entries with this activity as callback, and shows it without any network load, so that stat must
 * be set before this screen starts. delete, reached through HistoricalInterface, asks for
 * confirmation, sends the delete request and removes the row only after the server answers.
 * addObject opens VehicleFuelAddActivity.
 */
package com.belnero.view.logged.vehicle.fuel.standard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.vehicle.AdapterFuelDetail;
import com.belnero.adapter.viewholder.ViewHolderRowThreeLinesAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.VehicleFuelMonthlyStat;
import com.belnero.network.vehicle.ApiVehicleFuelInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleFuelMonthActivity extends AppCompatActivity implements HistoricalInterface {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Owns the list being shown; delete removes entries from its items by position after a
     * successful request.
     */
    private AdapterFuelDetail adapter;

    /**
     * Static accessor the delete subscriber uses to reach the adapter; it returns the same
     * instance held in the field.
     */
    public static AdapterFuelDetail getAdapter(VehicleFuelMonthActivity activity) {
        return activity.adapter;
    }

    @OnClick(R.id.fab)
    @Override
    public void addObject() {
        Intent intent = new Intent(this, VehicleFuelAddActivity.class);
        // The FROM extra here is the literal "VehicleFuelDetailActivity", not this class's name.
        intent.putExtra("FROM", "VehicleFuelDetailActivity");
        startActivity(intent);
    }

    @Override
    public void delete(int position) {
        AlertDialog.Builder builder = MyUtil.createDeleteDialog(this);
        builder.setPositiveButton(getString(R.string.text_yes), (DialogInterface dialog, int which) -> {
            // The request runs only when Yes is pressed, and the entry id is read from
            // adapter.items at that moment, using the position given to delete.
            AppController.getRetrofitBusiness().create(ApiVehicleFuelInterface.class)
                .delete(
                    new SessionManager(
                        getApplicationContext()).getCurrentVehicle().id,
                    adapter.items.get(position).id,
                    MyUtil.getAPIUrlCredentialsOnlyToken(
                        getApplicationContext()), MyUtil.getLanguage()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure nothing is removed from items, and the adapter is told to
                        // redraw before the error toast appears.
                        adapter.notifyDataSetChanged();
                        Toast.makeText(VehicleFuelMonthActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Void o) {
                        // On success the entry at the same position is removed locally, and the
                        // month is not reloaded from the server.
                        getAdapter(VehicleFuelMonthActivity.this).items.remove(position);
                        getAdapter(VehicleFuelMonthActivity.this).notifyDataSetChanged();
                    }
                });
        })
            .setNegativeButton(getString(R.string.text_no), (DialogInterface dialog, int which) -> {
                // Choosing No sends nothing and redraws the list from the unchanged items.
                adapter.notifyDataSetChanged();
            dialog.dismiss();
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        // Pull-to-refresh is turned off because this screen has no request to repeat; its data
        // comes only from the stat held in AppController.
        swipeRefreshLayout.setEnabled(false);

        VehicleFuelMonthlyStat monthlyStat = AppController.getInstance().getCurrentVehicleFuelMonthlyStats();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new AdapterFuelDetail(monthlyStat.getVehicleFuels(), this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setAdapter(adapter);
        // The progress bar is hidden at once, since the list is filled synchronously above.
        findViewById(R.id.progressBar).setVisibility(View.GONE);

      // Unlike the monthly screen, which passes null for both, this permission check also receives
      // the recycler view and the row view-holder class.
      PermissionController.checkManagePermissionOnView(this, new ArrayList<>(Arrays.asList(
          new String[] { VehiclePermission.VEHICLE_FUEL })), recyclerView,
          ViewHolderRowThreeLinesAdapter.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
