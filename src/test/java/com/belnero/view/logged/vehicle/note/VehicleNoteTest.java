/*
 * Drives the vehicle note screens through Robolectric and checks the results in the fake server's
 * "vehicle_notes" records. notes opens the list from MainActivity's menu and waits for it to load.
 * Each test then adds, edits or deletes through the screens and asserts on the stored JSON. Every
 * pass through notes starts a new list activity, so its rows reflect what the server holds at that
 * point.
 */
package com.belnero.view.logged.vehicle.note;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.vehicle.VehicleRecordTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VehicleNoteTest extends VehicleRecordTestCase {

    /** The notes list that MainFragment's new-note menu opens. */
    private static VehicleNoteHistoricalActivity notes(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_new_note);
        VehicleNoteHistoricalActivity list = startedActivity(main, VehicleNoteHistoricalActivity.class);
        // Waiting until the progress bar is no longer visible means the rows have loaded before a
        // caller reads or clicks them.
        waitFor(() -> list.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
        return list;
    }

    @Test
    public void addEditDelete() {
        MainActivity main = car(MANAGER);
        VehicleNoteHistoricalActivity list = notes(main);
        click(list, R.id.buttonEmptyResult);
        VehicleNoteAddActivity add = startedActivity(list, VehicleNoteAddActivity.class);
        type(add, R.id.editTextTitle, "Scratch");
        type(add, R.id.editTextText, "Rear bumper");
        click(add, R.id.fab);
        waitFor(add::isFinishing);
        // Index 0 is the note the add screen just created. The wait at the end, for an empty list,
        // shows the test expects only this note.
        JsonObject note = server.records("vehicle_notes").get(0);
        assertEquals("Scratch", note.get("title").getAsString());
        assertEquals(1, note.get("vehicle_id").getAsInt());

        // The list is reopened so it loads the note just saved rather than showing the state from
        // before the add.
        list = notes(main);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(rowText(rows, 0).contains("Rear bumper"));
        clickRow(rows, 0, R.id.root);
        VehicleNoteEditActivity edit = startedActivity(list, VehicleNoteEditActivity.class);
        type(edit, R.id.editTextText, "Rear bumper, left");
        click(edit, R.id.fab);
        waitFor(edit::isFinishing);
        // note is the JsonObject read before the edit. This assertion passes only if the edit
        // changes that stored record in place.
        assertEquals("Rear bumper, left", note.get("text").getAsString());

        list = notes(main);
        // delete(0) asks about the first row; confirm() answers the confirmation dialog that
        // follows.
        list.delete(0);
        confirm();
        waitFor(() -> server.records("vehicle_notes").isEmpty());
    }

    @Test
    public void emptyTitle_refusedWithServerError() {
        VehicleNoteHistoricalActivity list = notes(car(MANAGER));
        click(list, R.id.buttonEmptyResult);
        VehicleNoteAddActivity add = startedActivity(list, VehicleNoteAddActivity.class);
        type(add, R.id.editTextText, "No title");
        click(add, R.id.fab);
        // The refusal arrives as a toast after the server replies, so the test waits for one
        // before reading its text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Title can't be blank", ShadowToast.getTextOfLatestToast());
        assertTrue(server.records("vehicle_notes").isEmpty());
    }
}
