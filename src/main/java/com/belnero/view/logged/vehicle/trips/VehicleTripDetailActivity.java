/*
 * Shows one vehicle trip as a route on a Google map. Once the map is ready it fetches the trip's
 * points page by page through VehicleTripDetailController and collects them. It then draws a
 * polyline with an "A" marker on the first point, a "B" marker on the last and plain markers in
 * between. Results arrive through the VehicleTripDetailsContract callbacks onSuccess, onError and
 * onResolveAddressSuccess, which chain the next request or the drawing. Tapping a marker gives it
 * the selected icon and restores the previously selected one, resolving the point's address first
 * if it has none, before TripMarkerInfoWindowView shows it.
 */
package com.belnero.view.logged.vehicle.trips;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.common.collect.Collections2;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.VehicleTripDetailsContract;
import com.belnero.controller.VehicleTripDetailController;
import com.belnero.model.Pagination;
import com.belnero.model.vehicle.TripDetailItem;
import com.belnero.model.vehicle.TripDetails;
import com.belnero.util.CustomMapFragment;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VehicleTripDetailActivity extends AppCompatActivity implements OnMapReadyCallback, VehicleTripDetailsContract {
    /**
     * Intent extra keys: the trip id drives every page request, and the date string becomes the
     * toolbar subtitle.
     */
    public static final String EXTRA_DATE_SELECTED = "EXTRA_DATE_SELECTED";
    public static final String EXTRA_TRIP_ID = "EXTRA_TRIP_ID";

    @BindView(R.id.progressBarCircular)
    View progressBarCircular;

    // GPS
    private CustomMapFragment mapFragment;
    /**
     * Ids of the start and end items, compared with a marker tag's id to give a deselected marker
     * back its "A" or "B" icon.
     */
    private String firstMarkerId;
    private String lastMarkerId;

    private GoogleMap googleMap;
    /**
     * Marker currently drawn with the selected icon; null until the first completed selection.
     */
    public Marker selectedMarker;

    // Trip details info
    private String tripId;
    /**
     * Pagination of the last successful response; it stays null until one arrives, and onError
     * uses it to choose the page to retry.
     */
    private Pagination pagination;
    /**
     * Grows across pages and is never cleared. Its items are the same objects that are set as
     * marker tags, so an address written here is also seen through the marker.
     */
    private ArrayList<TripDetailItem> tripDetailItems = new ArrayList<>();

    /**
     * Private methods
     */
    // Draws a custom marker view into a bitmap
    private BitmapDescriptor loadIcon(String title, int layout) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(layout, null);

        // Layouts without a marker_text view give a null lookup, and the resulting exception is
        // caught so that the bare layout is still drawn.
        try {
            ((TextView) view.findViewById(R.id.marker_text)).setText(title);
        } catch (Exception e) {}

        return BitmapDescriptorFactory.fromBitmap(viewToBitmap(view));
    }

    // Resets the selectedMarker tap
    private boolean markerTapSelector(Marker marker) {
        // Only a different previous marker is reset; tapping the same marker again keeps its
        // selected icon. Example: with A selected and a middle marker tapped, A's tag id equals
        // firstMarkerId, so A gets its "A" icon back.
        if (selectedMarker != null && !selectedMarker.equals(marker)) {
            if(((TripDetailItem) Objects.requireNonNull(selectedMarker.getTag())).getInt_toString().equalsIgnoreCase(firstMarkerId)) {
                selectedMarker.setIcon(loadIcon("A", R.layout.view_trip_marker));
            } else if(((TripDetailItem) Objects.requireNonNull(selectedMarker.getTag())).getInt_toString().equalsIgnoreCase(lastMarkerId)) {
                selectedMarker.setIcon(loadIcon("B", R.layout.view_trip_marker));
            } else {
                selectedMarker.setIcon(loadIcon("", R.layout.view_trip_marker_empty));
            }
        }

        selectedMarker = marker;
        marker.showInfoWindow();
        // Returning false lets the map also run its default click handling.
        return false;
    }

    // Prepares and requests vehicle trip details from the API using its controller
    private void requestVehicleTripDetails(int page) {
        SessionManager sessionManager = new SessionManager(AppController.getInstance());
        String userSingleAccessToken = sessionManager.getUserSingleAccessToken();

        // This activity is passed as both context and callback, so the response lands in onSuccess
        // or onError.
        VehicleTripDetailController.getTripDetails(this, this, tripId, userSingleAccessToken, MyUtil.getLanguage(), page);
    }

    /**
     * Public methods
     */
    public static void setToolbar(AppCompatActivity activity, String title, String subtitle) {
        // Static and taking the activity as a parameter, so it works for any AppCompatActivity
        // whose layout has R.id.toolbar. It also reports the title to analytics.
        MyUtil.sendToAnalytics(activity, title);

        Drawable arrow = ContextCompat.getDrawable(activity, R.drawable.ic_back);
        arrow.setColorFilter(ContextCompat.getColor(activity, R.color.toolbar_back_color), PorterDuff.Mode.SRC_ATOP);

        Toolbar topToolbar = activity.findViewById(R.id.toolbar);
        topToolbar.setTitleTextColor(Color.WHITE);
        topToolbar.setSubtitleTextColor(Color.LTGRAY);
        activity.setSupportActionBar(topToolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().setHomeAsUpIndicator(arrow);
        activity.getSupportActionBar().setSubtitle(subtitle);
    }

    // Render GPS points on map to form a line
    // Tags each marker with its item
    private void showTripOnMap(List<TripDetailItem> items) {
        // Returning early also avoids building bounds from no points, which LatLngBounds.Builder
        // does not allow.
        if (items.size() == 0) {
            return;
        }

        PolylineOptions polylineOptions = new PolylineOptions()
                .color(Color.BLUE)
                .width(MyUtil.pxFromDp(this, 5.0f))
                .zIndex(1);

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        // Each trip item is a trip point
        for (int i = 0; i < items.size(); i++){
            // First step: Plot the point in gps and build the marker
            LatLng latLng = new LatLng(items.get(i).latitude,items.get(i).longitude);
            polylineOptions.add(latLng);
            boundsBuilder.include(latLng);
            MarkerOptions markerOptions = new MarkerOptions().position(latLng);

            // Example with three items: index 0 gets "A", index 1 the empty icon and index 2 "B".
            // With a single item only the "A" branch runs, and lastMarkerId is left unchanged.
            if (i == 0){
                markerOptions.icon(loadIcon("A", R.layout.view_trip_marker));
                firstMarkerId = items.get(i).getInt_toString();
            } else if(i == items.size() - 1){
                markerOptions.icon(loadIcon("B", R.layout.view_trip_marker));
                lastMarkerId = items.get(i).getInt_toString();
            } else {
                markerOptions.icon(loadIcon("", R.layout.view_trip_marker_empty));
            }

            // Second step: Put the marker into google map and set your tag as item currently being built
            googleMap.addMarker(markerOptions).setTag(items.get(i));
        }

        // Last step: Compact the polyline into map
        googleMap.addPolyline(polylineOptions);
        // The padding is given in dp and converted to pixels, so the route keeps the same margin
        // from the map edges on any screen density.
        int padding = (int) MyUtil.pxFromDp(VehicleTripDetailActivity.this, 120.0f);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding));
    }

    // Converts a view into a bitmap
    public static Bitmap viewToBitmap(View view) {
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // UNSPECIFIED specs let the view take its natural size, and layout must follow before draw
        // can position its children. A view that measures to zero width or height would make
        // createBitmap fail.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Activity lifecycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_trip_detail);
        ButterKnife.bind(this);

        tripId = getIntent().getStringExtra(EXTRA_TRIP_ID);
        String dateSelected = getIntent().getStringExtra(EXTRA_DATE_SELECTED);

        // Setting toolbar and back button
        setToolbar(VehicleTripDetailActivity.this, getString(R.string.activity_name_VehicleTripDetails), dateSelected);
        progressBarCircular.setVisibility(View.VISIBLE);

        // Google map section
        mapFragment = (CustomMapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Interface implementation
     */
    @Override
    public void onError(String message) {
        if(progressBarCircular != null) {
            progressBarCircular.setVisibility(View.GONE);
        }

        // An error message of "500" re-requests the next page, or page 1 before any page has
        // loaded. Any other message is shown as a toast.
        if(message.equals("500")){
            // Only onSuccess sets pagination, so its nextPage is exactly the page whose request
            // failed. Before any success, page 1 is the page that failed.
            if(pagination != null && pagination.currentPage != null){
                requestVehicleTripDetails(pagination.nextPage);
            } else {
                requestVehicleTripDetails(1);
            }
        } else {
            if(progressBarCircular != null) {
                progressBarCircular.setVisibility(View.GONE);
            }

            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before the first request because showTripOnMap draws onto it when the
        // last page arrives.
        this.googleMap = googleMap;
        requestVehicleTripDetails(1);
        googleMap.setInfoWindowAdapter(new TripMarkerInfoWindowView(this));
        googleMap.setOnMarkerClickListener(marker -> {
            // Selected marker interface change
            String selectedMarkerTag = "";
            // The selected icon is applied at once, before the address is known, while the
            // previous selection is only reset when markerTapSelector runs.
            marker.setIcon(loadIcon(selectedMarkerTag, R.layout.view_trip_marker_selected));

            // If has no item
            TripDetailItem tripDetailItem = (TripDetailItem) marker.getTag();

            if (tripDetailItem == null) {
                return markerTapSelector(marker);
            }

            // If has no address
            if (tripDetailItem.string_address == null || tripDetailItem.string_address.isEmpty()) {
                progressBarCircular.setVisibility(View.VISIBLE);
                // Selection finishes later in onResolveAddressSuccess, and until then
                // selectedMarker still points at the old marker.
                VehicleTripDetailController.resolveAddress(this, this, marker);
            } else {
                // Case when is ok
                return markerTapSelector(marker);
            }

            return false;
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResolveAddressSuccess(String address, Marker marker) {
        // Search for the item based on position provided
        TripDetailItem marker_tag = (TripDetailItem) marker.getTag();
        // Matches by the item's id string rather than by reference. Since the tags are this list's
        // own objects, the address written below also reaches the marker's tag, so the next tap on
        // it skips resolving.
        ArrayList<TripDetailItem> filteredTripDetailItemList = new ArrayList<>(Collections2.filter(tripDetailItems, item -> item != null && item.getInt_toString().equalsIgnoreCase(marker_tag.getInt_toString())));

        // Adds address if item is found
        if(!filteredTripDetailItemList.isEmpty()) {
            filteredTripDetailItemList.get(0).string_address = address;
            markerTapSelector(marker);
        }

        if(progressBarCircular != null) {
            progressBarCircular.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(TripDetails tripDetails) {
        // Pages collect in tripDetailItems, and the route is drawn only once the last page
        // arrives.
        pagination = tripDetails.pagination;

        // Checks if is the last page, and search for more pages if is not
        if (pagination.isLastPage()) {
            // Example with three pages: pages 1 and 2 are each appended and trigger the request
            // for nextPage. Page 3 reports the last page, is appended, and the whole list is drawn
            // once.
            tripDetailItems.addAll(tripDetails.data);

            showTripOnMap(tripDetailItems);

            if(progressBarCircular != null) {
                progressBarCircular.setVisibility(View.GONE);
            }
        } else {
            tripDetailItems.addAll(tripDetails.data);

            requestVehicleTripDetails(pagination.nextPage);
        }
    }
}
