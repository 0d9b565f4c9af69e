/*
 * Checks the map screens of a vehicle: its parking position, the fleet's GPS positions, and the
 * GPS card. The map is read through the app's GoogleMap. Markers are counted and clicked, and
 * their info windows are read as text. drag imitates the end of a map drag, and shown keeps only
 * the visible markers. The parking test saves a spot, reopens the screen, and expects the new
 * record to be shown as the last parking and used for navigation.
 */
package com.belnero.view.logged.vehicle.vehicle;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belnero.R;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.vehicle.VehicleTestCase;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VehicleMapJobsTest extends VehicleTestCase {

    @Test
    public void parkingPosition() {
        // Seeds a parking for vehicle 1 at 18:00 UTC yesterday; the screen is expected to show it
        // as the last parking.
        server.records("parking_positions").add(json("{'id': 90, 'user_id': 1, 'vehicle_id': 1, 'latitude': 45.4605, 'longitude': 9.184, "
                + "'parking_time': '" + LocalDate.now().minusDays(1) + "T18:00:00.000+0000'}"));
        MainActivity main = pickVehicle(signIn(MANAGER), "AB123CD");
        VehicleParkingPositionActivity parking = openParking(main);
        assertEquals(45.4605, lastParking(parking).latitude, 1e-9);

        // the user drags the map until the spot is under the centre mark, and saves it
        drag(parking);
        click(parking, R.id.fab_save_parking);
        next(parking, MainActivity.class);
        // Index 1 is the record the save added after the seeded one at index 0.
        JsonObject saved = server.records("parking_positions").get(1);

        // back on the screen, that is the last parking, and the navigator leads to it
        VehicleParkingPositionActivity again = openParking(main);
        LatLng last = lastParking(again);
        assertEquals(saved.get("latitude").getAsDouble(), last.latitude, 1e-9);
        assertEquals(saved.get("longitude").getAsDouble(), last.longitude, 1e-9);
        drag(again);
        click(again, R.id.fab_navigator);
        Intent navigation = shadowOf(again).getNextStartedActivity();
        // The navigation intent's URI is expected to end with "&daddr=" followed by the last
        // parking's latitude and longitude.
        assertTrue(navigation.getDataString().endsWith("&daddr=" + last.latitude + "," + last.longitude));
    }

    @Test
    public void gpsPositionsOfTheFleet() {
        MainActivity main = signIn(MANAGER);
        drawer(main, R.id.navigation_item_gps_position);
        VehicleGpsPositionsActivity gps = startedActivity(main, VehicleGpsPositionsActivity.class);
        GoogleMap map = map(gps);
        waitFor(() -> !shown(map).isEmpty());
        Marker marker = shown(map).get(0);
        assertEquals("City car - AB123CD", marker.getTitle());
        assertEquals(45.501, marker.getPosition().latitude, 1e-9);
        map.performMarkerClick(marker);
        // Clicking the marker opens its info window, whose text includes the vehicle's ignition
        // state.
        assertTrue(texts(map.getInfoWindowView()).contains("Ignition off"));

        // its info window chooses that vehicle
        map.performInfoWindowClick(marker);
        MainActivity chosen = startedActivity(gps, MainActivity.class);
        // Clicking the info window returns to MainActivity with AB123CD stored as the current
        // vehicle in SessionManager.
        assertEquals("AB123CD", new SessionManager(chosen).getCurrentVehicle().plate);
    }

    @Test
    public void gpsCard_onlyForAVehicleWithGps() {
        MainActivity car = pickVehicle(signIn(MANAGER), "AB123CD");
        click(car, R.id.card_gps);
        VehicleGpsPositionsActivity gps = startedActivity(car, VehicleGpsPositionsActivity.class);
        // The card passes the vehicle id as the string "1", and the map then shows only that
        // vehicle's marker.
        assertEquals("1", gps.getIntent().getStringExtra(VehicleGpsPositionsActivity.VEHICLE_ID));
        GoogleMap map = map(gps);
        waitFor(() -> !shown(map).isEmpty());
        assertEquals("City car - AB123CD", shown(map).get(0).getTitle());

        drawer(car, R.id.navigation_item_main);
        MainActivity van = pickVehicle(car, "EF456GH");
        click(van, R.id.card_gps);
        // EF456GH has no GPS, so its card gives the no-permission toast and starts nothing.
        assertEquals("You do not have permission for this", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(van).getNextStartedActivity());
    }

    private static VehicleParkingPositionActivity openParking(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_parking);
        return startedActivity(main, VehicleParkingPositionActivity.class);
    }

    private static LatLng lastParking(VehicleParkingPositionActivity parking) {
        GoogleMap map = map(parking);
        // Waits until the one last-parking marker is on the map, then returns its position.
        waitFor(() -> map.getMarkers().size() == 1);
        assertTrue(map.getMarkers().get(0).getTitle().startsWith("Last parked"));
        return map.getMarkers().get(0).getPosition();
    }

    /** A drag on the map, as far as the screen sees it: the finger lifts. */
    private static void drag(VehicleParkingPositionActivity parking) {
        // The window is given focus before the touch is delivered. The ACTION_UP at (10, 10) goes
        // to the parent of the map fragment's view, which receives the screen's touches.
        parking.onWindowFocusChanged(true);
        View wrapper = (View) parking.getFragmentManager().findFragmentById(R.id.map).getView().getParent();
        long now = SystemClock.uptimeMillis();
        wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The markers on show: the screen adds its own hidden, the clustering shows them. */
    private static List<Marker> shown(GoogleMap map) {
        return map.getMarkers().stream().filter(Marker::isVisible).collect(Collectors.toList());
    }
}
