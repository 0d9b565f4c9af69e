/*
 * Shows the vendors of one category, taken from the VENDOR_CATEGORY_ID extra, as a list that loads
 * page by page and can be filtered from the search box. Page 1 is requested on every resume and on
 * pull-to-refresh, each time after clearing the list. Later pages are requested when scrolling
 * reaches the end. Results come back through onSuccess or onError, which append rows and update
 * the shared loading, lastPage and pagination state that the scroll listener checks. With
 * CALLED_FROM_INNER_CLASS set, the screen acts as a picker: it hides the add button and returns
 * the chosen vendor as the activity result. Otherwise a tap opens the edit screen.
 */
package com.belnero.view.logged.user.vendor;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.belnero.adapter.user.AdapterVendorHistorical;
import com.belnero.adapter.viewholder.ViewHolderVendorAdapter;
import com.belnero.contract.VendorsPaginatedContract;
import com.belnero.controller.VendorController;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.Pagination;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.Vendor;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

public class VendorHistoricalActivity extends AppCompatActivity implements HistoricalInterface,
        VendorsPaginatedContract {

    /* Constants for keys */
    public static final String VENDOR_CATEGORY_ID = "VENDOR_CATEGORY_ID";
    /**
     * Keys of the extras put in the result intent when a vendor is picked in picker mode.
     */
    public static final String VENDOR_ID = "VENDOR_ID";
    public static final String VENDOR_NAME = "VENDOR_NAME";

    /* ButterKnife */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * Set to true when a response has no rows and back to false when rows arrive.
     */
    public boolean emptyResult = false;

    /* Adapter and items */
    public AdapterVendorHistorical adapter;
    /**
     * The same list instance is handed to the adapter in onCreate, so rows appended or cleared
     * here are what the list shows once the adapter is notified.
     */
    public ArrayList vendors = new ArrayList<>();
    /**
     * Row position saved by delete, so that onRemovedVendor knows which row to drop when the
     * removal succeeds.
     */
    public int selectedPosition;

    /* layoutManager */
    public LinearLayoutManager layoutManager;

    /* Others */
    public boolean calledFromInnerClass = false;

    /* Permissions */
    private  ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.VENDOR));

    /* Start pagination  vars */
    public boolean loading = false;
    /**
     * Together with loading, this blocks scroll-triggered requests. It is taken from the latest
     * non-empty page, and loading is set by loadVendors and cleared by onError or by a non-empty
     * onSuccess.
     */
    public boolean lastPage = false;
    /**
     * Page info of the latest non-empty response; its nextPage is the page the scroll listener
     * asks for.
     */
    public Pagination pagination;
    /* End pagination */

    public static void loadVendorPage(VendorHistoricalActivity activity, int page) {
        // Forwards to the private loader so the anonymous scroll listener can request a page
        // through the activity instance.
        activity.loadVendors(page);
    }

    // Get the vendors paginated for a specific category
    private void loadVendors(int page) {
        // Raised before the request goes out, so further scroll events cannot request the same
        // page again while this one is pending.
        loading = true;
        // The category id comes from the launching intent, and the answer arrives through this
        // activity's contract callbacks.
        VendorController.vendorsPaginated(getApplicationContext(), this, page, getIntent().getStringExtra(VENDOR_CATEGORY_ID));
    }

    /**
     * Inflate the menu, this adds items to the action bar if it is present.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search action view is set up with the searchable configuration registered for this
        // activity's component.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        // The search view starts collapsed to its icon and expands when tapped.
        searchView.setIconified(true);
        SearchView.SearchAutoComplete searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);

        // Typing and submitting both just pass the text to the adapter's filter, so only the rows
        // already loaded are filtered and no request is sent from here.
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null)
                    adapter.getFilter().filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adapter != null)
                    adapter.getFilter().filter(query);
                return true;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);

        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Handle action bar item clicks here; the Home/Up button goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes through onBackPressed, which is overridden below to navigate up
                // instead of popping the back stack.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * To pass back, through the parent activity chain
     */
    @Override
    public void onBackPressed() {
        // Starts the parent activity declared for this screen and finishes this one, so back
        // always leads to the parent, whatever screen launched this one.
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Add a new vendor
     */
    @Override
    @OnClick(R.id.fab)
    public void addObject() {
        Intent intent = new Intent(this, VendorAddActivity.class);
        // Tells the add screen which screen started it.
        intent.putExtra("FROM", "UserVendorHistoricalActivity");
        startActivity(intent);
    }

    @Override
    public void delete(int adapterPosition) {
        selectedPosition = adapterPosition;
        // The id is read from the adapter's items at the saved position, and the server's answer
        // arrives in onRemovedVendor or onNotRemoveVendor.
        VendorController.delete(getApplicationContext(), this, adapter.items.get(selectedPosition).id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain the recyclerView, swipeRefreshLayout, root, fab, progressBar,
        // progressBarCircular and search views that this class looks up.
        setContentView(R.layout.layout_material_historical);

        // Bind
        ButterKnife.bind(this);

        // Toolbar
        MyUtil.setToolbar(this, getString(R.string.activity_name_UserVendorHistorical));

        // Can come from outer or inner class
        calledFromInnerClass = getIntent().getBooleanExtra("CALLED_FROM_INNER_CLASS", false);

        // If came from the inner class of this activity
        if (calledFromInnerClass)
            findViewById(R.id.fab).setVisibility(View.GONE);

        // Init layout manager
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Set layout manager to recycler view
        recyclerView.setLayoutManager(layoutManager);

        // Init adapter
        adapter = new AdapterVendorHistorical(vendors, this, calledFromInnerClass);

        // Set adapter to recycler view
        recyclerView.setAdapter(adapter);

        // Item divider
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        // Detect scroll on recycler view
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);

        // Refresh
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Old rows are cleared and the adapter notified before page 1 is requested; otherwise
            // the fresh page would be appended after the rows already shown.
            vendors.clear();
            adapter.notifyDataSetChanged();
            loadVendors(1);
        });
    }

    @Override
    public void onError(String message) {
        // Besides showing the message, this hides both spinners and clears loading, so a later
        // scroll can request the page again.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.progressBarCircular).setVisibility(View.GONE);
    }

    @Override
    public void onRemovedVendor() {
        // Drops the row at the position saved by delete and redraws the list.
        adapter.items.remove(selectedPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNotRemoveVendor() {
        // Redraws the rows without changing the list, so the row whose delete failed is shown as
        // it is.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Call to API for vendors
        // page 1 again: the rows of the earlier load go first, or they show twice
        vendors.clear();
        adapter.notifyDataSetChanged();
        // The result arrives in onSuccess, which rebuilds the list from page 1.
        loadVendors(1);

        // On each resume, the vendor permission list is applied to the rows of this list whose
        // holders are ViewHolderVendorAdapter.
        PermissionController.checkManagePermissionOnView(this, permissions, recyclerView, ViewHolderVendorAdapter.class);
    }

    @Override
    public void onSuccess(ArrayList<Vendor> vendors, Pagination pagination) {
        // Populate the array with the new elements
        if (vendors.size() > 0) {
            // Remove emptyView
            View emptyView = findViewById(R.id.viewEmpty);
            // Removes the placeholder left by an earlier empty response before the rows are shown.
            if (emptyView != null) root.removeView(emptyView);

            // Pagination is only replaced when rows arrive, so an empty response keeps the
            // previous nextPage.
            this.pagination = pagination;

            // New rows are appended after the ones already loaded; for example, two pages of 20
            // give 40 rows.
            for (Vendor vendor : vendors)
                this.vendors.add(vendor);

            // Refresh adapter
            adapter.notifyDataSetChanged();

            // Remove refresh
            swipeRefreshLayout.setRefreshing(false);

            // Page is loaded
            loading = false;
            // Once the server reports the last page, the scroll listener stops asking for more.
            lastPage = pagination.isLastPage();

            emptyResult = false;
            // An earlier empty result hid the add button. Opened as a picker, it stays hidden.
            if (!calledFromInnerClass && new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
                findViewById(R.id.fab).setVisibility(View.VISIBLE);

        } else {
            // Hide fab
            findViewById(R.id.fab).setVisibility(View.GONE);

            // Empty result
            View oldEmptyView = findViewById(R.id.viewEmpty);
            // Any earlier placeholder is removed first, so repeated empty responses do not stack
            // several placeholders in root.
            if (oldEmptyView != null) root.removeView(oldEmptyView);
            root.addView(MyUtil.getEmptyView(this, getResources().getString(R.string.empty_result_vendors), permissions));

            // Remove refresh
            swipeRefreshLayout.setRefreshing(false);

            emptyResult = true;
        }

        // Both the full-screen spinner and the paging spinner are hidden whichever branch ran.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.progressBarCircular).setVisibility(View.GONE);

        // Rebuilding the options menu runs onCreateOptionsMenu again, which creates a fresh search
        // view.
        invalidateOptionsMenu();
    }

    @Override
    public void onVendorSelected(Vendor vendor) {
        // If the call was made from the inner class of this activity
        if (calledFromInnerClass) {
            // Picker mode: the vendor id as a string and its name go back to the caller with
            // RESULT_OK, and this screen closes.
            Intent intent = new Intent();
            intent.putExtra(VENDOR_ID, vendor.getId_toString());
            intent.putExtra(VENDOR_NAME, vendor.getName());
            setResult(Activity.RESULT_OK, intent);
            finish();

        } else {
            // Set the vendor as the current
            AppController.getInstance().setCurrentUserVendor(vendor);

            // The vendor object itself reaches the edit screen through AppController, set just
            // above; only its name goes in the TITLE extra.
            Intent intent = new Intent(this, VendorEditActivity.class);
            intent.putExtra("TITLE", vendor.getName());
            startActivity(intent);
        }
    }

    /**
     * Requests the next page when the last row comes into view and no load is running.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // This is -1 (RecyclerView.NO_POSITION) while nothing is laid out; the check below
            // excludes that case.
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            if (!loading && !lastPage) {
                // For example, with 20 rows, first visible 14 and 6 visible, 14 + 6 >= 20 triggers
                // a load. A list of fewer than 20 rows never pages, so a first page shorter than
                // 20 is treated as complete.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 20) {
                    // The paging spinner is hidden again by onSuccess or onError.
                    findViewById(R.id.progressBarCircular).setVisibility(View.VISIBLE);

                    // nextPage comes from the pagination of the last non-empty response.
                    VendorHistoricalActivity.loadVendorPage(VendorHistoricalActivity.this, pagination.nextPage);
                }
            }
        }
    };

}
