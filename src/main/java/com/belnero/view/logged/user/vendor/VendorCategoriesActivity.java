/*
 * Lists vendor categories and lets the user open the vendors of one, either to browse or, in
 * picker mode, to choose a vendor and hand it back to the caller. onCreate binds the views, reads
 * the CALLED_FROM_INNER_CLASS flag and asks VendorController for the categories. The controller
 * answers through onVendorCategoriesLoaded, onVendorCategoriesEmpty or onError, and each of these
 * stops the refresh spinner and hides the progress bar. In picker mode, choosing a category starts
 * VendorHistoricalActivity for a result, and onActivityResult passes VENDOR_ID and VENDOR_NAME on
 * to this activity's own caller before finishing. The adapter field is shared between the loaded
 * list and the search box, which filters it once it exists.
 */
package com.belnero.view.logged.user.vendor;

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
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.R;
import com.belnero.adapter.user.AdapterVendorCategory;
import com.belnero.contract.VendorCategoriesContract;
import com.belnero.controller.VendorController;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

public class VendorCategoriesActivity extends AppCompatActivity implements VendorCategoriesContract, HistoricalInterface {
    //region Public Fields
    public static final String CALLED_FROM_INNER_CLASS = "CALLED_FROM_INNER_CLASS";
    /**
     * Request code used only when a category is opened in picker mode; onActivityResult forwards a
     * result only when it carries this code.
     */
    public static final int REQUEST_CODE = 1001;
    //endregion

    //region Butterknife
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.root) RelativeLayout root;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    //endregion

    //region Private Fields
    private AdapterVendorCategory adapter;
    /**
     * One permission list is used in three places: the permission check in onCreate, the empty
     * view, and the canManage test that decides whether the add button may reappear.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.VENDOR));
    //endregion

    //region Public Fields
    public boolean calledFromInnerClass = false;
    //endregion

    @OnClick(R.id.fab)
    @Override
    public void addObject() {
        // Opens the add screen with startActivity, not for a result, so a vendor added here never
        // comes back through onActivityResult.
        Intent i = new Intent(this, VendorAddActivity.class);
        i.putExtra("FROM", "UserVendorHistoricalActivity");
        startActivity(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four conditions must hold: the picker request code, RESULT_OK, and both the id and
        // the name present. If any one fails, the result is ignored and this list stays open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data.getStringExtra("VENDOR_ID") != null && data.getStringExtra("VENDOR_NAME") != null) {
            Intent i = new Intent();
            i.putExtra("VENDOR_ID", data.getStringExtra("VENDOR_ID"));
            i.putExtra("VENDOR_NAME", data.getStringExtra("VENDOR_NAME"));

            // Sending the same pair back with RESULT_OK and then finishing passes the chosen
            // vendor up one more level, to whatever started this screen for a result.
            setResult(RESULT_OK, i);
            finish();
        }
    }

    /**
     * Does nothing beyond the default; the toolbar home button in onOptionsItemSelected also
     * routes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_historical);
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        //region Toolbar
        MyUtil.setToolbar(this, getString(R.string.activity_name_UserVendorHistorical));
        //endregion

        //region CallFromInnerClass
        this.calledFromInnerClass = getIntent().getBooleanExtra(CALLED_FROM_INNER_CLASS, false);

        // In picker mode the add button is hidden as soon as the screen opens.
        if (calledFromInnerClass)
            findViewById(R.id.fab).setVisibility(View.GONE);
        //endregion

        swipeRefreshLayout.setOnRefreshListener(() -> VendorController.categories(VendorCategoriesActivity.this));

        // This is the first load; pull-to-refresh makes the same controller call, so both paths
        // end in the same three callbacks.
        VendorController.categories(this);

        //region Permission
        PermissionController.checkManagePermissionOnView(this, permissions, null, null);
        //endregion
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        // Links the search view to the searchable configuration registered for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconified(true);
        ((SearchView.SearchAutoComplete) searchView.findViewById(androidx.appcompat.R.id.search_src_text)).setTextColor(Color.WHITE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // The adapter is null until the first successful load, so a query typed before
                // that is dropped instead of filtered.
                if (adapter != null)
                    adapter.getFilter().filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adapter != null)
                    adapter.getFilter().filter(query);
                // Returning true on submit marks the query as handled, so the SearchView takes no
                // default action of its own. The query is filtered the same way as while typing.
                return true;
            }

        });
        return true;
    }

    /**
     * Required by the contract; on this screen a delete request does nothing.
     */
    @Override
    public void delete(int position) {
    }

    @Override
    public void onError(String error) {
        // Stops both loading indicators before the message appears, so a failed pull-to-refresh
        // does not leave the spinner running.
        swipeRefreshLayout.setRefreshing(false);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        Toast.makeText(VendorCategoriesActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onVendorCategoriesEmpty() {
        // An empty result hides the add button; onVendorCategoriesLoaded is the only place that
        // may show it again.
        findViewById(R.id.fab).setVisibility(View.GONE);
        View oldEmptyView = findViewById(R.id.viewEmpty);
        // Removes any empty view left by an earlier empty result, so repeated refreshes do not
        // stack copies of it.
        if (oldEmptyView != null)
            root.removeView(oldEmptyView);
        root.addView(MyUtil.getEmptyView(VendorCategoriesActivity.this, getResources().getString(R.string.empty_result_vendors), permissions));
        swipeRefreshLayout.setRefreshing(false);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    @Override
    public void onVendorCategoriesLoaded(ArrayList<KeyValue> list) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Each load builds a new adapter. That adapter also replaces the one the search box
        // filters, so older filter state is discarded.
        adapter = new AdapterVendorCategory(list, this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setRefreshing(false);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        // Clears an empty view left by a previous empty refresh now that there is data to show.
        View view = findViewById(R.id.viewEmpty);
        if (view != null)
            root.removeView(view);
        // Shows the add button again, hidden by an earlier empty result, outside picker mode.
        if (!calledFromInnerClass && new SessionManager(getApplicationContext()).getUser().permissions.canManage(permissions))
            findViewById(R.id.fab).setVisibility(View.VISIBLE);
    }

    @Override
    public void onVendorCategorySelected(KeyValue category) {
        // The chosen category's key is sent as VENDOR_CATEGORY_ID. The picker flag is forwarded
        // under the same CALLED_FROM_INNER_CLASS key.
        Intent i = new Intent(this, VendorHistoricalActivity.class);
        i.putExtra("VENDOR_CATEGORY_ID", category.getKey());
        i.putExtra(CALLED_FROM_INNER_CLASS, calledFromInnerClass);

        // Only picker mode waits for a result; browsing mode opens the vendor list and forgets it.
        if (calledFromInnerClass)
            startActivityForResult(i, REQUEST_CODE);
        else
            startActivity(i);
    }
}
