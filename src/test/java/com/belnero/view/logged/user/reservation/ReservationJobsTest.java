/*
 * Covers the signed-in driver's reservations: the list, the two-step booking, editing with an
 * availability check, and concluding or deleting from the list. Reservations are seeded through
 * reserved, mostly on DAY, and the availability the server reports follows from which vehicle
 * those seeds hold and when. Each test drives the screens and waits for their requests to finish.
 * It then checks both the visible text and the stored reservation. Expected stored times are built
 * with the same at function that builds the seeds, so the two always share one format.
 */
package com.belnero.view.logged.user.reservation;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnero.R;
import com.belnero.view.logged.user.UserJobsTestCase;
import com.belnero.view.logged.user.reservation.add.UserReservationAddStep1Activity;
import com.belnero.view.logged.user.reservation.add.UserReservationAddStep2Activity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReservationJobsTest extends UserJobsTestCase {

    /**
     * Two days ahead keeps every booked hour in the future whatever time the tests run. SHOWN is
     * that same day as the screens print it.
     */
    private static final LocalDate DAY = LocalDate.now().plusDays(2);
    private static final String SHOWN = DAY.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));

    /** A stored open reservation of a driver (2: the signed-in one) from one hour to another. */
    private static void reserved(int id, int driver, int vehicle, LocalDate from, int fromHour, LocalDate to, int toHour) {
        // Minutes are fixed at 0, so a seed covers whole hours only: fromHour 8 and toHour 10 give
        // 08:00 to 10:00 on the given days.
        stored("reservations", "{'id':" + id + ",'user_id':1,'driver_id':" + driver + ",'vehicle_id':" + vehicle + ",'status':'open','date_start':'"
                + at(from, fromHour, 0) + "','date_end':'" + at(to, toHour, 0) + "'}");
    }

    private static UserReservationHistoricalActivity openReservations() {
        // The null plate means the list is opened without picking a vehicle first.
        return fromDrawer(DRIVER, null, R.id.navigation_item_reservation, UserReservationHistoricalActivity.class);
    }

    /** The edit screen of the driver's one reservation, as its row opens it. */
    private static UserReservationEditActivity openEdit() {
        UserReservationHistoricalActivity list = openReservations();
        // The tests using this seed exactly one reservation of the signed-in driver, so row 0 is
        // that one. It opens through the row's Edit link, not the row itself.
        clickRow(loadedList(list, 1), 0, R.id.textViewEdit);
        return startedActivity(list, UserReservationEditActivity.class);
    }

    @Test
    public void newReservationOffersTheVehiclesFreeThen() {
        // the manager's van is taken that morning
        reserved(50, 1, 2, DAY, 8, DAY, 10);
        UserReservationHistoricalActivity list = openReservations();
        // Reservation 50 belongs to driver 1, not the signed-in driver 2, so the list is empty and
        // its empty-result button starts a new booking.
        waitFor(() -> list.emptyResultView != null);
        click(list, R.id.buttonEmptyResult);
        UserReservationAddStep1Activity step1 = startedActivity(list, UserReservationAddStep1Activity.class);
        pickDate(step1, R.id.editTextDateOne, DAY);
        pickTime(step1, R.id.editTextTimeOne, 9, 0);
        // The requested 09:00 to 12:30 overlaps the 08:00 to 10:00 booking of vehicle 2. Step 2 is
        // therefore expected to list only the two other vehicles.
        pickTime(step1, R.id.editTextTimeTwo, 12, 30);
        click(step1, R.id.textViewSearchAvailableVehicles);
        waitStarted(step1);

        UserReservationAddStep2Activity step2 = startedActivity(step1, UserReservationAddStep2Activity.class);
        RecyclerView vehicles = step2.findViewById(R.id.recyclerView);
        assertEquals(2, vehicles.getAdapter().getItemCount());
        // Both rows are joined with a slash so one assertion checks the order and text of each.
        assertEquals("City car AB123CD - Fiat Panda  / Courier scooter XY12345 - Honda SH 125 ", rowText(vehicles, 0) + " / " + rowText(vehicles, 1));
        clickRow(vehicles, 0, R.id.root);
        // Tapping a vehicle opens a confirmation dialog, and its submit button stores the
        // reservation.
        inDialog(R.id.textViewSubmit);
        waitStarted(step2);

        JsonObject saved = server.records("reservations").get(1);
        // The new reservation follows seed 50 at index 1. It holds vehicle 1, the signed-in driver
        // 2, status open and exactly the requested times.
        assertEquals("1 2 \"open\" \"" + at(DAY, 9, 0) + "\" \"" + at(DAY, 12, 30) + "\"", saved.get("vehicle_id") + " " + saved.get("driver_id")
                + " " + saved.get("status") + " " + saved.get("date_start") + " " + saved.get("date_end"));
        RecyclerView rows = loadedList(startedActivity(step2, UserReservationHistoricalActivity.class), 1);
        // The list row shows the vehicle, start and end with their times, and the Close, Edit and
        // Delete actions.
        assertEquals("City car AB123CD  " + SHOWN + " - 09:00 " + SHOWN + " - 12:30 Close Edit Delete ", rowText(rows, 0));
    }

    @Test
    public void refreshingAnEmptyListKeepsOneEmptyView() {
        UserReservationHistoricalActivity list = openReservations();
        waitFor(() -> list.emptyResultView != null);
        SwipeRefreshLayout layout = list.findViewById(R.id.swipeRefreshLayout);
        // the pull shows the spinner before it hands the gesture over
        layout.setRefreshing(true);
        // The refresh is triggered while the spinner already shows, which is the state a real pull
        // leaves the layout in.
        refresh(list);
        // The spinner stopping marks the end of the refresh, including the redraw of the empty
        // result.
        waitFor(() -> !layout.isRefreshing());

        ViewGroup root = list.findViewById(R.id.root);
        int shown = 0;
        // Counts the children of root that are the empty view. Exactly one must remain after
        // refreshing an empty list.
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i) == list.emptyResultView) shown++;
        assertEquals(1, shown);
    }

    @Test
    public void editChecksTheVehicleIsFreeThenSavesTheNewTimes() {
        // Seed 50 is the driver's own 09:00 to 12:00 booking of vehicle 1.
        reserved(50, 2, 1, DAY, 9, DAY, 12);
        // Seed 51 is another driver's 14:00 to 18:00 booking of the same vehicle, the one that
        // limits how far the edit may stretch.
        reserved(51, 1, 1, DAY, 14, DAY, 18);
        UserReservationEditActivity edit = openEdit();
        assertEquals("City car - AB123CD " + SHOWN + " 09:00 12:00", text(edit, R.id.editTextVehicle) + " "
                + text(edit, R.id.editTextDateOne) + " " + text(edit, R.id.editTextTimeOne) + " " + text(edit, R.id.editTextTimeTwo));

        // A 15:00 end overlaps the 14:00 start of seed 51. The check therefore reports the vehicle
        // unavailable and keeps the save action hidden.
        pickTime(edit, R.id.editTextTimeTwo, 15, 0);
        click(edit, R.id.textViewSearchAvailableVehicle);
        waitFor(() -> !text(edit, R.id.textViewAvailability).isEmpty());
        assertEquals(edit.getString(R.string.text_vehicle_not_available_on_date_selected), text(edit, R.id.textViewAvailability));
        assertFalse(shadowOf(edit).getOptionsMenu().findItem(R.id.action_save).isVisible());

        // 13:30 ends before 14:00, so the check passes and the save action appears.
        pickTime(edit, R.id.editTextTimeTwo, 13, 30);
        click(edit, R.id.textViewSearchAvailableVehicle);
        waitFor(() -> shadowOf(edit).getOptionsMenu().findItem(R.id.action_save).isVisible());
        shadowOf(edit).clickMenuItem(R.id.action_save);
        inDialog(R.id.textViewSubmit);
        waitStarted(edit);
        // Only the end time of reservation 50 changes in the stored record.
        assertEquals(at(DAY, 13, 30), server.records("reservations").get(0).get("date_end").getAsString());
        startedActivity(edit, UserReservationHistoricalActivity.class);
    }

    @Test
    public void editRefusedWhenTheVehicleWasTakenMeanwhile() {
        reserved(50, 2, 1, DAY, 9, DAY, 12);
        UserReservationEditActivity edit = openEdit();
        pickTime(edit, R.id.editTextTimeTwo, 15, 0);
        click(edit, R.id.textViewSearchAvailableVehicle);
        waitFor(() -> shadowOf(edit).getOptionsMenu().findItem(R.id.action_save).isVisible());
        // The check at 15:00 passed while only the driver's own booking existed. The clashing seed
        // is added afterwards, so the save must catch an overlap that the earlier check never saw.
        reserved(51, 1, 1, DAY, 14, DAY, 18);
        shadowOf(edit).clickMenuItem(R.id.action_save);
        inDialog(R.id.textViewSubmit);

        waitFor(() -> ShadowToast.showedToast("The vehicle is already reserved in that period"));
        // The refused save leaves the stored end at 12:00, and the screen starts nothing.
        assertEquals(at(DAY, 12, 0), server.records("reservations").get(0).get("date_end").getAsString());
        assertNull(shadowOf(edit).peekNextStartedActivity());
    }

    @Test
    public void listConcludesAStartedReservationAndDeletesAnother() {
        LocalDate today = LocalDate.now();
        // Reservation 50 started yesterday and ends today at 23:00, so it is under way.
        // Reservation 51 lies on DAY, on vehicle 3.
        reserved(50, 2, 1, today.minusDays(1), 8, today, 23);
        reserved(51, 2, 3, DAY, 8, DAY, 9);
        UserReservationHistoricalActivity list = openReservations();
        RecyclerView rows = loadedList(list, 2);
        assertTrue(rowText(rows, 1).startsWith("Courier scooter XY12345"));
        // conclude is offered once the reservation has started
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.textViewConclude).getVisibility());
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.textViewConclude).getVisibility());

        // Deleting row 1 removes reservation 51 both from the server and from the adapter, leaving
        // the started one as row 0.
        clickRow(rows, 1, R.id.textViewDelete);
        inDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, server.records("reservations").size());

        clickRow(rows, 0, R.id.textViewConclude);
        UserReservationConcludeActivity conclude = startedActivity(list, UserReservationConcludeActivity.class);
        waitFor(() -> conclude.findViewById(R.id.textInputLayout).isShown());
        // Picking North depot stores reservation_place_id 2, as the assertion below expects.
        pick(conclude, "North depot");
        type(conclude, R.id.editTextNote, "Keys left at the desk");
        click(conclude, R.id.fab);
        waitStarted(conclude);

        JsonObject closed = server.records("reservations").get(0);
        // Concluding closes the same record, storing status closed together with the chosen place
        // and the note.
        assertEquals("\"closed\" 2 \"Keys left at the desk\"", closed.get("status") + " " + closed.get("reservation_place_id") + " " + closed.get("note"));
        UserReservationHistoricalActivity after = startedActivity(conclude, UserReservationHistoricalActivity.class);
        // With its only open reservation closed, the reopened list shows the empty view.
        waitFor(() -> after.emptyResultView != null);
    }
}
