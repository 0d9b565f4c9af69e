/*
 * Searches route plans by free text and shows the results in a paginated list. A search button
 * click runs onSearch, which resets to page 1 and calls loadRoutePlans. That method raises the
 * loading flag and asks RoutePlanController.search for the page, passing this activity as the
 * contract that receives onSuccess or onError. onSuccess replaces the list on page 1, appends to
 * it on later pages, and stores the Pagination it gets back. The scroll listener uses that
 * Pagination to request the next page when the user reaches the end of the loaded items. The
 * fields loading, lastPage, page, searchText and pagination are shared state between the listener,
 * the search action and the callbacks.
 */
package com.belnero.view.logged.user.routeplan;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.R;
import com.belnero.adapter.user.AdapterRoutePlanHistorical;
import com.belnero.contract.RoutePlansPaginatedContract;
import com.belnero.controller.RoutePlanController;
import com.belnero.model.Pagination;
import com.belnero.model.user.RoutePlan;
import com.belnero.util.MyUtil;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;

public class RoutePlanSearchActivity extends AppCompatActivity implements RoutePlansPaginatedContract
{
    /**
     * Blocks a second request while one is in flight; a non-empty onSuccess or onError clears it again.
     */
    public boolean  loading  = false;
    /**
     * Set from pagination.isLastPage() after each non-empty result; while true, scrolling requests
     * no more pages.
     */
    public boolean  lastPage = false;
    /**
     * The text of the last submitted search, reused unchanged when the next page is fetched.
     */
    public String   searchText = "";
    /**
     * Page number sent with the request: reset to 1 by onSearch and set to pagination.nextPage by
     * the scroll listener before each fetch.
     */
    public int      page     = 1;
    /**
     * Null until the first non-empty response; the scroll listener can only read it after items
     * exist, which needs such a response.
     */
    public Pagination pagination;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editTextSearch)
    EditText editTextSearch;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    /**
     * The same list instance the adapter displays, so it is cleared and filled in place and then
     * followed by notifyDataSetChanged.
     */
    public ArrayList routePlans = new ArrayList();
    public AdapterRoutePlanHistorical adapter;
    public LinearLayoutManager        layoutManager;
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount      = layoutManager.getChildCount();
            int totalItemCount        = layoutManager.getItemCount();
            int firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition();

            // Load the next page once the end of a full page of results is reached
            if (!loading && !lastPage)
            {
                // Example with per_page 20 and 20 items loaded: the first visible item is 12 and 8
                // are visible, so 12 + 8 = 20 >= 20 and a fetch starts.
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, and that case
                // is excluded. A first page shorter than per_page never triggers paging.
                if ((visibleItemCount + firstVisibleItemIndex) >= totalItemCount && firstVisibleItemIndex >= 0 && totalItemCount >= RoutePlanController.per_page)
                {
                    // The circular bar marks a paging load; onSuccess and onError hide it again.
                    findViewById(R.id.progressBarCircular).setVisibility(View.VISIBLE);
                    // page must be updated before loadRoutePlans, because the search call reads
                    // it.
                    page = pagination.nextPage;
                    loadRoutePlans();
                }
            }
        }
    };

    private void loadRoutePlans()
    {
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        // Raised before the request so that further scroll events during the call do not start a
        // duplicate fetch.
        loading = true;
        RoutePlanController.search(this, page, searchText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical_with_search);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_RoutePlanSearchActivity));
        // Neither the progress bar nor the empty view shows until the first search returns.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdapterRoutePlanHistorical(routePlans, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        // Registered last, because the listener reads layoutManager, which is assigned above.
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);
    }

    @Override
    public void onError(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Clearing the flag lets the next scroll retry; page still holds the value that failed.
        loading = false;
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.progressBarCircular).setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.viewSearchButton)
    public void onSearch()
    {
        MyUtil.hideKeyboard(this);
        searchText = editTextSearch.getText().toString();
        // An empty field sends no request and only shows a toast.
        if (!searchText.isEmpty())
        {
            // Restarting at page 1 makes onSuccess replace the old results instead of appending to
            // them.
            page = 1;
            loadRoutePlans();
        }
        else
        {
            Toast.makeText(this, R.string.text_search_required, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(ArrayList<RoutePlan> values, Pagination pagination)
    {
        // Any empty response, whatever the page, clears the list and shows the empty-state view.
        if (values.size() > 0)
        {
            this.pagination = pagination;

            // Page 1 replaces the previous results; later pages are appended after the existing
            // ones.
            if (page == 1 || values.size() == 0)
            {
                routePlans.clear();
            }

            for (RoutePlan object : values)
            {
                routePlans.add(object);
            }

            adapter.notifyDataSetChanged();
            loading = false;
            lastPage = pagination.isLastPage();
            viewEmpty.setVisibility(View.GONE);
        }
        else
        {
            routePlans.clear();
            adapter.notifyDataSetChanged();
            viewEmpty.setVisibility(View.VISIBLE);
            ((TextView) viewEmpty.findViewById(R.id.tv_empty_result)).setText(getResources().getString(R.string.empty_result_route_plans));
            // The empty state here offers no action button, so it is hidden.
            viewEmpty.findViewById(R.id.buttonEmptyResult).setVisibility(View.GONE);
        }
        // Both progress indicators are hidden whichever branch ran.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.progressBarCircular).setVisibility(View.GONE);
    }
}
