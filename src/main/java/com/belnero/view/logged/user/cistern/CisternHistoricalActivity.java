/*
 * Lists the user's cisterns and reloads them from the server each time the screen resumes or the
 * list is pulled down. callServer fetches the list on an IO thread and, on the main thread, either
 * installs a new adapter or, for an empty result, hides the floating action button and shows an
 * empty view. On success and on error it stops the refresh indicator and hides the progress bar.
 * addObject opens CisternAddActivity, and because onResume fetches again, a new entry appears on
 * return. delete(position) asks for confirmation, sends the delete request for the item at that
 * adapter position, and removes the row locally only after the server succeeds.
 */
package com.belnero.view.logged.user.cistern;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.belnero.adapter.user.AdapterCisternHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.vehicle.Cistern;
import com.belnero.network.user.ApiCisternInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CisternHistoricalActivity extends AppCompatActivity  implements HistoricalInterface {

    // Elements UI
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root)
    RelativeLayout root;

    // Adapter's
    private AdapterCisternHistorical adapter;

    // Permissions
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.CISTERN));


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);

        // ButterKnife
        ButterKnife.bind(this);
        // The divider is added once, in onCreate; each call to addItemDecoration adds another one.
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        // Toolbar
        MyUtil.setToolbar(this, getString(R.string.activity_name_CisternHistorical));

        // Pull Refresh Layout
        swipeRefreshLayout.setOnRefreshListener(()->{callServer();});
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched on every resume, so changes made on the add or edit screens show up
        // on return.
        callServer();
        // This check runs right after the request is started, before its response has arrived.
        PermissionController.checkManagePermissionOnView(this,permissions, recyclerView, ViewHolderRowAdapter.class);
    }



    // Server calls

    private void callServer() {
        ApiCisternInterface serviceInterface = AppController.getRetrofitBusiness().create(ApiCisternInterface.class);

        serviceInterface.historical(
                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<Cistern>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is logged and shown, and the progress bar and the
                        // refresh indicator are stopped.
                        e.printStackTrace();
                        // An error does not change the current list or the empty view; it only
                        // stops the loading indicators and shows the message.
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(CisternHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<Cistern> jsonObject) {
                        // The response is logged before it is shown.
                        MyUtil.print(jsonObject.toString());

                        // Put data into recyclerView if exists
                        if(jsonObject.size()>0) {

                            // Remove the empty view if were previusly added
                            View emptyView = findViewById(R.id.viewEmpty);
                            if (emptyView != null)
                                root.removeView(emptyView);

                            // Show the FAB again, hidden by an earlier empty response, to managers only
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);

                            // Init adapter
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            // A new layout manager and adapter are built for every non-empty
                            // response, replacing the old list completely, and delete reads from
                            // this adapter.
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            adapter = new AdapterCisternHistorical(jsonObject, CisternHistoricalActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);

                            // Stop the refresh indicator
                            swipeRefreshLayout.setRefreshing(false);

                        }

                        // The server response is empty
                        else {

                            // Make FAB INVISIBLE
                            findViewById(R.id.fab).setVisibility(View.GONE);

                            // Init empty view
                            View oldEmptyView = findViewById(R.id.viewEmpty);
                            // The old empty view is removed before the new one is added, so
                            // repeated empty responses do not stack empty views in root.
                            if (oldEmptyView != null)
                                root.removeView(oldEmptyView);
                            // The empty view also receives the permission list.
                            root.addView(MyUtil.getEmptyView(CisternHistoricalActivity.this,getResources().getString(R.string.empty_result_cisterns),permissions));

                            // Stop the refresh indicator
                            swipeRefreshLayout.setRefreshing(false);

                        }

                        // Hide ProgressBar ( if it is visible )
                        findViewById(R.id.progressBar).setVisibility(View.GONE);

                    }

                });
    }

    // Binding Action Button
    @OnClick(R.id.fab)
    @Override
    public void addObject() {
        // New Cistern
        Intent intent = new Intent(this, CisternAddActivity.class);
        // The "FROM" extra tells the add screen which screen opened it.
        intent.putExtra("FROM", "CisternHistoricalActivity");
        startActivity(intent);
    }

    // Delete Cistern
    @Override
    public void delete(final int position) {

        // The builder comes from MyUtil, and the Yes and No actions are set on it below.
        AlertDialog.Builder builder = MyUtil.createDeleteDialog(this);

        builder.setPositiveButton(getString(R.string.text_yes), (dialog, which) -> {

                    ApiCisternInterface apiVehicleInterfaces = AppController.getRetrofitBusiness().create(ApiCisternInterface.class);

                    // The id is read from adapter.items when Yes is tapped, so position must still
                    // point at the same row at that moment.
                    apiVehicleInterfaces.delete(
                            adapter.items.get(position).id,
                            MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                            MyUtil.getLanguage())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Void>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    // After a failed delete the list is redrawn unchanged, so the
                                    // row stays visible.
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(CisternHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(Void o) {
                                    // The row is removed from the local list only after the server
                                    // confirms the delete, using the position captured when delete
                                    // was called.
                                    adapter.items.remove(position);
                                    adapter.notifyDataSetChanged();
                                }

                            });
                }
        );

        builder.setNegativeButton(getString(R.string.text_no), (dialog, which) -> {
            // Cancelling also redraws the unchanged list before closing the dialog.
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });

        builder.create().show();
    }




    // Navigation behaviour
    @Override
    public void onBackPressed() {
        // Back goes up to the parent activity declared for this screen, instead of returning to
        // whatever screen came before.
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow calls this class's onBackPressed, so both the toolbar and the back
                // key go up to the parent; the add and edit screens call super.onBackPressed
                // instead.
                onBackPressed();
                break;
            default: return super.onOptionsItemSelected(item);
        }
        return true;
    }




}
