/*
 * Tests the revision screens on vehicle AB123CD: a revision done five months ago is added with a
 * cost, listed, edited as never done and deleted by swipe.
 */
package com.belnero.view.logged.vehicle.expiry.revision;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.vehicle.expiry.ExpiryTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VehicleRevisionTest extends ExpiryTestCase {

    @Test
    public void addEditAsNeverDoneDelete() {
        ActivityController<VehicleRevisionHistoricalActivity> list = openRow(openExpiries(MANAGER, "AB123CD"), R.id.revision, VehicleRevisionHistoricalActivity.class);
        click(list.get(), R.id.fab);
        VehicleRevisionAddActivity add = startedActivity(list.get(), VehicleRevisionAddActivity.class);
        LocalDate done = LocalDate.now().minusMonths(5);
        date(add, R.id.editTextDate, done);
        // A dot decimal is accepted too: "79.90" is stored as 79.9 and listed as "79.9 €".
        type(add, R.id.editTextCost, "79.90");
        save(add);

        JsonObject stored = stored("vehicle_revisions", 1);
        assertEquals(done.toString(), stored.get("date").getAsString());
        assertEquals(79.9, stored.get("cost").getAsDouble(), 0);
        RecyclerView rows = reload(list);
        assertEquals("Roadworthiness test " + done.format(SHOWN) + " 79.9 € ", rowText(rows, 0));

        clickRow(rows, 0, R.id.root);
        VehicleRevisionEditActivity edit = startedActivity(list.get(), VehicleRevisionEditActivity.class);
        // Marking it never done saves the date as JSON null. The key stays present, which the
        // check on the object read before the edit needs.
        click(edit, R.id.checkedTextViewNeverDone);
        save(edit);
        assertTrue(stored.get("date").isJsonNull());
        swipeDelete(list, 0);
        assertNull(stored("vehicle_revisions", 1));
    }
}
