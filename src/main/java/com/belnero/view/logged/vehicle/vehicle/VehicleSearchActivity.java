/*
 * Searches vehicles by typed text and shows the results in a paginated list where a row can be
 * swiped to delete it. A search click stores the text, resets to page 1 and asks VehicleController
 * to search; the reply arrives in onSuccess or onError, which replace or append rows and clear the
 * loading flag. The scroll listener requests pagination.nextPage once the end of the list is
 * visible, so it depends on pagination set by an earlier non-empty reply. Deleting records the row
 * position, asks the controller to delete by id, and onRemovedVehicle removes that same position
 * when the controller confirms.
 */
package com.belnero.view.logged.vehicle.vehicle;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.R;
import com.belnero.adapter.vehicle.AdapterVehicleHistorical;
import com.belnero.adapter.viewholder.ViewHolderVehicleHistoricalAdapter;
import com.belnero.contract.VehiclesPaginatedContract;
import com.belnero.controller.VehicleController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.Pagination;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.util.HistoricalRecyclerViewCallback;
import com.belnero.util.MyUtil;
import com.belnero.util.component.DividerItemDecoration;

import java.util.ArrayList;

public class VehicleSearchActivity extends AppCompatActivity
        implements HistoricalInterface,
        VehiclesPaginatedContract {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @BindView(R.id.editTextSearch)
    EditText editTextSearch;

    @BindView(R.id.viewEmpty)
    View viewEmpty;

    public LinearLayoutManager layoutManager;
    public AdapterVehicleHistorical adapter;

    /**
     * Passed to the adapter at creation and changed in place by clear and add rather than
     * replaced, so results reach the list after notifyDataSetChanged.
     */
    public ArrayList vehicles = new ArrayList();
    /**
     * Row index of the pending delete, read back in onRemovedVehicle; a second swipe before the
     * reply overwrites it.
     */
    public int selectedPosition;
    public ItemTouchHelper itemTouchHelper;

    /**
     * Paging data from the last non-empty reply; its nextPage drives scroll loading, so it stays
     * null until a search returns rows.
     */
    public Pagination pagination;
    /**
     * Set while a request is out. The scroll listener won't ask for another page until onSuccess
     * or onError resets it.
     */
    public boolean loading = false;
    /**
     * Copied from pagination.isLastPage() on each non-empty reply; while true the scroll listener
     * stops asking for pages.
     */
    public boolean lastPage = false;
    /**
     * Page to request next, starting at 1; onSearch resets it and the scroll listener advances it.
     */
    public int page = 1;


    /**
     * Text of the last accepted search, reused for every later page so all pages belong to the
     * same query.
     */
    public String searchText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_material_historical_with_search);

        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleSearchActivity));

        // Hidden until the first request starts.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdapterVehicleHistorical(vehicles, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(VehicleSearchActivity.this));

        // swipe right on a row to delete it
        itemTouchHelper = new ItemTouchHelper(
                new HistoricalRecyclerViewCallback(
                        0,
                        ItemTouchHelper.RIGHT, this,
                        ViewHolderVehicleHistoricalAdapter.class));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Adds infinite scrolling: the listener below asks for further pages as the user nears the
        // end.
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);
    }


    @Override
    public void delete(int position) {
        // Kept so onRemovedVehicle can drop the same row once the controller replies.
        selectedPosition = position;
        // The result comes back through onRemovedVehicle or onNotRemoveVehicle.
        VehicleController.delete(
                getApplicationContext(),
                this,
                adapter.items.get(selectedPosition).id);
    }

    private void loadVehicles() {
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        // Set before the call so scrolling during the request can't start a second page load.
        loading = true;
        VehicleController.search(this, page, searchText);
    }

    @OnClick(R.id.viewSearchButton)
    public void onSearch() {
        MyUtil.hideKeyboard(VehicleSearchActivity.this);
        searchText = editTextSearch.getText().toString();
        // Empty text is refused with a toast and the current list stays as it is; only a non-empty
        // query resets to page 1.
        if (!searchText.isEmpty()) {
            page = 1;
            loadVehicles();
        } else {
            Toast.makeText(this, R.string.text_search_required, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onSuccess(ArrayList<Vehicle> vehicles, Pagination pagination) {
        // An empty first page clears the whole list and shows the empty view.
        if (vehicles.size() > 0) {
            this.pagination = pagination;
            MyUtil.print("TEXT TO SEARCH -> "+searchText);
            MyUtil.print("VEHICLE FOUNDS -> "+vehicles.size());
            // a new search replaces the previous results
            if (page == 1 || vehicles.size() == 0) {
                MyUtil.print("ARRAY CLEAR");
                this.vehicles.clear();
            }
            for(Vehicle vehicle: vehicles) {
                MyUtil.print("VEHICLE FOUND -> "+vehicle.getNameAndPlate());
                this.vehicles.add(vehicle);
            }

            adapter.notifyDataSetChanged();
            loading = false;
            // Read after every non-empty page so the scroll listener knows when to stop.
            lastPage = pagination.isLastPage();
            viewEmpty.setVisibility(View.GONE);
        } else if (page == 1) {
            this.vehicles.clear();
            adapter.notifyDataSetChanged();
            viewEmpty.setVisibility(View.VISIBLE);
            TextView tvEmptyResult = viewEmpty.findViewById(R.id.tv_empty_result);
            tvEmptyResult.setText(getResources().getString(R.string.empty_result_vehicles_search));
            viewEmpty.findViewById(R.id.buttonEmptyResult).setVisibility(View.GONE);
        }
        // Both indicators are hidden after any reply, whichever one was shown.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.progressBarCircular).setVisibility(View.GONE);
    }


    @Override
    public void addObject() {
    }

    @Override
    public void onError(String error) {
        // page was already advanced by the scroll listener, but the next scroll sets it again from
        // the same pagination, so the failed page is retried.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        loading = false;
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.progressBarCircular).setVisibility(View.GONE);
    }



    @Override
    public void onRemovedVehicle() {
        // Removes the row recorded by delete; the full refresh then redraws the list.
        adapter.items.remove(selectedPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNotRemoveVehicle() {
        // Rebinding redraws the swiped row in place, as nothing was removed.
        adapter.notifyDataSetChanged();
    }




    private RecyclerView.OnScrollListener recyclerViewOnScrollListener =
            new RecyclerView.OnScrollListener() {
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
                    // load the next page once the end of the list is reached
                    if (!loading && !lastPage) {
                        // Example: with 10 rows loaded, 4 visible and the first visible at index
                        // 6, 4 + 6 = 10 >= 10 so the next page loads. A total below per_page means
                        // the first page came back short, so no load follows; the >= 0 check rules
                        // out the -1 position of an empty list.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                                firstVisibleItemPosition >= 0
                                && totalItemCount >= VehicleController.per_page
                        ) {
                            findViewById(R.id.progressBarCircular).setVisibility(View.VISIBLE);
                            // Taken from the last reply, not page + 1.
                            page = pagination.nextPage;
                            loadVehicles();
                        }
                    }
                }
            };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
