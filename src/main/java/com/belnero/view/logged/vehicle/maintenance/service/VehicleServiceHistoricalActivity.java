/*
 * Shows the current vehicle's service records as a list that is reloaded from the server on every
 * resume and on pull-to-refresh. The user can open the add screen from the floating button or
 * delete a row after a yes/no dialog. callServer builds a new layout manager and adapter for each
 * non-empty reply and swaps in an empty view for an empty one. delete works on the adapter
 * captured when its dialog opened. A successful delete sets madeOperations, which makes back
 * navigation start MainActivity instead of returning normally.
 */
package com.belnero.view.logged.vehicle.maintenance.service;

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
import com.belnero.adapter.vehicle.AdapterServiceHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.VehicleService;
import com.belnero.network.vehicle.ApiVehicleServiceInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;
import com.belnero.view.logged.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleServiceHistoricalActivity extends AppCompatActivity implements HistoricalInterface {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root)
    RelativeLayout root;


    /**
     * Replaced by a new instance on each non-empty reply. It is left unchanged when a reply is
     * empty or fails, and stays null until the first non-empty reply.
     */
    private AdapterServiceHistorical adapter;
    /**
     * Becomes true only in the onNext of a delete call and is never reset here, so one successful
     * delete changes back navigation for the rest of this activity's life.
     */
    private boolean madeOperations = false;
    /**
     * Holds just VehiclePermission.VEHICLE_SERVICE; the same list is passed to
     * PermissionController, to canManage for the fab and to MyUtil.getEmptyView.
     */
    private ArrayList<String> permissions = new ArrayList<String>(
            Arrays.asList(
                    VehiclePermission.VEHICLE_SERVICE
            )
    );

    @Override
    @OnClick(R.id.fab)
    public void addObject() {
        // The FROM extra names this activity to VehicleServiceAddActivity; a record added there
        // shows up because onResume reloads the list on return.
        Intent i = new Intent(this, VehicleServiceAddActivity.class);
        i.putExtra("FROM", "VehicleServiceHistoricalActivity");
        startActivity(i);
    }

    /**
     * The item id is read from the adapter shown when the dialog opened, at the captured position,
     * when the user taps yes. The row is removed locally only in onNext; a failed call redraws the
     * list unchanged and shows the error.
     */
    @Override
    public void delete(final int position) {

        AlertDialog.Builder builder = MyUtil.createDeleteDialog(this);
        // Captured so that a refresh replacing the adapter field while the dialog is open does not
        // send the id lookup or the removal to a different list; position indexes this captured
        // list.
        final AdapterServiceHistorical currentAdapter = adapter;

        builder.setPositiveButton(getString(R.string.text_yes),
                (dialog, which) -> AppController.getRetrofitBusiness()
                        .create(ApiVehicleServiceInterface.class)
                        .delete(
                                new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                                currentAdapter.items.get(position).id,
                                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                                MyUtil.getLanguage()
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
                                currentAdapter.notifyDataSetChanged();
                                Toast.makeText(VehicleServiceHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(Void item) {
                                // remove shifts later items down one index, so with five items and
                                // position 2, the old items 3 and 4 become 2 and 3;
                                // notifyDataSetChanged then redraws every row.
                                currentAdapter.items.remove(position);
                                currentAdapter.notifyDataSetChanged();

                                madeOperations = true;
                            }
                        }));


        builder.setNegativeButton(getString(R.string.text_no),
                (dialog, which) -> {
                    // Uses the current adapter field, not the captured one, to redraw the list
                    // when the user declines.
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Without a successful delete the normal back handling applies; after one, MainActivity is
        // started with FROM set to this class's simple name.
        if (!madeOperations) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(this, MainActivity.class).putExtra("FROM", this.getClass().getSimpleName()));
        }
    }


    /**
     * Chiamata di back dalla ToolBar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routing the toolbar home button through onBackPressed keeps it under the same
                // madeOperations rule as the system back key.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);
        // Added once here because callServer swaps adapters and layout managers but keeps
        // decorations, so adding it there would stack one more divider per reload.
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleServiceHistorical));

        // Pulling down runs the same load as onResume; both the success and the error path of
        // callServer clear the refreshing indicator.
        swipeRefreshLayout.setOnRefreshListener(() -> callServer());

    }

    /**
     * To manage permissions
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate and each return from the
        // add screen.
        callServer();
        // The reply's callbacks are posted to the main thread, which is busy running this method,
        // so this check sees the views as they are before the reload lands.
        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowAdapter.class);
    }

    private void callServer() {

        // Fetches the list for the vehicle stored as current in SessionManager, using the token
        // credentials and language; the request runs on the io scheduler and its callbacks run on
        // the main thread.
        AppController.getRetrofitBusiness()
                .create(ApiVehicleServiceInterface.class)
                .historical(
                        new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        MyUtil.getLanguage()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<VehicleService>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Clears both the pull-to-refresh spinner and the first-load progress bar
                        // so the screen does not stay in a loading state after a failure.
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(VehicleServiceHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<VehicleService> items) {

                        MyUtil.print(items.toString());

                        // A non-empty list removes any empty view and installs a fresh adapter. An
                        // empty list replaces any old empty view with a new one and hides the fab.
                        if (items.size() > 0) {
                            // Rimozione viewEmpty
                            View viewStub = findViewById(R.id.viewEmpty);
                            // viewEmpty exists only after an earlier empty reply; removing it lets
                            // the list show again.
                            if (viewStub != null)
                                root.removeView(viewStub);

                            // Set Adapter
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            // Built from the new list on each reply, so rows removed locally by
                            // delete are replaced by whatever the server now returns.
                            adapter = new AdapterServiceHistorical(items, VehicleServiceHistoricalActivity.this);
                            recyclerView.setLayoutManager(mLayoutManager);

                            recyclerView.setAdapter(adapter);

                            swipeRefreshLayout.setRefreshing(false);
                            // When the user cannot manage these permissions, this branch leaves
                            // the fab as it was, so a fab hidden by an earlier empty reply stays
                            // hidden.
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);
                        } else {
                            // Nascondo il fab
                            findViewById(R.id.fab).setVisibility(View.GONE);

                            // ottengo vista vuota
                            View viewStub = findViewById(R.id.viewEmpty);
                            // Removing the previous empty view first keeps exactly one in root;
                            // two empty replies in a row still leave a single empty view.
                            if (viewStub != null)
                                root.removeView(viewStub);
                            // The empty view receives the permissions list as well as the message
                            // text.
                            root.addView(MyUtil.getEmptyView(VehicleServiceHistoricalActivity.this, getResources().getString(R.string.empty_result_services), permissions));
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        // Runs for empty and non-empty results; onError hides it as well.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });
    }
}
