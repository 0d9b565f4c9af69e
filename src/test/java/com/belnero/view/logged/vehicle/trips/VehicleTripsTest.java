/*
 * Covers the trips list and the trip detail map of a vehicle, using trips and trip positions
 * seeded in the fake server. openTrips signs in the manager, picks the vehicle by plate and opens
 * the trips screen from the drawer. The list tests wait on the adapter's item count and row text;
 * the detail tests count the map's markers and polyline points. Extra trips and positions are made
 * by deep-copying the first seeded record and changing its ids and owner.
 */
package com.belnero.view.logged.vehicle.trips;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.vehicle.VehicleTestCase;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VehicleTripsTest extends VehicleTestCase {

    @Test
    public void tripsByDate() {
        VehicleTripsActivity trips = openTrips("AB123CD");
        RecyclerView list = trips.findViewById(R.id.trips_rv);
        // today's trips, their places resolved by the GPS account's address resolver
        waitFor(() -> list.getAdapter().getItemCount() == 2 && rowText(list, 1).contains("Viale Monza 100")
                && rowText(list, 0).startsWith("08:00 Via Torino 40, 20123 Milano MI 08:40 Piazza del Duomo 1"));

        // The "from" menu item opens a date picker; choosing yesterday reloads the list with that
        // single trip.
        shadowOf(trips).clickMenuItem(R.id.action_from);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        dialog.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && rowText(list, 0).contains("Corso Buenos Aires 1"));
    }

    @Test
    public void trips_nextPageOnScroll() {
        // Adds 25 copies of the first trip for vehicle 3. The list then expects 25 rows: a first
        // page of 20, and 5 more after scrolling.
        for (int i = 0; i < 25; i++) {
            JsonObject trip = server.records("trips").get(0).deepCopy();
            trip.addProperty("id", 100 + i);
            trip.addProperty("vehicle_id", 3);
            server.records("trips").add(trip);
        }
        VehicleTripsActivity trips = openTrips("XY12345");
        RecyclerView list = trips.findViewById(R.id.trips_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling to row 19, the last of the first page, is what triggers loading the next page.
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void oneTrip() {
        VehicleTripsActivity trips = openTrips("AB123CD");
        RecyclerView list = trips.findViewById(R.id.trips_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        clickRow(list, 0, R.id.container);
        VehicleTripDetailActivity detail = startedActivity(trips, VehicleTripDetailActivity.class);
        GoogleMap map = map(detail);
        // Each of the trip's three positions gets a marker and a point of the route line; index 1
        // is the middle position.
        waitFor(() -> map.getMarkers().size() == 3);
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        Marker middle = map.getMarkers().get(1);
        map.performMarkerClick(middle);
        assertTrue(texts(map.getInfoWindowView()).contains("Via Torino 21"));
    }

    @Test
    public void tripOfTwoPages_isDrawnWhole() {
        // Trip 200 for vehicle 2 gets 1001 positions, ids 1000 to 2000. Each latitude is 0.00001
        // further north, so no two points coincide. The test name says this spans two pages, so
        // both must be fetched for all 1001 points and markers to appear.
        JsonObject trip = server.records("trips").get(0).deepCopy();
        trip.addProperty("id", 200);
        trip.addProperty("vehicle_id", 2);
        server.records("trips").add(trip);
        JsonObject position = server.records("trip_positions").get(0);
        for (int i = 0; i < 1001; i++) {
            JsonObject p = position.deepCopy();
            p.addProperty("id", 1000 + i);
            p.addProperty("trip_id", 200);
            p.addProperty("latitude", 45.4605 + i * 0.00001);
            server.records("trip_positions").add(p);
        }
        VehicleTripsActivity trips = openTrips("EF456GH");
        RecyclerView list = trips.findViewById(R.id.trips_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0, R.id.container);
        GoogleMap map = map(startedActivity(trips, VehicleTripDetailActivity.class));
        waitFor(() -> !map.getPolylines().isEmpty());
        assertEquals(1001, map.getPolylines().get(0).getPoints().size());
        assertEquals(1001, map.getMarkers().size());
    }

    private static VehicleTripsActivity openTrips(String plate) {
        MainActivity main = pickVehicle(signIn(MANAGER), plate);
        drawer(main, R.id.navigation_item_vehicle_trips);
        return startedActivity(main, VehicleTripsActivity.class);
    }
}
