/*
 * Covers the ADR expiry screens of vehicle EF456GH (vehicle id 2). list() opens the list from the
 * expiry menu. add() opens the add form and waits until its type spinner is enabled. One test
 * saves an expiry, checks the stored record and the list row, moves its date in the edit form and
 * deletes it by swipe. The other checks that a missing type blocks saving.
 */
package com.belnero.view.logged.vehicle.expiry.adr;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.vehicle.expiry.ExpiryTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class VehicleAdrExpiryTest extends ExpiryTestCase {

    private static ActivityController<VehicleAdrExpiryHistoricalActivity> list() {
        return openRow(openExpiries(MANAGER, "EF456GH"), R.id.adr, VehicleAdrExpiryHistoricalActivity.class);
    }

    private static VehicleAdrExpiryAddActivity add(ActivityController<VehicleAdrExpiryHistoricalActivity> list) {
        click(list.get(), R.id.fab);
        VehicleAdrExpiryAddActivity add = startedActivity(list.get(), VehicleAdrExpiryAddActivity.class);
        // Waiting for the spinner row to be enabled keeps the type choice from running before the
        // form is ready.
        waitFor(() -> add.findViewById(R.id.relativeLayoutSpinner).isEnabled());
        return add;
    }

    @Test
    public void addEditDelete() {
        ActivityController<VehicleAdrExpiryHistoricalActivity> list = list();
        VehicleAdrExpiryAddActivity add = add(list);
        choose(add, R.id.relativeLayoutSpinner, "Fire extinguisher");
        LocalDate due = LocalDate.now().minusDays(2);
        date(add, R.id.editTextDate, due);
        save(add);

        JsonObject stored = stored("adr_expiries", 2);
        // Fire extinguisher is expected to carry expiry type id 5.
        assertEquals(5, stored.get("expiry_type_id").getAsInt());
        assertEquals(due.toString(), stored.get("date").getAsString());
        RecyclerView rows = reload(list);
        // The row text is compared exactly, trailing spaces included.
        assertEquals("Fire extinguisher " + due.format(SHOWN) + "  ", rowText(rows, 0));

        clickRow(rows, 0, R.id.root);
        VehicleAdrExpiryEditActivity edit = startedActivity(list.get(), VehicleAdrExpiryEditActivity.class);
        waitFor(() -> edit.findViewById(R.id.relativeLayoutSpinner).isEnabled());
        LocalDate renewed = LocalDate.now().plusYears(1);
        date(edit, R.id.editTextDate, renewed);
        save(edit);
        // stored was fetched before the edit, so this passes only if the edit updates that object.
        assertEquals(renewed.toString(), stored.get("date").getAsString());
        swipeDelete(list, 0);
        assertNull(stored("adr_expiries", 2));
    }

    @Test
    public void typeIsRequired() {
        // Counting first lets the test prove the refused save added nothing.
        int stored = server.records("adr_expiries").size();
        VehicleAdrExpiryAddActivity add = add(list());
        click(add, R.id.fab);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Expiry type can't be blank", ShadowToast.getTextOfLatestToast());
        // The form stays open after the refusal.
        assertFalse(add.isFinishing());
        assertEquals(stored, server.records("adr_expiries").size());
    }
}
