/*
 * Walks a signed-in driver with a picked vehicle through today's pickup requests. The drawer opens
 * the list, the first row opens a request, and its submit button, confirmed in a dialog, moves the
 * request from planned to started and then to done. Each step is checked in two places. The stored
 * record must go to status W with started_at, then to D with done_at. The first row's text must
 * change from Planned for to Started on. A second test changes a record behind the list's back and
 * expects a refresh to show it. A third checks that, with no vehicle picked, neither the pickup
 * list nor the route plans opens.
 */
package com.belnero.view.logged.user.pickup_request;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.user.UserJobsTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PickupRequestJobsTest extends UserJobsTestCase {

    /**
     * Computed once when the class loads, in the same day/month/year form that the rows print, so
     * expected row prefixes can be built from it.
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));

    /** Today's requests, from the drawer. */
    private static PickupRequestHistoricalActivity openList(MainActivity main) {
        drawer(main, R.id.navigation_item_pickup_requests);
        return startedActivity(main, PickupRequestHistoricalActivity.class);
    }

    /** The first of today's requests, whose row shows that text first. */
    private static PickupRequestShowActivity openFirst(MainActivity main, String shown) {
        PickupRequestHistoricalActivity list = openList(main);
        // Waits for both of today's requests. The assert message is the actual row text, so a
        // mismatch reports what the row said.
        RecyclerView rows = loadedList(list, 2);
        assertTrue(rowText(rows, 0), rowText(rows, 0).startsWith(shown));
        // The click goes to the row's root view, which opens the detail screen of that request.
        clickRow(rows, 0, R.id.root);
        return startedActivity(list, PickupRequestShowActivity.class);
    }

    private static MainActivity confirm(PickupRequestShowActivity show) {
        click(show, R.id.textViewSubmit);
        // The positive button confirms the change. The wait then lets the screen reach its next
        // activity before its own state is checked.
        inDialog(DialogInterface.BUTTON_POSITIVE);
        waitStarted(show);
        // done: the screen closes with its progress dialog, so back leads past it
        assertTrue(show.isFinishing() && !show.progressDialog.isShowing());
        // The returned main activity is what the caller uses to open the list again for the next
        // step.
        return startedActivity(show, MainActivity.class);
    }

    @Test
    public void startThenCompleteTodaysRequest() {
        MainActivity main = pickVehicle(signIn(DRIVER), "AB123CD");
        // The request shows today's date and its planned time until it is started.
        PickupRequestShowActivity show = openFirst(main, "Bar Centrale Piazza del Duomo, 1, 20122 Milano Planned for " + TODAY + " - 09:30 ");
        assertEquals("Bar Centrale", show.getSupportActionBar().getTitle());
        assertEquals(show.getString(R.string.text_start), text(show, R.id.textViewSubmit));
        main = confirm(show);
        // Fetched once and read again after the second confirm. The test therefore expects the
        // server to update this same object in place, with vehicle_id 1 coming from the plate
        // picked above.
        JsonObject request = server.records("pickup_requests").get(0);
        assertEquals("\"W\" 1", request.get("status") + " " + request.get("vehicle_id"));
        assertTrue(request.has("started_at"));

        show = openFirst(main, "Bar Centrale Piazza del Duomo, 1, 20122 Milano Started on " + TODAY);
        assertEquals(show.getString(R.string.text_end), text(show, R.id.textViewSubmit));
        confirm(show);
        assertEquals("\"D\"", request.get("status").toString());
        assertTrue(request.has("done_at"));
    }

    @Test
    public void refreshedListShowsAStatusChangedMeanwhile() {
        PickupRequestHistoricalActivity list = openList(pickVehicle(signIn(DRIVER), "AB123CD"));
        RecyclerView rows = loadedList(list, 2);
        JsonObject request = server.records("pickup_requests").get(0);
        // Editing the stored record directly stands for a change made elsewhere while the list is
        // open. Only the refresh should bring that change onto the screen.
        request.addProperty("status", "W");
        request.addProperty("started_at", at(LocalDate.now(), 9, 40));
        refresh(list);
        // The list keeps its two rows, and the first now reads Started on today instead of its
        // planned time.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rowText(rows, 0).contains("Started on " + TODAY));
    }

    @Test
    public void vehicleRequiredForPickupsAndRoutePlans() {
        MainActivity main = signIn(DRIVER);
        drawer(main, R.id.navigation_item_pickup_requests);
        drawer(main, R.id.navigation_item_route_plans);
        // Both drawer entries were tapped without a picked vehicle, yet no activity was started.
        // The latest dialog carries the vehicle-required text instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.text_vehicle_required), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
