/*
 * Shows the current vehicle's notes in a refreshable list, opens the add-note screen from the
 * floating button, and deletes a note after the user confirms. callServer fetches the notes for
 * the vehicle id held in the session on an IO thread and handles the result on the main thread. A
 * non-empty result installs a fresh adapter, and an empty one swaps in an empty view. The adapter
 * field is shared between that fetch and delete, which removes the chosen item from the adapter
 * only after the server call succeeds. One permission list drives the row check, the button's
 * visibility and the empty view.
 */
package com.belnero.view.logged.vehicle.note;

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
 * HistoricalInterface supplies the addObject and delete callbacks, and this activity is passed to
 * each new adapter as its second argument.
 */
public class VehicleNoteHistoricalActivity extends AppCompatActivity implements HistoricalInterface {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * Holds the single key VEHICLE_NOTE. The same list goes to the row check in onResume, the
     * canManage test for the button and the empty view.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_NOTE));
    /**
     * Null until the first non-empty fetch. Each later non-empty fetch replaces it rather than
     * updating it.
     */
    private AdapterNoteHistorical adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        // Must follow setContentView so the bound views exist. It fills recyclerView,
        // swipeRefreshLayout and root and wires the fab click to addObject.
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleNoteHistorical));
        // A pull reruns the same fetch, and every outcome of callServer turns the refresh
        // indicator off again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            callServer();
        });
    }

    @OnClick(R.id.fab)
    @Override
    public void addObject() {
        Intent intent = new Intent(this, VehicleNoteAddActivity.class);
        // Passes this class's simple name under the FROM extra to the add screen.
        intent.putExtra("FROM", "VehicleNoteHistoricalActivity");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume, not just in onCreate, reloads the list when the user comes
        // back from the add screen.
        callServer();
        // The fetch is asynchronous, so this check runs against whatever adapter is attached now,
        // not the result still on its way.
        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowThreeLinesAdapter.class);
    }

    private void callServer() {
        // The vehicle id, token and language are read at call time. Work runs on the IO scheduler
        // and results come back on the main thread because onNext and onError touch views.
        AppController.getRetrofitBusiness().create(ApiVehicleNoteInterface.class)
                .historical(new SessionManager(getApplicationContext()).getCurrentVehicle()
                                .id,
                        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<VehicleNote>>() {
                    @Override public void onCompleted() { }
                    // Failures are printed and shown briefly. The list is left as it was, while the
                    // progress bar and the refresh indicator are hidden.
                    @Override public void onError(Throwable e) {
                        e.printStackTrace();
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(VehicleNoteHistoricalActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<VehicleNote> list) {
                        MyUtil.print(list.toString());
                        // Only a list with at least one note takes this branch. An empty list goes
                        // to the else branch.
                        if(list.size()>0){
                            View viewEmpty = findViewById(R.id.viewEmpty);
                            // Removes an empty view left by an earlier empty result so it no
                            // longer sits in root over the list.
                            if (viewEmpty != null) root.removeView(viewEmpty);
                            // The button is made visible only when the user can manage notes.
                            // Otherwise it keeps its current visibility, for example gone after an
                            // earlier empty result.
                            if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                                findViewById(R.id.fab).setVisibility(View.VISIBLE);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                            // A new adapter and layout manager are built on every non-empty fetch,
                            // so the list starts again from its first row.
                            adapter = new AdapterNoteHistorical(list,VehicleNoteHistoricalActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                            swipeRefreshLayout.setRefreshing(false);

                        } else{
                            // With no notes, the add button is hidden, the rows are cleared and an
                            // empty view replaces any previous one in root. That view carries the
                            // same permissions.
                            findViewById(R.id.fab).setVisibility(View.GONE);
                            // Detaching the adapter clears the rows left from an earlier non-empty
                            // fetch.
                            recyclerView.setAdapter(null);
                            swipeRefreshLayout.setRefreshing(false);
                            View oldEmpty = findViewById(R.id.viewEmpty);
                            if (oldEmpty != null) root.removeView(oldEmpty);
                            root.addView(MyUtil.getEmptyView(VehicleNoteHistoricalActivity.this,getResources().getString(R.string.empty_result_notes),permissions));
                        }
                        // Runs after both branches, so the progress bar is hidden on every
                        // successful response.
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow behaves like the back button.
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void delete(int position) {
        // The helper supplies the dialog, and the yes and no buttons are attached below.
        AlertDialog.Builder alertDialogBuilder = MyUtil.createDeleteDialog(this);
        // Captured now, so position still indexes the swiped list if a refresh replaces the adapter.
        final AdapterNoteHistorical deleteAdapter = adapter;
        // On yes, the server is told to delete the note whose id sits at this position in the
        // captured adapter, under the current vehicle.
        alertDialogBuilder.setPositiveButton(getString(R.string.text_yes),(dialog, which) -> {

            /* CALL REST SERVICE */
            AppController.getRetrofitBusiness().create(ApiVehicleNoteInterface.class)
                    .delete(new SessionManager(getApplicationContext()).getCurrentVehicle()
                                    .id,
                            deleteAdapter.items.get(position).id,
                            MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override public void onCompleted() { }
                        @Override public void onError(Throwable e) { e.printStackTrace();  }

                        @Override
                        public void onNext(Void responseBody) {
                            // The item leaves the local list only after the server succeeds, so a
                            // failed call leaves it in the adapter's list.
                            deleteAdapter.items.remove(position);
                            // Redraws every row rather than announcing a single removal.
                            deleteAdapter.notifyDataSetChanged();
                        }
                    });
        })
        .setNegativeButton(getString(R.string.text_no), (dialog, which) -> {
            // On no, the rows are redrawn from the unchanged list, so a row altered by the swipe
            // is shown again as it was.
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
}
}
