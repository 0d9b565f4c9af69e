/*
 * Shows the current vehicle's tyre service history as a pull-to-refresh list, fetched from the
 * business API each time the screen resumes and on each swipe. Each reply either builds a new
 * adapter over the returned items or, when the list is empty, swaps in an empty-state view and
 * hides the add button; the progress bar is hidden in both cases. delete asks for confirmation,
 * sends the delete request and removes the row locally once the server answers. A successful
 * delete sets a flag, so from then on Back opens MainActivity instead of simply closing this
 * screen.
 */
package com.belnero.view.logged.vehicle.maintenance.tyre;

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
import com.belnero.adapter.vehicle.AdapterTyreServiceHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.VehicleTyreService;
import com.belnero.network.vehicle.ApiVehicleTyreServiceInterface;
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

/**
 * Each adapter built in callServer receives this activity alongside the items, and the fab is
 * bound to addObject.
 */
public class VehicleTyreServiceHistoricalActivity
        extends AppCompatActivity
        implements HistoricalInterface{

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root) RelativeLayout root;

    private AdapterTyreServiceHistorical adapter;
    /**
     * Permission names for tyre services, shared by the manage check in onResume, the fab
     * visibility check and the empty view.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_TYRE_SERVICE));
    /**
     * Starts false, is set true by the first successful delete and is never reset; onBackPressed
     * reads it.
     */
    private boolean madeOperations = false;
    /**
     * Holds only the latest history request, because each callServer overwrites it; delete
     * requests are not stored here.
     */
    private Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleTyreServiceHistorical));

        // A swipe runs the same request as onResume, and both onNext and onError stop the refresh
        // indicator.
        swipeRefreshLayout.setOnRefreshListener(() -> callServer());
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloading on every resume means the list picks up a service added on the add screen once
        // the user comes back.
        callServer();

        // The request above is asynchronous, so at this point recyclerView still holds the
        // previous reply's adapter, or none on the first resume.
        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowAdapter.class);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Unsubscribing keeps a late reply from touching the views while paused; the next onResume
        // starts a fresh request.
        if(subscription != null)
            subscription.unsubscribe();
    }

    @Override
    public void onBackPressed(){
        // With no deletes, Back behaves normally; after one, MainActivity is started with this
        // class's simple name under FROM, and this activity is not finished here.
        if(! madeOperations){
            super.onBackPressed();
        }else{
            startActivity(new Intent(this, MainActivity.class)
                    .putExtra("FROM", this.getClass().getSimpleName()));
        }
    }

    @OnClick(R.id.fab)
    @Override
    public void addObject(){
        Intent intent = new Intent(this, VehicleTyreServiceAddActivity.class);
        // The FROM value is the same text that onBackPressed gets from getSimpleName.
        intent.putExtra("FROM", "VehicleTyreServiceHistoricalActivity");
        startActivity(intent);
    }

    @Override
    public void delete(final int position){
        AlertDialog.Builder dialog = MyUtil.createDeleteDialog(this);
        // The adapter is captured when the dialog opens, so position keeps indexing the list the
        // user swiped even if a refresh replaces the adapter before Yes is pressed.
        final AdapterTyreServiceHistorical deleteAdapter = adapter;

        dialog.setPositiveButton(getString(R.string.text_yes), (dialog1, which) -> {
            // The vehicle id is read from the session when Yes is pressed, and the service id
            // comes from the captured adapter's item at position.
            AppController.getRetrofitBusiness().create(ApiVehicleTyreServiceInterface.class)
                    .delete(
                            new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                            deleteAdapter.items.get(position).id,
                            MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                            MyUtil.getLanguage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>(){
                        @Override
                        public void onCompleted(){

                        }

                        @Override
                        public void onError(Throwable e){
                            // A failed delete is only logged, and the row stays in the list.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Void aVoid){
                            // remove item from ArrayList
                            deleteAdapter.items.remove(position);

                            // notify it to update
                            deleteAdapter.notifyDataSetChanged();

                            // Marks that server data changed, which switches Back to the
                            // MainActivity route.
                            madeOperations = true;
                        }
                    });
        }).setNegativeButton(getString(R.string.text_no), (dialog12, which) -> {
            adapter.notifyDataSetChanged(); // redraw the rows before closing
            dialog12.dismiss();
        });

        // Show the dialog
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        // The toolbar's up arrow goes through onBackPressed, so it follows the same madeOperations
        // rule as the Back key.
        switch(id){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Asks for the current vehicle's services using the session vehicle id, the token and the
     * language; the reply is handled on the main thread.
     */
    private void callServer(){
        subscription = AppController.getRetrofitBusiness().create(ApiVehicleTyreServiceInterface.class)
                .historical(
                        new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<VehicleTyreService>>(){
                    @Override
                    public void onCompleted(){

                    }

                    @Override
                    public void onError(Throwable e){
                        // On failure the progress bar and any refresh indicator are stopped, and
                        // the error is shown.
                        e.printStackTrace();
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(VehicleTyreServiceHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<VehicleTyreService> items){
                        // Logs the whole reply before any view changes.
                        MyUtil.print(items.toString());

                        // For a non-empty reply, the empty view is cleared, the fab may be shown
                        // and a new adapter replaces the old one.
                        if(items.size() > 0){
                            // remove empty view
                            View emptyView = findViewById(R.id.viewEmpty);
                            // An empty view left by an earlier empty reply would otherwise stay in
                            // root alongside the list.
                            if(emptyView != null)
                                root.removeView(emptyView);
                            // The fab is only made visible when the user can manage these
                            // permissions; otherwise its visibility is left unchanged.
                            if(new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);

                            // create Adapter & LayoutManager
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
                            // A fresh adapter is built on every reply, so an adapter already
                            // captured by an open delete dialog stays separate from this one.
                            adapter = new AdapterTyreServiceHistorical(items, VehicleTyreServiceHistoricalActivity.this);

                            // setup RecyclerView
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);

                            // stop the SwipeRefreshLayout indicator
                            swipeRefreshLayout.setRefreshing(false);
                        }else{
                            // hide Floating Action Button
                            findViewById(R.id.fab).setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);

                            // Removing any earlier empty view first keeps repeated empty refreshes
                            // from stacking several empty views in root.
                            View oldEmptyView = findViewById(R.id.viewEmpty);
                            if(oldEmptyView != null)
                                root.removeView(oldEmptyView);
                            // The empty view receives the permission list along with the message
                            // text.
                            root.addView(MyUtil.getEmptyView(
                                    VehicleTyreServiceHistoricalActivity.this,
                                    getResources().getString(R.string.empty_result_tyre_services),
                                    permissions));
                        }

                        // Hidden after both empty and non-empty replies.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });
    }

}
