/*
 * Shows a paged list of trips for the session's current vehicle, filtered by a date chosen from
 * the toolbar date pickers. requestTripList asks VehicleTripsController for one page. onSuccess
 * appends that page to tripItems, gives the list to the adapter, and starts an address lookup for
 * every trip end whose address is missing. onResolveAddressSuccess writes each returned address
 * into the matching trip, and two counters decide when the progress spinner hides. Scrolling to
 * the bottom loads the next page, picking a date clears the list and restarts at page 1, and
 * tapping a trip opens its detail screen.
 */
package com.belnero.view.logged.vehicle.trips;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.Collections2;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.vehicle.AdapterVehicleTrip;
import com.belnero.contract.VehicleTripsContract;
import com.belnero.controller.VehicleTripsController;
import com.belnero.model.Pagination;
import com.belnero.model.vehicle.Trip;
import com.belnero.model.vehicle.TripItem;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

/**
 * Passes itself to the controller as both the context and the VehicleTripsContract callback, and
 * to the adapter as the click listener.
 */
public class VehicleTripsActivity extends AppCompatActivity implements VehicleTripsContract, AdapterVehicleTrip.TripItemClickInterface {

    @BindView(R.id.time_selected)
    TextView timeSelected;

    @BindView(R.id.trips_rv)
    RecyclerView rv;
    private LinearLayoutManager linearLayoutManager;
    private AdapterVehicleTrip adapter;

    @BindView(R.id.progressBarCircular)
    View progressBarCircular;

    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * Both hold dates as "dd/MM/yyyy" text, built with the pattern "%02d/%02d/%d". Only startDate
     * is passed into the trip request.
     */
    private String startDate, endDate;

    /**
     * Replaced by each successful response and read by the scroll listener for isLastPage and
     * nextPage, so it is null until the first onSuccess.
     */
    private Pagination currentPagination;
    private boolean isLoading = false;

    /**
     * Holds every page loaded so far. Address callbacks find trips here by id, and a date change
     * replaces it with a new list.
     */
    public ArrayList<TripItem> tripItems = new ArrayList<>();

    /**
     * Each address lookup started adds one to pendingAddressRequests, and each callback adds one
     * to resolvedAddressRequests. The spinner hides once resolved has caught up with pending.
     */
    public int pendingAddressRequests = 0, resolvedAddressRequests = 0;

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int mVisibleItemCount = linearLayoutManager.getChildCount();
            int mTotalItemCount = linearLayoutManager.getItemCount();
            int mFirstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

            // isLoading blocks a second request while one is in flight. onSuccess and onError clear it.
            if (!isLoading && !currentPagination.isLastPage()) {
                // Example: with 10 rows visible from position 40 out of 50 items, 40 + 10 >= 50,
                // so the next page is requested. The check mFirstVisibleItem >= 0 rules out the -1
                // that is returned when no row is visible. The per_page check stops paging when
                // the list holds less than one full page.
                if ((mVisibleItemCount + mFirstVisibleItem) >= mTotalItemCount && mFirstVisibleItem >= 0 && mTotalItemCount >= VehicleTripsController.per_page) {
                    progressBarCircular.setVisibility(View.VISIBLE);
                    requestTripList(currentPagination.nextPage);
                }
            }
        }
    };

    private void openFromTimeDialog() {

        // The label reads either a single date or "start - end", so the text before the first
        // space is the start date, which presets the picker.
        String timeText = timeSelected.getText().toString();
        if (timeText.contains(" ")) {
            timeText = timeText.substring(0, timeText.indexOf(" "));
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(MyUtil.getDateObjectFromString(timeText));

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, 0, (view, mYear, mMonth, mDay) -> {

            // DatePicker months are zero-based, hence the +1. For example, day 5 with month index
            // 2 becomes "05/03/" followed by the year.
            String date = String.format("%02d/%02d/%d", mDay, mMonth + 1, mYear);
            timeSelected.setText(date);
            startDate = date;
            endDate = endDate;

            // A new list drops the previous date's trips, so the page-1 results are not appended
            // to them.
            tripItems = new ArrayList<>();
            requestTripList(1);

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();

    }

    private void openToTimeDialog() {

        // For a range label, the text after the last space is the end date, which presets the
        // picker.
        String timeText = timeSelected.getText().toString();
        if (timeText.contains(" ")) {
            timeText = timeText.substring(timeText.lastIndexOf(" "));
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(MyUtil.getDateObjectFromString(timeText));

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, 0, (view, mYear, mMonth, mDay) -> {

            String start = timeSelected.getText().toString();
            if (start.contains(" ")) {
                start = start.substring(0, start.indexOf(" "));
            }

            String end = String.format("%02d/%02d/%d", mDay, mMonth + 1, mYear);

            // An end date earlier than the start collapses the filter to that end date alone.
            // Equal dates show a single date, and otherwise the label shows "start - end".
            if (MyUtil.getDateObjectFromString(start).after(MyUtil.getDateObjectFromString(end))) {
                timeSelected.setText(end);
                start = end;
            } else if (start.equals(end)) {
                timeSelected.setText(start);
            } else {
                timeSelected.setText(start + " - " + end);
            }
            startDate = start;
            endDate = end;

            tripItems = new ArrayList<>();
            requestTripList(1);

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();

    }

    /**
     * Sets isLoading, reads the current vehicle and the user's access token from SessionManager,
     * and requests the given page for startDate after reformatting it through MyUtil. The reply
     * arrives in onSuccess or onError.
     */
    private void requestTripList(int pageIndex) {

        isLoading = true;

        SessionManager sessionManager = new SessionManager(getApplicationContext());
        Vehicle v = sessionManager.getCurrentVehicle();

        SessionManager sm = new SessionManager(AppController.getInstance());
        String userToken = sm.getUserSingleAccessToken();

        VehicleTripsController.getTripsList(this, this, v.id, userToken, MyUtil.getStringFormatFromDate(MyUtil.getDateObjectFromString(startDate)), MyUtil.getLanguage(), pageIndex);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_trips);

        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleTrips));
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimary)));

        // The filter starts as today only, with startDate and endDate both set to today's date.
        Calendar c = Calendar.getInstance();
        String date = String.format("%02d/%02d/%d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
        timeSelected.setText(date);
        startDate = date;
        endDate = date;

        // Kept in a field because the scroll listener reads its item counts and first visible
        // position.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        adapter = new AdapterVehicleTrip(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(linearLayoutManager);
        rv.addOnScrollListener(recyclerViewOnScrollListener);

        requestTripList(1);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vehicle_trips, menu);

        MenuItem menuItem = menu.findItem(R.id.action_from);
        // Tints the calendar icon white with SRC_IN, and only on the action_from item.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_date);
        drawable.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_IN);
        menuItem.setIcon(drawable);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onError(String message) {
        // A failure counts as one resolved request, so the spinner can still hide. Clearing
        // isLoading lets a later scroll retry the request.
        this.resolvedAddressRequests++;
        isLoading = false;
        if (resolvedAddressRequests >= pendingAddressRequests) progressBarCircular.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_from:
                openFromTimeDialog();
                return true;
            case R.id.action_to:
                openToTimeDialog();
                return true;
            case android.R.id.home:
                // The toolbar home button behaves like back.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResolveAddressSuccess(String addr, String id, boolean isStart) {

        this.resolvedAddressRequests++;

        // Null entries are skipped and only the first trip with this id is updated. If no trip
        // matches, for example after a date change replaced the list, nothing changes, but the
        // request is still counted.
        ArrayList<TripItem> filteredList = new ArrayList<>(Collections2.filter(this.tripItems, item -> item != null && item.id.equals(id)));
        if (!filteredList.isEmpty()) {
            if (isStart) filteredList.get(0).startAddress = addr;
            else filteredList.get(0).endAddress = addr;
            this.adapter.notifyDataSetChanged();
        }

        if (resolvedAddressRequests >= pendingAddressRequests) progressBarCircular.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Trip trip) {

        // Stored before anything else so the scroll listener sees the newest isLastPage and
        // nextPage.
        this.currentPagination = trip.pagination;
        progressBarCircular.setVisibility(View.GONE);

        if (trip.data.size() == 0) {

            // An empty page adds the placeholder only if none is shown, which avoids stacking
            // duplicates. Trips already in tripItems stay in place.
            if (findViewById(R.id.viewEmpty) == null) {
                root.addView(MyUtil.getEmptyView(this, getResources().getString(R.string.empty_result_no_trips), new ArrayList<>()));
            }

        } else {

            View emptyView = findViewById(R.id.viewEmpty);
            if (emptyView != null) {
                root.removeView(emptyView);
            }

            // Each missing or empty address starts its own lookup. A trip missing both addresses
            // sends two requests with the same id, told apart by the isStart flag.
            for (TripItem item : trip.data) {

                if (item.startAddress == null || item.startAddress.isEmpty()) {
                    progressBarCircular.setVisibility(View.VISIBLE);
                    pendingAddressRequests++;
                    // request address
                    VehicleTripsController.resolveAddress(this, this, item.startLat, item.startLon, item.id, true);
                }
                if (item.endAddress == null || item.endAddress.isEmpty()) {
                    progressBarCircular.setVisibility(View.VISIBLE);
                    pendingAddressRequests++;
                    // request address
                    VehicleTripsController.resolveAddress(this, this, item.endLat, item.endLon, item.id, false);
                }
            }

            this.tripItems.addAll(trip.data);

        }

        // The adapter gets the full accumulated list in both branches, and isLoading is cleared
        // only afterwards.
        adapter.setData(this.tripItems);
        isLoading = false;

    }

    @Override
    public void tripClicked(TripItem ti, int position) {
        Intent intent = new Intent(this, VehicleTripDetailActivity.class);
        // The detail screen receives the trip id and the startDate string under these extra keys.
        intent.putExtra("EXTRA_TRIP_ID", ti.id);
        intent.putExtra("EXTRA_DATE_SELECTED", startDate);
        startActivity(intent);
    }
}
