/*
 * Drives a paged vehicle list through VehicleController: loadVehicles asks for the current page,
 * and the controller answers through onSuccess or onError, which fill or replace the rows and stop
 * the progress indicators. The page, loading and lastPage fields are shared by the scroll
 * listener, pull-to-refresh and these callbacks, and loading keeps the scroll listener from asking
 * for another page while one is pending. Deleting takes two steps: delete records the row index
 * and asks the controller, which later calls onRemovedVehicle or onNotRemoveVehicle. The bound
 * views exist only after onCreateView, so every callback relies on it having run.
 */
package com.belnero.view.logged.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnero.R;
import com.belnero.adapter.vehicle.AdapterVehicleHistorical;
import com.belnero.adapter.viewholder.ViewHolderVehicleHistoricalAdapter;
import com.belnero.contract.VehiclesPaginatedContract;
import com.belnero.controller.VehicleController;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.Pagination;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.util.MyUtil;
import com.belnero.util.component.DividerItemDecoration;
import com.belnero.view.logged.vehicle.vehicle.VehicleSearchActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The user's vehicles, shown by MainActivity when no vehicle is chosen or from the drawer. Pages
 * are appended as the list scrolls; a row chooses the vehicle, a swipe deletes it and the fab adds
 * one (if the plan allows it).
 */
public class VehiclesFragment extends Fragment implements HistoricalInterface, VehiclesPaginatedContract {

    /**
     * The fields below are filled by VehiclesFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and are nulled again if its unbind runs.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.progressBar)
    View progressBar;
    @BindView(R.id.progressBarCircular)
    View progressBarCircular;

    /**
     * Read by the scroll listener to work out which rows are on screen.
     */
    public LinearLayoutManager layoutManager;
    public AdapterVehicleHistorical adapter;

    /**
     * Handed to the adapter in onCreateView; onSuccess clears it and appends to it rather than
     * assigning a new list.
     */
    public ArrayList<Vehicle> vehicles = new ArrayList<>();
    /**
     * Adapter index of the row being deleted, removed in onRemovedVehicle.
     */
    public int selectedPosition;

    /**
     * Paging data from the last non-empty response; the scroll listener takes nextPage from it.
     */
    public Pagination pagination;
    /**
     * Set true by loadVehicles and back to false by a non-empty response or an error; while it is
     * true the scroll listener starts no request.
     */
    public boolean loading = false;
    /**
     * Taken from the last non-empty response; once true, scrolling requests no further page.
     */
    public boolean lastPage = false;
    /**
     * Page number sent by the next loadVehicles; 1 makes onSuccess replace the list instead of
     * appending.
     */
    public int page = 1;

    /**
     * Checked by PermissionController for the fab and the swipe, and passed on to the empty view.
     */
    private ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE));
    /**
     * Fab visibility as left by the permission check; onSuccess restores this value after an empty
     * result hid the fab, rather than forcing it visible.
     */
    private int fabVisibility = View.VISIBLE;

    public VehiclesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is not invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflatedView = layoutInflater.inflate(R.layout.fragment_vehicles, viewGroup, false);
        ButterKnife.bind(this, inflatedView);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdapterVehicleHistorical(vehicles, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);
        // pull to refresh reloads from the first page
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadVehicles();
        });

        // hides the fab or attaches swipe-to-delete, as the user's permissions allow
        PermissionController.checkManagePermissionOnFragmentView(this, inflatedView, permissions, recyclerView, ViewHolderVehicleHistoricalAdapter.class);
        // Read only after the permission check, which may already have hidden the fab.
        fabVisibility = inflatedView.findViewById(R.id.fab).getVisibility();

        // First load, with page still at 1.
        loadVehicles();

        return inflatedView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Drops items already in the shared menu so that only the search action shows.
        menu.clear();
        menuInflater.inflate(R.menu.menu_search_paginated, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_search) {
            startActivity(new Intent(getActivity(), VehicleSearchActivity.class));
            return true;
        }
        // Returning false lets other handlers, such as the host activity, process the item.
        return false;
    }

    private void loadVehicles() {
        // loading is raised before the request so that a scroll event in the meantime does not
        // start a second one.
        progressBar.setVisibility(View.VISIBLE);
        loading = true;
        VehicleController.vehiclesPaginated(getActivity(), this, page);
    }

    @OnClick(R.id.fab)
    @Override
    public void addObject() {
        // opens PlanVehicleLimitActivity instead when the plan allows no more vehicles
        VehicleController.createNewVehicle(getActivity());
    }

    @Override
    public void delete(int position) {
        selectedPosition = position;
        // The activity goes as context: the controller's dialog needs one.
        VehicleController.delete(getActivity(), this, adapter.items.get(selectedPosition).id);
    }

    @Override
    public void onSuccess(ArrayList<Vehicle> vehicles, Pagination pagination) {
        // The answer can arrive after the fragment has been replaced.
        if (getActivity() == null) {
            return;
        }
        // the first page replaces what was listed, an empty one included
        if (page == 1) {
            this.vehicles.clear();
        }
        // With page 1 and three vehicles, the list was cleared above and ends with exactly those
        // three; with page 2 they are added after the rows already there.
        if (vehicles.size() > 0) {
            View emptyView = root.findViewById(R.id.viewEmpty);
            if (emptyView != null) {
                root.removeView(emptyView);
            }
            root.findViewById(R.id.fab).setVisibility(fabVisibility);

            // pagination is stored only here, so an empty response leaves the previous nextPage in
            // place.
            this.pagination = pagination;
            this.vehicles.addAll(vehicles);
            loading = false;
            lastPage = pagination.isLastPage();
        } else {
            // Any earlier empty view is removed before a new one is added, so repeated empty
            // results leave only one in root.
            root.findViewById(R.id.fab).setVisibility(View.GONE);
            View oldEmpty = root.findViewById(R.id.viewEmpty);
            if (oldEmpty != null) {
                root.removeView(oldEmpty);
            }
            root.addView(MyUtil.getEmptyViewOnFragment(this, getActivity(), getString(R.string.empty_result_vehicles), permissions));
        }
        // Full redraw, since rows may have been both cleared and added.
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        progressBarCircular.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(String error) {
        if (getActivity() != null) {
            swipeRefreshLayout.setRefreshing(false);
            loading = false;
            progressBar.setVisibility(View.GONE);
            progressBarCircular.setVisibility(View.GONE);
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRemovedVehicle() {
        // Removes by the index stored in delete, then redraws the whole list.
        adapter.items.remove(selectedPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNotRemoveVehicle() {
        // redraws the swiped row in place
        adapter.notifyDataSetChanged();
    }

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    // load the next page once the end of the list is reached
                    if (!loading && !lastPage) {
                        // With 5 rows on screen, the first at index 15 and 20 rows loaded, 5 + 15
                        // >= 20 asks for the next page; firstVisibleItemPosition is -1 when
                        // nothing is laid out, and a list with fewer rows than
                        // VehicleController.per_page never pages.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                                firstVisibleItemPosition >= 0
                                && totalItemCount >= VehicleController.per_page
                        ) {
                            progressBarCircular.setVisibility(View.VISIBLE);
                            // The nextPage of the last stored pagination becomes the page that
                            // loadVehicles sends.
                            page = pagination.nextPage;
                            loadVehicles();
                        }
                    }
                }
            };
}
