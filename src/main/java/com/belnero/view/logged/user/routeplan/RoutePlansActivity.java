/*
 * Shows a paged list of route plans with pull-to-refresh, endless scrolling and a search action.
 * onCreate binds the views, attaches an adapter built over routePlans and asks RoutePlanController
 * for page 1. Replies come back through onSuccess or onError from RoutePlansPaginatedContract. The
 * scroll listener requests pagination.nextPage when the end of the list is visible, no request is
 * running and the last page has not been reached. onSuccess appends each non-empty page and stores
 * its pagination; an empty reply shows an empty-state view in root instead.
 */
package com.belnero.view.logged.user.routeplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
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
import com.belnero.adapter.user.AdapterRoutePlanHistorical;
import com.belnero.contract.RoutePlansPaginatedContract;
import com.belnero.controller.RoutePlanController;
import com.belnero.model.Pagination;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.RoutePlan;
import com.belnero.util.MyUtil;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

public class RoutePlansActivity extends AppCompatActivity implements RoutePlansPaginatedContract {

    public AdapterRoutePlanHistorical adapter;
    /**
     * Null until the first non-empty onSuccess. The scroll listener reads nextPage only when the
     * list holds at least per_page items, and items are only added alongside this field, so it is
     * set by then.
     */
    public Pagination pagination;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root)
    RelativeLayout root;
    public LinearLayoutManager layoutManager;
    /**
     * loading blocks overlapping requests. It is set in loadRoutePlans and cleared when a
     * response or an error arrives. lastPage stops paging once the server reports the last page.
     */
    public boolean emptyResult = false;
    /**
     * Raw list; onSuccess adds only RoutePlan objects, and pull-to-refresh clears it.
     */
    public ArrayList routePlans = new ArrayList();
    public boolean loading = false;
    public boolean lastPage = false;
    /**
     * Passed to MyUtil.getEmptyView when a reply has no route plans; it holds the single
     * ROUTE_PLAN permission.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(new String[]{UserPermission.ROUTE_PLAN}));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_StartRoutePlanActivity));

        // The layout's floating action button is hidden here and again when an empty result
        // arrives.
        findViewById(R.id.fab).setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AdapterRoutePlanHistorical(routePlans, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);

        // Pull-to-refresh restarts from page 1 with the list emptied: the adapter shows this same list.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            routePlans.clear();
            adapter.notifyDataSetChanged();
            loadRoutePlans(1);
        });

        // first page
        loadRoutePlans(1);
    }

    // ---------------------     RecyclerView OnScrollListener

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
            // Returns RecyclerView.NO_POSITION (-1) when nothing is laid out, which the check
            // below rejects.
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            if (!loading && !lastPage) {
                // Example: 20 items, 6 visible from position 14, so 6 + 14 = 20 >= 20 and the next
                // page loads if 20 >= per_page. A first page shorter than per_page never triggers
                // a request.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0
                        && totalItemCount >= RoutePlanController.per_page) {

                    // show loading icon
                    findViewById(R.id.progressBarCircular).setVisibility(View.VISIBLE);

                    // Goes through the static helper, which just calls loadRoutePlans with the
                    // page from the last stored pagination.
                    loadRoutePlansPage(RoutePlansActivity.this, pagination.nextPage);
                }
            }
        }
    };

    // ---------------------     Loaders

    public static void loadRoutePlansPage(RoutePlansActivity activity, int page) {
        activity.loadRoutePlans(page);
    }

    private void loadRoutePlans(int page) {
        // Set before the request so that scroll events arriving while it runs do not send
        // duplicate requests.
        loading = true;
        RoutePlanController.routePlansSlimPaginated(this, page);
    }

    // ---------------------     Menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // action_search in this menu opens RoutePlanSearchActivity in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_search_paginated, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home arrow behaves like the back button.
                onBackPressed();
                return true;
            case R.id.action_search:
                startActivity(new Intent(this, RoutePlanSearchActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // ---------------------     RoutePlansPaginatedContract

    @Override
    public void onSuccess(ArrayList<RoutePlan> routePlans, Pagination pagination) {
        // Only a non-empty reply updates pagination and lastPage. An empty one leaves both as they
        // were and only clears loading.
        if (routePlans.size() > 0) {
            View viewEmpty = findViewById(R.id.viewEmpty);
            if (viewEmpty != null) {
                // Removes an empty-state view left by an earlier empty reply, so a refresh that
                // now returns data shows the list.
                root.removeView(viewEmpty);
            }

            this.pagination = pagination;
            for (RoutePlan routePlan : routePlans) {
                this.routePlans.add(routePlan);
            }
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
            loading = false;
            // Once the server marks this page as the last, the scroll listener stops asking for
            // more.
            lastPage = pagination.isLastPage();
            emptyResult = false;
        } else {
            findViewById(R.id.fab).setVisibility(View.GONE);
            root.addView(MyUtil.getEmptyView(this, getResources().getString(R.string.empty_result_route_plans),
                    permissions));
            swipeRefreshLayout.setRefreshing(false);
            loading = false;
            emptyResult = true;
        }
        invalidateOptionsMenu();
        // progressBarCircular is the indicator the scroll listener shows. Both bars are hidden
        // after every reply, whether it has data or is empty.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.progressBarCircular).setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        // The list and pagination stay unchanged and loading is cleared, so the next qualifying
        // scroll asks for the same nextPage again.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.progressBarCircular).setVisibility(View.GONE);
    }
}
