/*
 * Shows the current vehicle's control reminder history in a pull-to-refresh list, reloaded from
 * the server each time the screen resumes and each time the list is swiped down. callServer shows
 * either a fresh list adapter or an empty view, depending on whether any records came back. It
 * shows the add button only when the user's permissions allow managing vehicle control. Deleting
 * goes through a confirmation dialog and a server call, and the row is removed only when the call
 * succeeds. A successful delete sets madeOperations, so that back navigation opens MainActivity
 * instead of the default back behaviour.
 */
package com.belnero.view.logged.vehicle.reminder.control;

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
import com.belnero.adapter.vehicle.AdapterControlReminderHistorical;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleControlReminderHistoricalActivity extends AppCompatActivity implements HistoricalInterface {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * The single vehicle-control permission. It is checked before showing the add button, passed
     * to the empty view, and passed to the manage-permission check on resume.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_CONTROL));

    /**
     * A new adapter replaces this one on every load that returns records. It stays null until the
     * first load returns records, so delete depends on a list having been shown.
     */
    private AdapterControlReminderHistorical adapter;

    /**
     * Set after a successful delete and never cleared in this activity; it decides where back
     * navigation goes.
     */
    private boolean madeOperations = false;

    /**
     * Fetches the history for the vehicle held in SessionManager on an IO thread and delivers
     * results on the main thread, so the view changes in the callbacks run on the UI thread. It is
     * called from onResume and from the swipe-refresh listener.
     */
    private void callServer() {
        AppController.getRetrofitBusiness().create(ApiVehicleControlInterface.class)
                .historical(new SessionManager(getApplicationContext()).getCurrentVehicle().id, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<VehicleControl>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Both the swipe spinner and the progress bar are stopped, so the screen
                        // does not stay in a loading state after a failure.
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(VehicleControlReminderHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<VehicleControl> vehicleControls) {
                        MyUtil.print(vehicleControls.toString());

                        // With records, any empty view is dropped and a fresh adapter is attached.
                        // With none, the add button is hidden and any old empty view is replaced
                        // by a new one. Example: a reload that returns 3 records after an earlier
                        // empty result removes the empty view and lists 3 rows.
                        if (vehicleControls.size() > 0) {
                            View viewEmpty = findViewById(R.id.viewEmpty);

                            if (viewEmpty != null) {
                                // Removing it here keeps an empty view from an earlier empty
                                // result from staying in root once records appear.
                                root.removeView(viewEmpty);
                            }

                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            // This activity is passed to the adapter as the second argument; it
                            // implements HistoricalInterface, which declares delete and addObject.
                            adapter = new AdapterControlReminderHistorical(vehicleControls, VehicleControlReminderHistoricalActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                            swipeRefreshLayout.setRefreshing(false);
                            // The add button is only ever made visible in this branch, never
                            // hidden, so without the permission it keeps whatever visibility the
                            // layout or an earlier load gave it.
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.fab).setVisibility(View.GONE);
                            View viewEmpty = findViewById(R.id.viewEmpty);

                            // Removing before adding keeps repeated empty results from stacking
                            // several empty views in root.
                            if (viewEmpty != null) {
                                root.removeView(viewEmpty);
                            }
                            root.addView(
                                    MyUtil.getEmptyView(
                                            VehicleControlReminderHistoricalActivity.this,
                                            getResources().getString(R.string.empty_result_control_reminders),
                                            permissions
                                    )
                            );
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        // The progress bar is hidden on either branch; onError hides it too and
                        // shows the error.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Bound to the add button. The FROM extra tells the add activity that it was opened from this
     * screen.
     */
    @OnClick({R.id.fab})
    @Override
    public void addObject() {
        Intent intent = new Intent(this, VehicleControlReminderAddActivity.class);
        intent.putExtra("FROM", "VehicleControlReminderHistoricalActivity");
        startActivity(intent);
    }

    @Override
    public void delete(final int position) {
        AlertDialog.Builder dialog = MyUtil.createDeleteDialog(this);
        // The adapter is captured now, so the callbacks act on the list that was on screen when
        // the dialog opened, even if a reload replaces adapter before the server answers.
        final AdapterControlReminderHistorical currentAdapter = adapter;
        dialog.setPositiveButton(getString(R.string.text_yes), (dialog1, which) -> AppController.getRetrofitBusiness().create(ApiVehicleControlInterface.class)
                .delete(new SessionManager(getApplicationContext()).getCurrentVehicle().id, currentAdapter.items.get(position).id, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Nothing was removed, so refreshing the list redraws the row unchanged.
                        currentAdapter.notifyDataSetChanged();
                        Toast.makeText(VehicleControlReminderHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // The row is removed only once the server call succeeds. position is an
                        // index into the adapter captured when the dialog was opened.
                        currentAdapter.items.remove(position);
                        currentAdapter.notifyDataSetChanged();
                        // Records that data changed, so that onBackPressed routes to MainActivity.
                        madeOperations = true;
                    }
                })
        ).setNegativeButton(getString(R.string.text_no), (dialog12, which) -> {
            // Uses the current adapter field rather than the captured one, and redraws the list
            // with the row kept.
            adapter.notifyDataSetChanged();
            dialog12.dismiss();
        });
        dialog.create().show();
    }

    @Override
    public void onBackPressed() {
        // With no deletes, back behaves normally. After a delete, MainActivity is started with
        // FROM set to this class's simple name, VehicleControlReminderHistoricalActivity.
        if (!madeOperations) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(this, MainActivity.class).putExtra("FROM", this.getClass().getSimpleName()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout; the field uses below depend on it.
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleControlReminderHistorical));

        // A swipe reloads through the same path that onResume uses.
        swipeRefreshLayout.setOnRefreshListener(this::callServer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same route as the back button, including the
        // MainActivity redirect after deletes.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means that returning from the add screen shows the
        // new record.
        callServer();
        // Runs right after the load has only been started; the load's results arrive later on the
        // main thread.
        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowAdapter.class);
    }
}
