/*
 * Shows the signed-in user's reservations in a searchable list with pull-to-refresh, and lets the
 * user delete one or start a new reservation. onCreate asks ReservationController for the
 * reservations and passes this activity as the ReservationContract callback. The reply arrives in
 * one of three places: onReservationLoaded builds a fresh adapter, onEmptyResult lays an
 * empty-state view over root, and onError shows a toast and leaves the screen. Deletion happens in
 * two phases that share the deletePosition and progressDialog fields. onDelete sets them before
 * calling the server, and onReservationDeleted reads them when the server replies. The search box
 * filters through whichever adapter the latest load created.
 */
package com.belnero.view.logged.user.reservation;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.NavUtils;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.user.AdapterReservationHistorical;
import com.belnero.contract.ReservationContract;
import com.belnero.controller.ReservationController;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.Reservation;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;
import com.belnero.view.logged.user.reservation.add.UserReservationAddStep1Activity;

import java.util.ArrayList;
import java.util.Arrays;

public class UserReservationHistoricalActivity extends AppCompatActivity implements ReservationContract {

    /**
     * Null until the first onReservationLoaded. Every load, including a refresh, replaces it, so
     * the search and delete always act on the latest list.
     */
    public AdapterReservationHistorical adapter;
    public ProgressDialog progressDialog;
    /**
     * The adapter index confirmed in the delete dialog, read back by onReservationDeleted. Only
     * one pending delete can be tracked, because a second confirmation overwrites it.
     */
    public int deletePosition;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * Inflated once on the first empty result and reused. onEmptyResult attaches it to root and
     * onReservationLoaded detaches it.
     */
    public View emptyResultView = null;

    // PERMISSIONS
    private ArrayList<String> permissions = new ArrayList<String>(
            Arrays.asList(
                    UserPermission.RESERVATION
            )
    );

    //
    // ACTIVITY METHODS
    //
    @Override
    public void onBackPressed() {
        // Navigates up to the parent activity instead of just finishing. The toolbar home button
        // and onError both route through here, so all three exits behave the same.
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        MyUtil.setToolbar(this, getString(R.string.activity_name_UserReservationHistorical));

        // SWIPE REFRESH
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Same request as on start. onReservationLoaded or onEmptyResult stops the refresh spinner.
            ReservationController.reservations(UserReservationHistoricalActivity.this);
        });

        // The first load. A swipe refresh repeats this same request.
        ReservationController.reservations(this);

        // Permissions check
        PermissionController.checkManagePermissionOnView(this, permissions, null, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconified(true);

        // Looks up the SearchView's text field by the search_src_text id from the
        // com.yalantis.ucrop resource class, only to make the typed text white.
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(com.yalantis.ucrop.R.id.search_src_text);
        searchAutoComplete.setTextColor(Color.WHITE);

        // Typing and submitting both run the adapter filter. Returning true marks the event as
        // handled, so the SearchView does not run its default submit action.
        SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }

                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }

                return true;
            }
        };

        searchView.setOnQueryTextListener(onQueryTextListener);

        return true;
    }

    @OnClick(R.id.fab)
    public void addObject() {
        Intent intent = new Intent(this, UserReservationAddStep1Activity.class);
        // Passes this class's simple name, "UserReservationHistoricalActivity", under the key
        // FROM.
        intent.putExtra("FROM", this.getClass().getSimpleName());
        this.startActivity(intent);
    }

    @Override
    public void onDelete(int position) {
        AlertDialog.Builder builder = MyUtil.createDeleteDialog(this);
        builder.setPositiveButton(getString(R.string.text_yes),
                (dialog, which) -> {
                    // The position is stored only once the user confirms, and onReservationDeleted
                    // removes that row when the server replies.
                    deletePosition = position;

                    progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.text_deleting));

                    // Delete object (server)
                    ReservationController.delete(this, adapter.items.get(position).id);
                }
        );
        builder.setNegativeButton(getString(R.string.text_no),
                (dialog, which) -> {
                    // On cancel, every row is rebound so the list is drawn again unchanged.
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
        );

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onEmptyResult() {
        // The view is built and configured only on the first empty result. The add button is shown
        // only if the session user can manage the reservation permission.
        if (emptyResultView == null) {
            emptyResultView = getLayoutInflater().inflate(R.layout.layout_empty_result, null, false);
            emptyResultView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView textView = emptyResultView.findViewById(R.id.tv_empty_result);
            textView.setText(getResources().getString(R.string.empty_result_reservations));
            Button buttonAdd = emptyResultView.findViewById(R.id.buttonEmptyResult);
            buttonAdd.setOnClickListener((View v) -> {
                this.addObject();
            });

            SessionManager sessionManager = new SessionManager(AppController.getInstance());
            if (!sessionManager.getUser().permissions.canManage(permissions)) {
                emptyResultView.findViewById(R.id.buttonEmptyResult).setVisibility(View.GONE);
            } else {
                emptyResultView.findViewById(R.id.buttonEmptyResult).setVisibility(View.VISIBLE);
            }
        }

        // The view is removed before it is added. Adding a view that already has a parent throws
        // IllegalStateException, so this lets repeated empty results, such as refreshes, reuse it.
        root.removeView(emptyResultView);
        root.addView(emptyResultView);

        swipeRefreshLayout.setRefreshing(false);

        // While the list is empty, the floating add button is hidden and the empty-state button
        // takes its place.
        findViewById(R.id.fab).setVisibility(View.GONE);

        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Any error leaves the screen after dismissing a pending delete dialog.
        this.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    //
    // USER INTERFACE METHODS
    //
    @Override
    public void onReservationDeleted() {
        // Assumes onDelete's confirm action created progressDialog and set deletePosition before
        // this callback.
        progressDialog.dismiss();

        adapter.items.remove(deletePosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReservationLoaded(ArrayList<Reservation> reservations) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        // The new adapter holds the full list, so any search text typed earlier is not applied to
        // it.
        adapter = new AdapterReservationHistorical(reservations, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setRefreshing(false);

        // Clears the empty-state overlay left by an earlier empty load, for example when a refresh
        // now returns reservations.
        if (emptyResultView != null) {
            root.removeView(emptyResultView);
        }

        // Shows the add button only when the user can manage reservations. Otherwise its
        // visibility is left as it was.
        if (new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
            findViewById(R.id.fab).setVisibility(View.VISIBLE);

        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }
}
