/*
 * Drives the road-tax screens of a vehicle's expiry list and checks both the stored JSON record
 * and the row text that the reloaded list shows. The first test adds a tax, edits it to exempt and
 * deletes it by swipe. The second seeds an exempt-forever record straight into the test server,
 * then edits it back to a paid tax.
 */
package com.belnero.view.logged.vehicle.expiry.tax;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.vehicle.expiry.ExpiryTestCase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VehicleTaxTest extends ExpiryTestCase {

    @Test
    public void addEditAsExemptDelete() {
        // Keeps the controller rather than only the activity, because reload takes the controller
        // after each save.
        ActivityController<VehicleTaxHistoricalActivity> list = openRow(openExpiries(MANAGER, "AB123CD"), R.id.tax, VehicleTaxHistoricalActivity.class);
        click(list.get(), R.id.fab);
        VehicleTaxAddActivity add = startedActivity(list.get(), VehicleTaxAddActivity.class);
        // Picking March with year 2027 stores the first day of that month, 2027-03-01, which the
        // list shows as 01/03/2027; the payment date stored is today's.
        choose(add, R.id.editTextInput, "March");
        type(add, R.id.editTextExpiryYear, "2027");
        type(add, R.id.editTextCost, "120");
        save(add);

        JsonObject stored = stored("vehicle_taxes", 1);
        assertEquals("2027-03-01", stored.get("date").getAsString());
        assertEquals(LocalDate.now().toString(), stored.get("payed_at").getAsString());
        assertEquals(120, stored.get("cost").getAsInt());
        assertFalse(stored.get("free").getAsBoolean());
        RecyclerView rows = reload(list);
        assertEquals("Road tax Expires on 01/03/2027 120 € ", rowText(rows, 0));

        clickRow(rows, 0, R.id.root);
        VehicleTaxEditActivity edit = startedActivity(list.get(), VehicleTaxEditActivity.class);
        click(edit, R.id.switchFreeForever);
        save(edit);
        // This reads the object fetched before the edit, not a new lookup, so the edit must have
        // changed that stored record in place: free is now set and date is cleared.
        assertTrue(stored.get("free").getAsBoolean());
        assertTrue(stored.get("date").isJsonNull());
        assertTrue(rowText(reload(list), 0).startsWith("Road tax Exempt "));
        swipeDelete(list, 0);
        // After the swipe the lookup finds no record at all.
        assertNull(stored("vehicle_taxes", 1));
    }

    @Test
    public void exemptForeverEditedBackToAPaidTax() {
        // saved exempt forever: no date and no payment date
        JsonObject stored = JsonParser.parseString("{'id':70,'vehicle_id':2,'date':null,'free':true}").getAsJsonObject();
        // The record goes straight into the server's collection, so the list must show it on
        // opening without any add step.
        server.records("vehicle_taxes").add(stored);
        ActivityController<VehicleTaxHistoricalActivity> list = openRow(openExpiries(MANAGER, "EF456GH"), R.id.tax, VehicleTaxHistoricalActivity.class);
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        // The list loads asynchronously; clicking before its single row exists would find nothing.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        clickRow(rows, 0, R.id.root);
        VehicleTaxEditActivity edit = startedActivity(list.get(), VehicleTaxEditActivity.class);
        // Toggles the record off the exempt state before month, year and cost are filled in; the
        // saved record then carries 2027-06-01, free false and cost 95.
        click(edit, R.id.switchFreeForever);
        choose(edit, R.id.editTextInput, "June");
        type(edit, R.id.editTextExpiryYear, "2027");
        type(edit, R.id.editTextCost, "95");
        save(edit);

        assertEquals("2027-06-01", stored.get("date").getAsString());
        assertFalse(stored.get("free").getAsBoolean());
        assertEquals(95, stored.get("cost").getAsInt());
    }
}
