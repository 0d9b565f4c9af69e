/*
 * Lists the user's pickup requests page by page. onCreate wires the RecyclerView, adapter and
 * swipe refresh, then asks PickupRequestController.index for page 1. The answer comes back through
 * this activity's onSuccess or onError. Each non-empty page is appended to items, the list the
 * adapter also reads. The scroll listener requests pagination.nextPage when the last row comes
 * into view, guarded by loading and reachedLastPage so only one request is in flight and paging
 * stops at the end. An empty answer swaps the list for an empty view and disables pull to refresh.
 */
package com.belnero.view.logged.user.pickup_request;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnero.R;
import com.belnero.adapter.user.AdapterPickupRequestHistorical;
import com.belnero.adapter.viewholder.ViewHolderRowThreeLinesAdapter;
import com.belnero.contract.PickupRequestsContract;
import com.belnero.controller.PickupRequestController;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.Pagination;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.PickupRequest;
import com.belnero.util.MyUtil;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

public class PickupRequestHistoricalActivity extends AppCompatActivity implements HistoricalInterface, PickupRequestsContract {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.root) RelativeLayout root;
    @BindView(R.id.fab) View fab;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    public LinearLayoutManager layoutManager;
    public AdapterPickupRequestHistorical adapter;

    public Pagination pagination;

    /**
     * Set to true after an empty result and to false after a non-empty one; invalidateOptionsMenu
     * runs after each result so the menu can be rebuilt.
     */
    public boolean emptyState = false;
    /**
     * The adapter holds this same list, so rows are added or cleared in place and then announced
     * with notifyDataSetChanged.
     */
    public ArrayList items = new ArrayList<>();
    public boolean loading = false;
    public boolean reachedLastPage = false;
    /**
     * This one-permission list goes both to the permission check on the list and to the empty
     * view.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.PICKUP_REQUEST));

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            if (!loading && !reachedLastPage) {
                // The last row is in view when the first visible position plus the visible count
                // reaches the total. Example: 20 rows, 7 on screen starting at position 13, gives
                // 13 + 7 = 20 >= 20, so the next page loads. A position of -1 means nothing is
                // laid out yet and is skipped. A list under 20 rows never pages.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 20) {
                    findViewById(R.id.progressBarCircular).setVisibility(View.VISIBLE);
                    // nextPage comes from the pagination stored by the latest non-empty onSuccess.
                    loadPage(PickupRequestHistoricalActivity.this, pagination.nextPage);
                }
            }
        }
    };

    @Override
    public void delete(int id) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, this.getString(R.string.activity_name_PickupRequestHistorical));

        // The fab stays hidden because this screen has nothing to add.
        fab.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdapterPickupRequestHistorical(items, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The list is emptied before reloading page 1 so new results are not appended to the
            // old ones; the adapter shows this same list.
            items.clear();
            adapter.notifyDataSetChanged();
            loadItems(1);
        });


        // This first load fills the list; later pages come from scrolling, and a full reload comes
        // from a swipe.
        loadItems(1);

        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderRowThreeLinesAdapter.class);

    }

    /**
     * A static entry point used by the scroll listener; it only forwards to loadItems on the given
     * activity.
     */
    public static void loadPage(PickupRequestHistoricalActivity activity, int pageNumber) {
        activity.loadItems(pageNumber);
    }

    /**
     * loading is cleared by a non-empty onSuccess or by onError.
     */
    private void loadItems(int pageNumber) {
        loading = true;
        // The activity passes itself as the callback, so the result arrives in onSuccess or
        // onError.
        PickupRequestController.index(this, pageNumber);
    }

    @Override
    public void onSuccess(ArrayList<PickupRequest> pickupRequests, Pagination pagination) {
        if (pickupRequests.size() > 0) {

            // If an earlier empty result left an empty view in root, it is removed before rows are
            // shown again.
            View viewEmpty = findViewById(R.id.viewEmpty);
            if (viewEmpty != null) {
                root.removeView(viewEmpty);
            }

            this.pagination = pagination;
            for (PickupRequest pickupRequest : pickupRequests) {
                this.items.add(pickupRequest);
            }

            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
            loading = false;
            // Once the server reports the last page, the scroll listener stops asking for more.
            reachedLastPage = pagination.isLastPage();

            emptyState = false;
        } else {
            // On an empty page nothing is appended and pagination keeps its previous value.
            findViewById(R.id.fab).setVisibility(View.GONE);

            View view = MyUtil.getEmptyView(this,  getResources().getString(R.string.empty_result_pickup_requests), permissions);
            root.addView(view);
            root.findViewById(R.id.buttonEmptyResult).setVisibility(View.GONE);

            // With refresh disabled, a pull cannot reload; the empty view stays until something
            // else triggers a load.
            swipeRefreshLayout.setEnabled(false);
            emptyState = true;
        }

        invalidateOptionsMenu();

        // Both the initial progress bar and the paging spinner are hidden whatever the result.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.progressBarCircular).setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Clearing loading lets the next scroll retry the same page; rows already loaded stay in
        // items.
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.progressBarCircular).setVisibility(View.GONE);
    }


    @Override
    public void addObject() {
        // empty because there's no button to add object
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
