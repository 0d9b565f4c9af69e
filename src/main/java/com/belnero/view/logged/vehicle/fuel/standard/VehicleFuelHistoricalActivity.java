/*
 * Shows the current vehicle's fuel costs grouped by month. callServer requests the monthly stats
 * for the vehicle in the session and, on the main thread, either fills the list with a fresh
 * AdapterFuelHistorical or places an empty-result view on the root layout. The request runs on
 * every onResume and on each swipe-to-refresh, and onPause cancels it, so the subscription field
 * holds only the latest request. The fab and the empty view's button both open
 * VehicleFuelAddActivity, and this code makes either visible only when the session user can manage
 * the fuel permission in permissions.
 */
package com.belnero.view.logged.vehicle.fuel.standard;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.belnero.adapter.vehicle.AdapterFuelHistorical;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.VehicleFuelMonthlyStat;
import com.belnero.network.vehicle.ApiVehicleFuelInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleFuelHistoricalActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * The same list is passed to PermissionController on resume and to canManage before the add
     * controls are shown; getPermissions exposes it to the subscriber.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(new String[] { VehiclePermission.VEHICLE_FUEL }));
    private Subscription subscription;
    /**
     * The empty-result view currently added to root, or null when the list has items. It is kept
     * so the next result can remove it before adding another.
     */
    private View emptyView;

    private void callServer() {
    // Any earlier request is cancelled first, so a swipe refresh during a pending load cannot let
    // two results update the screen.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    subscription = AppController.getRetrofitBusiness().create(ApiVehicleFuelInterface.class)
        .monthlyStats(new SessionManager(getApplicationContext()).getCurrentVehicle().id,
            MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
            MyUtil.getLanguage())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<ArrayList<VehicleFuelMonthlyStat>>() {

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            // Failures are printed and shown, and the loading indicators are hidden.
            e.printStackTrace();
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(VehicleFuelHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onNext(ArrayList<VehicleFuelMonthlyStat> items) {
            MyUtil.print(items.toString());
            // Every result replaces what was shown before: a stale empty view is removed first, so
            // repeated empty responses never stack two empty views on root.
            if (emptyView != null) {
              root.removeView(emptyView);
              emptyView = null;
            }
            // With items, a new adapter and layout manager are installed on each call rather than
            // the old adapter being updated, so the list reflects only this response.
            if (items.size() > 0) {
              if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(getPermissions(VehicleFuelHistoricalActivity.this))) {
                findViewById(R.id.fab).setVisibility(View.VISIBLE);
              }
              LinearLayoutManager layoutManager =
                  new LinearLayoutManager(getApplicationContext());
              layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
              recyclerView.setLayoutManager(layoutManager);
              recyclerView.setAdapter(new AdapterFuelHistorical(items));
              swipeRefreshLayout.setRefreshing(false);
            } else {
              // With zero months, the fab is hidden and an inflated empty layout fills root, and
              // its button reaches addObject just as the fab would.
              findViewById(R.id.fab).setVisibility(View.GONE);
              final View item = getLayoutInflater().inflate(R.layout.layout_empty_result, null, false);
              item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT));

              ((TextView) item.findViewById(R.id.tv_empty_result)).setText(getResources().getString(R.string.empty_result_fuels));

              item.findViewById(R.id.buttonEmptyResult).setOnClickListener(v -> addObject());
              // The button follows the same permission check as the fab, but here the user is read
              // through the application instance.
              if (!new SessionManager(AppController.getInstance()).getUser().permissions.canManage(getPermissions(VehicleFuelHistoricalActivity.this))) {
                item.findViewById(R.id.buttonEmptyResult).setVisibility(View.GONE);
              } else {
                item.findViewById(R.id.buttonEmptyResult).setVisibility(View.VISIBLE);
              }
              root.addView(item);
              emptyView = item;
            }
            // The progress bar and refresh spinner are hidden after any result, empty or not.
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
          }
        });
    }

    /**
     * Static accessor that lets the anonymous subscriber pass the activity's permission list to
     * canManage; it returns the field itself.
     */
    public static ArrayList getPermissions(VehicleFuelHistoricalActivity vehicleFuelHistoricalActivity){
        return vehicleFuelHistoricalActivity.permissions;
    }

    @OnClick(R.id.fab)
    public void addObject() {
            Intent intent = new Intent(this, VehicleFuelAddActivity.class);
            // The FROM extra is set to this class's simple name, "VehicleFuelHistoricalActivity".
            intent.putExtra("FROM", VehicleFuelHistoricalActivity.class.getSimpleName());
            startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back navigates up to the parent activity in the same task rather than just finishing
        // this one.
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);

        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleFuelHistorical));

        // Pulling to refresh reruns the same request, and callServer stops the spinner on both
        // success and error.
        swipeRefreshLayout.setOnRefreshListener(() -> callServer());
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

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling on pause keeps results from reaching the views of a hidden activity. onResume
        // starts a new request, so coming back from the add screen reloads the months.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        callServer();

      PermissionController.checkManagePermissionOnView(this, permissions,
          null, null);
    }
}
