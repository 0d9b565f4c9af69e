/*
 * Shows on a map the GPS positions reported for one vehicle, whose id arrives as the VEHICLE_ID
 * extra. onCreate shows a progress dialog and requests the map. onMapReady stores the map, asks
 * UserController for the positions with this activity as the GpsPositionsContract callback, and
 * sets up clustering, the info window and its click action. The result arrives in
 * onGpsPositionsLoaded, onGpsPositionsEmpty or onError, and each of these dismisses the dialog.
 * itemsMap links a marker's LatLng back to its GpsPosition so that the info window and its click
 * can find the data.
 */
package com.belnero.view.logged.vehicle.vehicle;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.belnero.R;
import com.belnero.contract.GpsPositionsContract;
import com.belnero.controller.UserController;
import com.belnero.model.user.GpsPosition;
import com.belnero.util.CustomClusterRenderer;
import com.belnero.util.MyDialogUtil;
import com.belnero.util.MyUtil;
import com.belnero.util.OwnIconRendered;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VehicleGpsPositionsActivity extends AppCompatActivity implements OnMapReadyCallback, GpsPositionsContract {
    /**
     * Intent extra key under which callers pass the vehicle id that onMapReady forwards to the
     * position request.
     */
    public static String VEHICLE_ID = "VEHICLE_ID";
    private GoogleMap googleMap;
    private ClusterManager<GpsPosition> mClusterManager;
    private ProgressDialog progressDialog;
    private SupportMapFragment mapFragment;
    /**
     * Keyed by coordinates, so two positions at the same LatLng share one key and the later one
     * wins.
     */
    private Map<LatLng, GpsPosition> itemsMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_UserGpsPositionActivity));

        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_user_gps_position_loading));

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Nothing is requested from the server until onMapReady runs.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    @Override
    public void onGpsPositionsEmpty() {
        MyDialogUtil.showDialog(this, getString(R.string.text_no_gps_positions));
        progressDialog.dismiss();
    }

    @Override
    public void onGpsPositionsLoaded(final ArrayList<GpsPosition> gpsPositions) {

        // The map, the map and the cluster manager are all cleared so that a repeated load does
        // not mix with the previous one.
        itemsMap = new HashMap<>();

        googleMap.clear();
        mClusterManager.clearItems();
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (int i = 0; i < gpsPositions.size(); i++) {
            GpsPosition item = gpsPositions.get(i);
            // Positions without coordinates are skipped entirely: they get no marker, no bounds
            // entry and no map entry.
            if (item.hasPosition()) {
                Marker marker = googleMap.addMarker(new MarkerOptions().position(item.getPosition()).title(item.getDateAndTime_toDisplay()).icon(item.getIcon()));
                // The visible pins come from the cluster manager; this hidden marker's position
                // keys itemsMap.
                marker.setVisible(false);
                b.include(item.getPosition());

                mClusterManager.addItem(item);
                itemsMap.put(marker.getPosition(), item);
            }
        }
        // OwnIconRendered replaces the renderer that was set in onMapReady.
        mClusterManager.setRenderer(new OwnIconRendered(this, googleMap, mClusterManager));

        // LatLngBounds.Builder.build() throws when nothing was included, so an empty itemsMap is
        // treated as no positions.
        if (itemsMap.isEmpty()) {
            onGpsPositionsEmpty();
            return;
        }
        LatLngBounds bounds = b.build();

        // Example: positions 600 m apart give a diagonal under 1000 m, so the camera centres at
        // zoom 15. A single position gives 0 m and takes the same path. Points 5 km apart are
        // fitted with newLatLngBounds and 150 px padding.
        float[] distance = new float[1];
        Location.distanceBetween(bounds.northeast.latitude, bounds.northeast.longitude, bounds.southwest.latitude, bounds.southwest.longitude, distance);
        final CameraUpdate cu;
        if (distance[0] < 1000)
            cu = CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 15);
        else
            cu = CameraUpdateFactory.newLatLngBounds(bounds, 150);

        // The camera moves only after the map has loaded, since a bounds-based update needs the
        // map's laid-out size.
        googleMap.setOnMapLoadedCallback(() -> {
            if (cu != null) googleMap.animateCamera(cu);
        });
        progressDialog.dismiss();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // A missing VEHICLE_ID extra is passed on as null.
        UserController.gpsPositions(getApplicationContext(), this, getIntent().getStringExtra(VEHICLE_ID));

        // Marker clicks and camera-idle events go to the cluster manager, which regroups items as
        // the zoom changes.
        mClusterManager = new ClusterManager<>(this, this.googleMap);
        mClusterManager.setRenderer(new CustomClusterRenderer(this, this.googleMap, mClusterManager));
        mClusterManager.setAnimation(false);
        this.googleMap.setOnMarkerClickListener(mClusterManager);
        this.googleMap.setOnCameraIdleListener(mClusterManager);

        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        this.googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default window frame and asks getInfoContents for the
                // body.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // The data is found by the marker's LatLng. A marker not in itemsMap yields null,
                // and the default contents are shown.
                GpsPosition item = itemsMap.get(marker.getPosition());
                View view = null;
                if (item != null) {
                    view = getLayoutInflater().inflate(R.layout.layout_infowindow_marker, null);

                    ((TextView) view.findViewById(R.id.textViewFirstRow)).setText(item.getSnippet());
                    ((TextView) view.findViewById(R.id.textViewSecondRow)).setText(item.getFullAddress(VehicleGpsPositionsActivity.this));
                    ((TextView) view.findViewById(R.id.textViewThirdRow)).setText(item.getPositionTypeI18n());
                    ((TextView) view.findViewById(R.id.textViewFourthRow)).setText(item.getDateAndTime_toDisplay());
                }

                return view;
            }
        });

        this.googleMap.setOnInfoWindowClickListener(marker -> {
            // The tapped position's vehicle becomes the session's current vehicle before
            // MainActivity opens. A position without a vehicle gets an empty title.
            new SessionManager(VehicleGpsPositionsActivity.this).setCurrentVehicle(itemsMap.get(marker.getPosition()).vehicle);
            Intent i = new Intent(VehicleGpsPositionsActivity.this, MainActivity.class);
            i.putExtra("TITLE", itemsMap.get(marker.getPosition()).vehicle != null ? itemsMap.get(marker.getPosition()).vehicle.getName() : "");
            i.putExtra("FROM", "UserGpsPositionActivity");
            startActivity(i);
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow triggers back, then the item still goes to super.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
