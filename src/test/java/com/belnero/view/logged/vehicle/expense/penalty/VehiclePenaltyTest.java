/*
 * Checks the penalty screens end to end and asserts the server's JSON records after each step.
 * penalties() walks from the main screen through the expense menu to the list and waits for it to
 * load. The test adds a penalty with a driver, place, amount, paid flag and camera image, then
 * edits it and deletes it. Each reopening of the list is a fresh activity started from the main
 * screen.
 */
package com.belnero.view.logged.vehicle.expense.penalty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.vehicle.VehicleRecordTestCase;
import com.belnero.view.logged.vehicle.expense.VehicleExpenseActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VehiclePenaltyTest extends VehicleRecordTestCase {

    /** The penalties list: MainFragment's cost card, then the expense menu's penalty row. */
    private static VehiclePenaltyHistoricalActivity penalties(MainActivity main) {
        click(main, R.id.card_cost);
        VehicleExpenseActivity expense = startedActivity(main, VehicleExpenseActivity.class);
        click(expense, R.id.penalty);
        VehiclePenaltyHistoricalActivity list = startedActivity(expense, VehiclePenaltyHistoricalActivity.class);
        waitFor(() -> list.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void addWithDriverAndDocument_thenEditAndDelete() throws Exception {
        MainActivity main = car(MANAGER);
        VehiclePenaltyHistoricalActivity list = penalties(main);
        click(list, R.id.buttonEmptyResult);
        VehiclePenaltyAddActivity add = startedActivity(list, VehiclePenaltyAddActivity.class);
        // Waiting for the spinner row to be enabled keeps the driver pick from running before the
        // form is ready.
        waitFor(() -> add.findViewById(R.id.relativeLayoutSpinner).isEnabled());
        // Picking Sara Neri is expected to store driver id 2.
        pick(add, R.id.editTextInput, "Sara Neri");
        type(add, R.id.editTextPlace, "Viale Monza");
        type(add, R.id.editTextCost, "41");
        // The paid box toggles: this click sets payed to true, and the click in the edit form
        // turns it back to false.
        click(add, R.id.checkedTextViewPayed);
        // An image from the camera picker is stored as a document of type penalty_notice.
        click(add, R.id.viewCameraPicker);
        answerImagePick(add);
        waitFor(() -> add.filePath != null);
        click(add, R.id.fab);
        waitFor(add::isFinishing);

        JsonObject penalty = server.records("vehicle_penalties").get(0);
        assertEquals(2, penalty.get("driver_id").getAsInt());
        assertEquals("Viale Monza", penalty.get("place").getAsString());
        assertEquals(41, penalty.get("cost").getAsInt());
        // No date was set, so taken_date is today.
        assertEquals(LocalDate.now().toString(), penalty.get("taken_date").getAsString());
        assertTrue(penalty.get("payed").getAsBoolean());
        assertEquals("penalty_notice", server.records("documents").get(0).get("document_type").getAsString());

        list = penalties(main);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(rowText(rows, 0).contains("41"));
        clickRow(rows, 0, R.id.root);
        VehiclePenaltyEditActivity edit = startedActivity(list, VehiclePenaltyEditActivity.class);
        waitFor(() -> edit.findViewById(R.id.relativeLayoutSpinner).isEnabled());
        type(edit, R.id.editTextPlace, "Viale Monza 98");
        click(edit, R.id.checkedTextViewPayed);
        click(edit, R.id.fab);
        waitFor(edit::isFinishing);
        // The record fetched before the edit is read again, so these checks need the edit to
        // update it in place. The driver, left untouched, stays 2.
        assertEquals("Viale Monza 98", penalty.get("place").getAsString());
        assertFalse(penalty.get("payed").getAsBoolean());
        assertEquals(2, penalty.get("driver_id").getAsInt());

        list = penalties(main);
        list.delete(0);
        confirm();
        waitFor(() -> server.records("vehicle_penalties").isEmpty());
    }
}
