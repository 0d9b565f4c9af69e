/*
 * Shows the current vehicle's past service reminders in a list, reloading them from the server on
 * every resume and on swipe-to-refresh. callServer cancels any earlier request, runs the call on
 * an io thread and handles the answer on the main thread: a non-empty list gets a new adapter,
 * while an empty one hides the add button and inserts an empty placeholder. delete asks for
 * confirmation, calls the server, removes the row on success and sets madeOperations, which makes
 * back start MainActivity. onPause cancels the pending fetch.
 */
package com.belnero.view.logged.vehicle.reminder.service;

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
import com.belnero.adapter.vehicle.AdapterServiceReminderHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.ServiceReminder;
import com.belnero.network.vehicle.ApiVehicleServiceReminderInterface;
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

public class VehicleServiceReminderHistoricalActivity extends AppCompatActivity implements HistoricalInterface {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.root)
  RelativeLayout root;

  private AdapterServiceReminderHistorical adapter;

  /**
   * The same permission list feeds the add-button check, the empty placeholder and the row
   * permission check.
   */
  private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_SERVICE_REMINDER));
  /**
   * Set only after a confirmed delete; from then on back opens MainActivity rather than the
   * default back behaviour.
   */
  private boolean madeOperations = false;

  /**
   * Holds the latest fetch so onPause or the next callServer can cancel it.
   */
  private Subscription subscription;

  private void callServer (){
    // Cancelling first means an older, slower response cannot replace the rows of a newer refresh.
    if (subscription != null)
      subscription.unsubscribe();
    subscription = AppController.getRetrofitBusiness().create(ApiVehicleServiceReminderInterface.class).historical(
        new SessionManager(getApplicationContext()).getCurrentVehicle().id,
        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
        MyUtil.getLanguage())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<ArrayList<ServiceReminder>>() {
          @Override public void onCompleted() {

          }

          // On failure the spinners stop and a toast shows; the current adapter and rows stay as
          // they were.
          @Override public void onError(Throwable e) {
            e.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            Toast.makeText(VehicleServiceReminderHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
          }

          @Override public void onNext(ArrayList<ServiceReminder> serviceReminders) {
            MyUtil.print(serviceReminders.toString());
            if(serviceReminders.size() > 0){
              View viewEmpty = findViewById(R.id.viewEmpty);
              // Removes a placeholder left by an earlier empty response, since rows have now
              // arrived.
              if(viewEmpty != null)
                root.removeView(viewEmpty);
              // The add button is made visible here only when the user can manage service
              // reminders.
              if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                findViewById(R.id.fab).setVisibility(View.VISIBLE);
              final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
              layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
              // Each non-empty response builds a new adapter that replaces the previous one.
              adapter = new AdapterServiceReminderHistorical(serviceReminders, VehicleServiceReminderHistoricalActivity.this);
              recyclerView.setLayoutManager(layoutManager);
              recyclerView.setAdapter(adapter);
              swipeRefreshLayout.setRefreshing(false);
            }else {
              findViewById(R.id.fab).setVisibility(View.GONE);
              // The check keeps repeated empty responses from stacking several placeholders.
              if (findViewById(R.id.viewEmpty) == null)
                root.addView(MyUtil.getEmptyView(VehicleServiceReminderHistoricalActivity.this, getResources().getString(R.string.empty_result_service_reminders), permissions));
              swipeRefreshLayout.setRefreshing(false);
            }
            /** hide progressbar */
            findViewById(R.id.progressBar).setVisibility(View.GONE);
          }
        });
  }

  @Override
  @OnClick(R.id.fab)
  public void addObject() {
    // The FROM extra tells the add screen that it was opened from this list.
    Intent intent = new Intent(this, VehicleServiceReminderAddActivity.class);
    intent.putExtra("FROM", "VehicleServiceReminderHistoricalActivity");
    startActivity(intent);
  }

  /**
   * position is a row index in the current adapter; nothing is sent to the server until the user
   * confirms.
   */
  @Override public void delete(final int position) {
    AlertDialog.Builder alertDialogBuilder = MyUtil.createDeleteDialog(this);
    final AdapterServiceReminderHistorical deleteAdapter = adapter;
    alertDialogBuilder.setPositiveButton(getString(R.string.text_yes),
        (dialog, which) -> {
          // position indexes the adapter captured when the dialog opened, even if a refresh has
          // replaced it since; that item's id is what gets deleted.
          AppController.getRetrofitBusiness().create(ApiVehicleServiceReminderInterface.class)
              .delete(
                  new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                  deleteAdapter.items.get(position).id,
                  MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                  MyUtil.getLanguage())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Subscriber<Void>() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {
                  e.printStackTrace();
                }

                @Override public void onNext(Void v) {
                  // The row goes only after the server answers; on error just the stack trace is
                  // printed and the row stays.
                  deleteAdapter.items.remove(position);
                  deleteAdapter.notifyDataSetChanged();
                  madeOperations = true;
                }
              });
        })
        .setNegativeButton(getString(R.string.text_no),
            (dialog, which) -> {
            // Choosing no redraws every row of the current adapter before closing the dialog.
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });
    AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.show();
  }

  @Override public void onBackPressed() {
    // Example: with no deletes back behaves normally; after one delete MainActivity is started
    // with FROM set to this class name.
    if(!madeOperations){
      super.onBackPressed();
    }
    else {
      startActivity(new Intent(this, MainActivity.class).putExtra("FROM", getClass().getSimpleName()));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_material_historical);
    // Binding must follow setContentView so the bound ids exist in the window.
    ButterKnife.bind(this);
    recyclerView.addItemDecoration(new DividerItemDecoration(this));
    MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleServiceReminderHistorical));
    // The first load comes from onResume; the listener only handles later pulls.
    swipeRefreshLayout.setOnRefreshListener(this::callServer);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The toolbar's home button goes through onBackPressed so the madeOperations rule applies
        // to it too.
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Cancelling keeps callbacks from touching views while paused; onResume fetches again.
    if (subscription != null)
      subscription.unsubscribe();
  }

  @Override public void onResume() {
    super.onResume();
    callServer();
    // The fetch delivers on the main thread only after this method returns, so the check sees the
    // rows already attached, not the new response's.
    PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowAdapter.class);
  }
}
