/*
 * Shows a map on which the user places the current vehicle's parking spot and saves it. onCreate
 * opens a loading dialog and asks CustomMapFragment for the map. onMapReady stores the map and
 * requests the parking history through VehicleParkingPositionController, which answers through the
 * contract callbacks onSuccessHistory, onSuccess and onError. onWindowFocusChanged measures the
 * screen point under the pin overlay. Each drag release turns that point into latitude and
 * longitude and reverse-geocodes it into the address label. The save button sends those
 * coordinates with the current time, and one progressDialog field serves both loading and saving.
 */
package com.belnero.view.logged.vehicle.vehicle;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.belnero.R;
import com.belnero.contract.VehicleParkingPositionContract;
import com.belnero.controller.VehicleParkingPositionController;
import com.belnero.model.vehicle.ParkingPosition;
import com.belnero.util.CustomMapFragment;
import com.belnero.util.MapWrapperLayout;
import com.belnero.util.MyDialogUtil;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class VehicleParkingPositionActivity extends AppCompatActivity implements MapWrapperLayout.OnDragListener, OnMapReadyCallback, VehicleParkingPositionContract {


    /**
     * All measurements stay -1 until onWindowFocusChanged reads the laid-out views.
     */
    private int imageParentWidth = -1;
    private int imageParentHeight = -1;
    private int imageHeight = -1;
    private int centerX = -1;
    private int centerY = -1;
    @BindView(R.id.marker_view_incl)
    View mMarkerParentView;
    @BindView(R.id.marker_icon_view)
    ImageView mMarkerImageView;
    @BindView(R.id.fab_save_parking)
    FloatingActionButton fab_save_parking;
    @BindView(R.id.fab_grid)
    FloatingActionButton fab_grid;
    private CustomMapFragment customMapFragment;
    private ParkingPosition lastParking;
    private GoogleMap googleMap;
    private LatLng userPoint;
    /**
     * Camera target used when there is neither a parking history nor known coordinates.
     */
    private LatLng italy = new LatLng(41.87194, 12.56738);
    /**
     * Null until the first drag release sets them; they are both the saved position and the start
     * point for navigation.
     */
    private Double latitude, longitude;
    private ProgressDialog progressDialog;

    /*
    Methods
    */
    private void callServer_saveParking() {
        String time = String.valueOf(DateFormat.format("yyyy-MM-dd'T'kk:mm:ss.SSSZ", Calendar.getInstance().getTime()));
        // Any literal "SSS" the formatter leaves in the text becomes "000", so the fraction part
        // of the timestamp reads as zero.
        time = time.replaceAll("SSS", "000");

        JsonObject body = new JsonObject();
        JsonObject parking = new JsonObject();
        parking.addProperty("latitude", latitude);
        parking.addProperty("longitude", longitude);
        parking.addProperty("parking_time", time);
        body.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        body.addProperty("locale", MyUtil.getLanguage());
        body.add("parking_position", parking);

        // This replaces the loading dialog reference; onSuccess or onError dismisses it.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_vehicle_parking_position_add));

        VehicleParkingPositionController.save(
                getApplicationContext(), VehicleParkingPositionActivity.this,
                new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                body);
    }

    /**
     * Returns up to four address lines of the first geocoder result, joined by commas, so lines
     * "A" and "B" give "A,B", and shows that text in location_text_view. It returns null for a
     * null point, no result, or a failed lookup.
     */
    private String updateLocation(LatLng latLng) {
        if (latLng != null) {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = new ArrayList<>();
            String address1 = null, address2 = null, address3 = null, address4 = null;
            try {
                // On IOException, addresses keeps its empty list, so the method falls through to
                // return null.
                addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The null check also covers getFromLocation returning null rather than an empty list.
            if (addresses != null && addresses.size() > 0) {
                if (addresses.get(0).getAddressLine(0) != null)
                    address1 = addresses.get(0).getAddressLine(0);
                if (addresses.get(0).getAddressLine(1) != null)
                    address2 = addresses.get(0).getAddressLine(1);
                if (addresses.get(0).getAddressLine(2) != null)
                    address3 = addresses.get(0).getAddressLine(2);
                if (addresses.get(0).getAddressLine(3) != null)
                    address4 = addresses.get(0).getAddressLine(3);

                String address = address1;
                if (address2 != null) address += ("," + address2);
                if (address3 != null) address += ("," + address3);
                if (address4 != null) address += ("," + address4);
                if (address != null) {
                    ((TextView) findViewById(R.id.location_text_view)).setText(address);
                }
                return address;
            }

        }
        return null;
    }

    /*
    LifeCycle
    */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_parking);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleParkingPosition));

        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_vehicle_parking_position_loading));

        // The drag listener is set before getMapAsync, but onDrag ignores events until googleMap
        // has been assigned.
        customMapFragment = (CustomMapFragment) getFragmentManager().findFragmentById(R.id.map);
        customMapFragment.setOnDragListener(this);
        customMapFragment.getMapAsync(this);
    }

    @Override
    public void onDrag(MotionEvent motionEvent) {
        // Only finger-up is handled, so geocoding runs once per drag rather than on every move.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Projection proj = null;
            if (googleMap != null) {
                if (googleMap.getProjection() != null)
                    proj = googleMap.getProjection();
                if (proj != null) {
                    // Before onWindowFocusChanged has run, centerX and centerY are still -1, and
                    // the conversion uses that point.
                    LatLng latLng = proj.fromScreenLocation(new Point(centerX, centerY));
                    latitude = latLng.latitude;
                    longitude = latLng.longitude;
                    updateLocation(latLng);
                }
            }
        }
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // The same handler serves both history loading and save failures, since both use
        // progressDialog.
        progressDialog.dismiss();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // History is requested only once the map exists, because onSuccessHistory draws on
        // googleMap.
        VehicleParkingPositionController.getHistory(getApplicationContext(), this, new SessionManager(getApplicationContext()).getCurrentVehicle().id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After home triggers back, control still falls through to the superclass call.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess() {
        // Called after a successful save; it returns to MainActivity with a FROM extra naming this
        // activity.
        progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.toast_vehicle_parking_position_add_done), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("FROM", "VehicleParkingPositionActivity");
        startActivity(intent);
    }

    @Override
    public void onSuccessHistory(ArrayList<ParkingPosition> arrayList) {
        MyUtil.print(arrayList.toString());
        // Three outcomes: if a history exists, the first entry is marked and the camera zooms to
        // 15; otherwise, known non-zero coordinates get zoom 18 and an accuracy dialog; otherwise
        // the GPS dialog shows and the camera goes to italy at zoom 5.
        if (arrayList.size() > 0) {
            lastParking = arrayList.get(0);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(lastParking.getPoint());
            markerOptions.title(getString(R.string.text_vehicle_parking_position_last_parking) + lastParking.getDate_toDisplay());
            markerOptions.snippet(updateLocation(lastParking.getPoint()));
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_parking));
            Marker mMarker = googleMap.addMarker(markerOptions);
            mMarker.showInfoWindow();
            mMarker.setDraggable(true);
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(lastParking.getPoint()));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(Float.parseFloat("15")));

            // With the last parking shown as a marker, the pin overlay starts hidden and fab_grid
            // toggles it on and off.
            mMarkerParentView.setVisibility(View.INVISIBLE);
            fab_grid.setVisibility(View.VISIBLE);
            fab_grid.setOnClickListener(v -> {
                if (mMarkerParentView.getVisibility() == View.VISIBLE)
                    mMarkerParentView.setVisibility(View.INVISIBLE);
                else
                    mMarkerParentView.setVisibility(View.VISIBLE);
            });

            findViewById(R.id.fab_grid).setVisibility(View.VISIBLE);
            findViewById(R.id.fab_navigator).setVisibility(View.VISIBLE);
            findViewById(R.id.fab_navigator).setOnClickListener(v -> {
                // Navigation needs a dragged point. The intent asks for directions from that point
                // to the last parking coordinates and targets the Google Maps app's activity by
                // class name.
                if (latitude != null && longitude != null) {

                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude
                                    + "&daddr=" + lastParking.latitude + "," + lastParking.longitude));
                    intent.setClassName("com.google.android.apps.maps",
                            "com.google.android.maps.MapsActivity");
                    startActivity(intent);
                } else
                    Toast.makeText(this, getString(R.string.toast_vehicle_parking_position_not_found), Toast.LENGTH_SHORT).show();

            });
        } else if (latitude != null && longitude != null && latitude != 0 && longitude != 0) {
            MyDialogUtil.showDialog_GPSPositionNotAccurately(this);
            userPoint = new LatLng(latitude, longitude);
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(userPoint));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(Float.parseFloat("18")));
            updateLocation(userPoint);
        } else {
            MyDialogUtil.showDialog_enablingGPS(this);
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(italy));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(Float.parseFloat("5")));
        }
        // The loading dialog is dismissed whichever branch ran.
        progressDialog.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        imageParentWidth = mMarkerParentView.getWidth();
        imageParentHeight = mMarkerParentView.getHeight();
        imageHeight = mMarkerImageView.getHeight();

        // centerX is half the overlay width, and centerY is half the overlay height plus half the
        // icon height, which is the pin's bottom tip. For example, a 400×600 overlay with an
        // 80-pixel icon gives (200, 340). The point is recomputed on every focus change.
        centerX = imageParentWidth / 2;
        centerY = (imageParentHeight / 2) + (imageHeight / 2);
    }

    @OnClick(R.id.fab_save_parking)
    public void show() {
        callServer_saveParking();
    }
}
