package com.belnero.view.logged.vehicle.note;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.belnero.adapter.vehicle.AdapterNoteHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowThreeLinesAdapter;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.VehicleNote;
import com.belnero.network.vehicle.ApiVehicleNoteInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the current vehicle's notes. Through HistoricalInterface, the rows call delete(int) and
 * the floating button calls addObject().
 */
public class VehicleNoteHistoricalActivity extends AppCompatActivity implements HistoricalInterface {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * These permissions are used for two things: checking the list rows and building the empty
     * placeholder. Only VEHICLE_NOTE is involved.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_NOTE));
    private AdapterNoteHistorical adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        // Binding looks views up in the inflated layout, so it must come after setContentView.
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleNoteHistorical));
        // Pull-to-refresh reloads the same server list that onResume loads.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            callServer();
        });
    }

    @OnClick(R.id.fab)
    @Override
    public void addObject() {
        Intent intent = new Intent(this, VehicleNoteAddActivity.class);
        // Tells the add screen, under the "FROM" extra, that this screen opened it.
        intent.putExtra("FROM", "VehicleNoteHistoricalActivity");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes a note saved on the add screen show up on return.
        callServer();
        // Applies the note permission to row views of type ViewHolderRowThreeLinesAdapter.
        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowThreeLinesAdapter.class);
    }

    /**
     * Requests the notes of the vehicle held in the session. Results are observed on the main
     * thread, so onNext can touch views directly.
     */
    private void callServer() {
        AppController.getRetrofitBusiness().create(ApiVehicleNoteInterface.class)
                .historical(new SessionManager(getApplicationContext()).getCurrentVehicle()
                                .id,
                        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<VehicleNote>>() {
                    @Override public void onCompleted() { }
                    // Failures are only printed. The list, the progress bar and the refresh
                    // indicator are left as they were.
                    @Override public void onError(Throwable e) { e.printStackTrace(); }

                    @Override
                    public void onNext(ArrayList<VehicleNote> list) {
                        MyUtil.print(list.toString());
                        // On a non-empty result, any empty placeholder is removed first. A new
                        // adapter built from this result then replaces the previous one.
                        if(list.size()>0){
                            View viewEmpty = findViewById(R.id.viewEmpty);
                            if (viewEmpty != null) root.removeView(viewEmpty);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                            adapter = new AdapterNoteHistorical(list,VehicleNoteHistoricalActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.addItemDecoration(new DividerItemDecoration(VehicleNoteHistoricalActivity.this));
                            recyclerView.setAdapter(adapter);
                            swipeRefreshLayout.setRefreshing(false);

                        } else{
                            // With no notes, the add button is hidden and an empty view is
                            // appended to root. That view carries the same permissions.
                            findViewById(R.id.fab).setVisibility(View.GONE);
                            root.addView(MyUtil.getEmptyView(VehicleNoteHistoricalActivity.this,getResources().getString(R.string.empty_result_notes),permissions));
                        }
                        // Runs on both branches, so the progress bar hides as soon as any result
                        // arrives.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow acts like the back button.
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void delete(int position) {
        AlertDialog.Builder alertDialogBuilder = MyUtil.createDeleteDialog(this);
        alertDialogBuilder.setPositiveButton(getString(R.string.text_yes),(dialog, which) -> {

            /* CALL REST SERVICE */
            AppController.getRetrofitBusiness().create(ApiVehicleNoteInterface.class)
                    .delete(new SessionManager(getApplicationContext()).getCurrentVehicle()
                                    .id,
                            adapter.items.get(position).id,
                            MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override public void onCompleted() { }
                        @Override public void onError(Throwable e) { e.printStackTrace();  }

                        @Override
                        public void onNext(Void responseBody) {
                            adapter.items.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    });
        })
        .setNegativeButton(getString(R.string.text_no), (dialog, which) -> {
            // Declining deletes nothing. It redraws all rows and then closes the dialog.
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
}
}
