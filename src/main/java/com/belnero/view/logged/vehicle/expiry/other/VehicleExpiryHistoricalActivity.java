/*
 * Lists the current vehicle's past expiries, reloading them from the server each time the screen
 * resumes or the user swipes to refresh. A non-empty reply replaces the adapter and shows the
 * list; an empty one shows a placeholder view instead. The add button appears only when the list
 * has content and the user has the manage permission. Deleting asks for confirmation and calls the
 * server; on success it removes the row and sets madeOperations, which makes back open
 * MainActivity instead of simply closing.
 */
package com.belnero.view.logged.vehicle.expiry.other;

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
import com.belnero.adapter.vehicle.AdapterVehicleExpiryHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowThreeLinesAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.VehicleExpiries;
import com.belnero.network.vehicle.ApiVehicleExpiryInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;
import com.belnero.view.logged.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleExpiryHistoricalActivity extends AppCompatActivity implements HistoricalInterface {

  /**
   * The one permission used for the add button, for the empty view, and for the permission check
   * on the rows.
   */
  private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_EXPIRY));

  /**
   * Becomes true after a successful delete and changes what back does.
   */
  private boolean madeOperations = false;

  private AdapterVehicleExpiryHistorical adapter;

  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.root) RelativeLayout root;

  //region CALL TO SERVER
  private void callServer() {
    // Requested with the current vehicle id from the session. Results are delivered on the main
    // thread, so the callbacks can change views.
    AppController.getRetrofitBusiness().create(ApiVehicleExpiryInterface.class).historical(new SessionManager(getApplicationContext()).getCurrentVehicle().id, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<ArrayList<VehicleExpiries>>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            // On failure both the first-load progress bar and the swipe spinner are stopped, and
            // the list shown before stays in place.
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(VehicleExpiryHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onNext(ArrayList<VehicleExpiries> keyValues) {
            MyUtil.print(keyValues.toString());

            if (keyValues.size() > 0) {
              View emptyView = findViewById(R.id.viewEmpty);
              // A placeholder may remain from an earlier empty reply, so it is removed before the
              // list is shown.
              if (emptyView != null)
                root.removeView(emptyView);

              final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
              mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

              // A new adapter is built for every non-empty reply, replacing the earlier rows and
              // positions.
              adapter = new AdapterVehicleExpiryHistorical(keyValues, VehicleExpiryHistoricalActivity.this);
              recyclerView.setLayoutManager(mLayoutManager);
              recyclerView.setAdapter(adapter);
              // The add button is shown only if the user can manage these permissions; otherwise
              // it keeps the visibility it already had.
              if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                findViewById(R.id.fab).setVisibility(View.VISIBLE);

              swipeRefreshLayout.setRefreshing(false);
            }
            else {
              findViewById(R.id.fab).setVisibility(View.GONE);
              // This check avoids adding a second placeholder when several empty replies arrive in
              // a row.
              if (findViewById(R.id.viewEmpty) == null)
                root.addView(MyUtil.getEmptyView(VehicleExpiryHistoricalActivity.this, getResources().getString(R.string.empty_result_expiries), permissions));
              swipeRefreshLayout.setRefreshing(false);
            }

            // The progress bar is hidden for both empty and non-empty results; onError hides it too.
            findViewById(R.id.progressBar).setVisibility(View.GONE);
          }
        });
  }
  //endregion

  //region GETTERS AND SETTERS
  public static AdapterVehicleExpiryHistorical getAdapter(VehicleExpiryHistoricalActivity vehicleExpiriesHistoricalActivity) {
    return vehicleExpiriesHistoricalActivity.adapter;
  }

  public static void setAdapter(VehicleExpiryHistoricalActivity vehicleExpiriesHistoricalActivity, AdapterVehicleExpiryHistorical adapter) {
    vehicleExpiriesHistoricalActivity.adapter = adapter;
  }

  /**
   * Returns the list as a raw ArrayList, without its element type.
   */
  public static ArrayList getPermissions(VehicleExpiryHistoricalActivity vehicleExpiriesHistoricalActivity) {
    return vehicleExpiriesHistoricalActivity.permissions;
  }

  public static void setMadeOperations(VehicleExpiryHistoricalActivity vehicleExpiriesHistoricalActivity, boolean madeOperations) {
    vehicleExpiriesHistoricalActivity.madeOperations = madeOperations;
  }
  //endregion

  //region LIFECYCLE
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_material_historical);
    ButterKnife.bind(this);
    recyclerView.addItemDecoration(new DividerItemDecoration(this));

    MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleExpiryHistorical));

    // Swipe-to-refresh repeats the same request that onResume makes.
    swipeRefreshLayout.setOnRefreshListener(this::callServer);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Reloading on every resume also picks up expiries added or edited on screens opened from
    // here.
    callServer();

    PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowThreeLinesAdapter.class);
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
  public void onBackPressed() {
    if (!madeOperations)
      super.onBackPressed();
    else {
      // After a delete, MainActivity is started with a "FROM" extra naming this class, instead of
      // returning to the previous screen.
      startActivity(new Intent(this, MainActivity.class).putExtra("FROM", this.getClass().getSimpleName()));
    }
  }
  //endregion

  //region BUTTERKNIFE
  @Override
  @OnClick(R.id.fab)
  public void addObject() {
    // The "FROM" extra tells the add screen which activity opened it.
    Intent intent = new Intent(this, VehicleExpiryAddActivity.class);
    intent.putExtra("FROM", VehicleExpiryHistoricalActivity.class.getSimpleName());
    startActivity(intent);
  }
  //endregion

  @Override
  public void delete(int position) {
    AlertDialog.Builder alertDialog = MyUtil.createDeleteDialog(this);
    alertDialog.setPositiveButton(getString(R.string.text_yes), (dialog, which) -> {
      // The id is read from the adapter at the position passed to delete, at the moment the user
      // confirms.
      AppController.getRetrofitBusiness().create(ApiVehicleExpiryInterface.class).delete(new SessionManager(getApplicationContext()).getCurrentVehicle().id, adapter.items.get(position).id, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
              e.printStackTrace();
              // On failure the list is redrawn unchanged, so the row stays visible.
              getAdapter(VehicleExpiryHistoricalActivity.this).notifyDataSetChanged();
              Toast.makeText(VehicleExpiryHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Void aVoid) {
              // The row is removed from the adapter's own list before the redraw. madeOperations
              // is then set, so back opens MainActivity.
              getAdapter(VehicleExpiryHistoricalActivity.this).items.remove(position);
              getAdapter(VehicleExpiryHistoricalActivity.this).notifyDataSetChanged();
              setMadeOperations(VehicleExpiryHistoricalActivity.this, true);
            }
          });
    }).setNegativeButton(getString(R.string.text_no), (dialog, which) -> {
      // Declining also redraws the list unchanged before closing the dialog.
      adapter.notifyDataSetChanged();
      dialog.dismiss();
    });
    alertDialog.create().show();
  }
}
