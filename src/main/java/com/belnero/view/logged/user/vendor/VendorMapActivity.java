/*
 * Lets the user choose a position by dragging a map under a marker that stays fixed on screen.
 * onWindowFocusChanged measures the marker's screen point, and onMapReady stores the map. onDrag
 * needs both of these: when a move is followed by an up, it converts that point to coordinates.
 * refreshView then reverse-geocodes the coordinates into the address text. The save click returns
 * LATITUDE, LONGITUDE and ADDRESS as strings. If the screen is opened with FROM_EDIT and saved
 * coordinates, the map starts there.
 */
package com.belnero.view.logged.user.vendor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.belnero.R;
import com.belnero.util.CustomMapFragment;
import com.belnero.util.MapWrapperLayout;
import com.belnero.util.MyUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VendorMapActivity extends AppCompatActivity implements OnMapReadyCallback, MapWrapperLayout.OnDragListener {

    /* ButterKnife */
    @BindView(R.id.marker_icon_view)
    ImageView mMarkerImageView;
    @BindView(R.id.mMarkerParentView)
    View mMarkerParentView;
    @BindView(R.id.location_text_view)
    TextView location_text_view;

    /* Google map */
    private GoogleMap googleMap;
    private CustomMapFragment customMapFragment;
    /**
     * Sizes in pixels, -1 until onWindowFocusChanged measures them.
     */
    private int imageParentWidth = -1, imageParentHeight = -1, imageHeight = -1;
    private int centerX = -1, centerY = -1;
    private int zoomLevel = 14; // initial zoom level
    /**
     * These are boxed so that null can mean no position chosen yet; refreshView returns early in
     * that case.
     */
    private Double latitude;
    private Double longitude;
    private String address;

    private boolean action_down = false, action_move = false, action_up = false;
    /**
     * Two slots that take turns holding the down, move and up flags of successive touch events, so
     * onDrag can see the previous event next to the current one.
     */
    private boolean[] actionOne = new boolean[3];
    private boolean[] actionTwo = new boolean[3];
    /**
     * Selects the slot for the next event: 0 means actionOne, 1 means actionTwo.
     */
    private int index = 0;

    /**
     * Reverse-geocodes the current coordinates to at most one address. On IOException the list
     * stays empty and the address and text are cleared.
     */
    private void refreshView() {
        // If the user didn't enter any coordinate
        if (latitude == null || longitude == null)return;

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = new ArrayList<>();

        try {
            // Asks for at most one address; a null or empty list is handled below.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure, the stored address and the shown text are cleared so an earlier address
            // is not returned.
            address = null;
            location_text_view.setText("");
        }

        // If the geocoder return some address
        if (addresses != null && addresses.size() > 0) {
            address = addresses.get(0).getAddressLine(0) != null ? addresses.get(0).getAddressLine(0) : null;
            String city = addresses.get(0).getAddressLine(1) != null ? addresses.get(0).getAddressLine(1) : null;
            String state = addresses.get(0).getAddressLine(2) != null ? addresses.get(0).getAddressLine(2) : null;
            String country = addresses.get(0).getAddressLine(3) != null ? addresses.get(0).getAddressLine(3) : null;

            // Compose the address string
            String addressString = address;

            if (city != null)
                addressString = addressString + ", " + city;

            if (state != null)
                addressString = addressString + ", " + state;

            if (country != null)
                addressString = addressString + ", " + country;

            // If actually obtain an address
            if (addressString != null)
                location_text_view.setText(addressString);
        }
    }

    /**
     * To save coordinates
     */
    @OnClick(R.id.textViewList)
    public void goToCustomerList() {
        Intent returnIntent = new Intent();

        // A null coordinate becomes the string "null", which onMapReady treats as no saved
        // position when the screen is opened again.
        returnIntent.putExtra("LATITUDE", String.valueOf(latitude));
        returnIntent.putExtra("LONGITUDE", String.valueOf(longitude));
        // Stays null if no address was resolved.
        returnIntent.putExtra("ADDRESS", address);

        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Initial method
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_map);

        // Binding
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.text_position));

        // The fragment reports raw touch events to onDrag, and getMapAsync later calls onMapReady
        // with the map.
        customMapFragment = (CustomMapFragment) getFragmentManager().findFragmentById(R.id.map);
        customMapFragment.setOnDragListener(this);
        customMapFragment.getMapAsync(this); // initMap
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Get screen size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Views have sizes only after layout, which has happened by the time the window gains
        // focus.
        imageParentWidth = mMarkerParentView.getWidth();
        imageParentHeight = mMarkerParentView.getHeight();
        imageHeight = mMarkerImageView.getHeight();

        centerX = imageParentWidth / 2;
        // The point is half the image height below the parent's centre; for example, a 400x600
        // parent with an 80 px image gives (200, 340).
        centerY = imageParentHeight / 2 + imageHeight / 2;
    }

    @Override
    public void onDrag(MotionEvent motionEvent) {
        // At most one flag is true; other actions such as cancel leave all three false.
        action_down = motionEvent.getAction() == MotionEvent.ACTION_DOWN;
        action_move = motionEvent.getAction() == MotionEvent.ACTION_MOVE;
        action_up = motionEvent.getAction() == MotionEvent.ACTION_UP;

        // For the events down, move, move, up, the slots go: one = down, two = move, one = move,
        // two = up. After the up, actionOne[1] and actionTwo[2] are both true.
        if (index == 0) {
            actionOne[0] = action_down;
            actionOne[1] = action_move;
            actionOne[2] = action_up;
            index += 1;

        } else {
            actionTwo[0] = action_down;
            actionTwo[1] = action_move;
            actionTwo[2] = action_up;
            index = 0;
        }

        // Only a move followed directly by an up, stored in either order across the two arrays,
        // triggers an update.
        if ((actionOne[1] && actionTwo[2]) || (actionTwo[1] && actionOne[2])) {
            Projection projection = null;

            // The projection stays null until onMapReady has stored the map, and then the drag is
            // ignored.
            if (googleMap != null && googleMap.getProjection() != null)
                projection = googleMap.getProjection();

            if (projection != null) {
                // Convert point to position
                LatLng centerLatLng = projection.fromScreenLocation(new Point(centerX, centerY));

                latitude = centerLatLng.latitude;
                longitude = centerLatLng.longitude;

                refreshView();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap mgoogleMap) {
        // Stored for onDrag, which reads the projection from it.
        googleMap = mgoogleMap;

        // Show saved location if the activity comes from the edit vendor view
        if (getIntent().getBooleanExtra("FROM_EDIT", false) &&
                getIntent().getStringExtra("LATITUDE") != null && !getIntent().getStringExtra("LATITUDE").equalsIgnoreCase("null") &&
                getIntent().getStringExtra("LONGITUDE") != null && !getIntent().getStringExtra("LONGITUDE").equalsIgnoreCase("null")) {

            // Double.valueOf throws NumberFormatException if the extra is not a number.
            latitude = Double.valueOf(getIntent().getStringExtra("LATITUDE"));
            longitude = Double.valueOf(getIntent().getStringExtra("LONGITUDE"));

            // Moves the camera so the saved position sits under the fixed marker, at zoom 14.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomLevel);
            googleMap.animateCamera(cameraUpdate);

            // Update the field with the address associated with the coordinates
            refreshView();
        }

        // Hides the my-location button and shows the zoom buttons.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closes without calling setResult, so the caller gets RESULT_CANCELED and no
            // coordinates.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
