/*
 * Robolectric tests add, edit and swipe-delete a cistern on the list screen, and check that saving
 * without a name is refused with a toast and writes nothing to the server.
 */
package com.belnero.view.logged.user.cistern;

import com.belnero.R;
import com.belnero.view.logged.user.UserTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class CisternJobsTest extends UserTestCase {

    @Test
    public void addEditAndDeleteCisterns() {
        CisternHistoricalActivity cisterns = openDrawer(R.id.navigation_item_cistern, CisternHistoricalActivity.class);
        // The list shows capacity with one decimal and "lt", as in 5000.0 lt.
        assertEquals("Depot tank Capacity: 5000.0 lt ", rowText(list(cisterns), 0));
        CisternAddActivity add = openAdd(cisterns, CisternAddActivity.class);
        type(add, R.id.editTextName, "Yard tank");
        type(add, R.id.editTextCapacity, "1200");
        save(add);
        // The typed "1200" is stored as the number 1200, while the row shows 1200.0.
        assertEquals("\"Yard tank\" 1200", fields(server.records("cisterns").get(1), "name", "capacity"));
        back(cisterns, 1, "Yard tank Capacity: 1200.0 lt ");

        CisternEditActivity edit = openRow(cisterns, 1, CisternEditActivity.class);
        assertEquals("Yard tank 1200.0", text(edit, R.id.editTextName, R.id.editTextCapacity));
        type(edit, R.id.editTextCapacity, "1500");
        save(edit);
        back(cisterns, 1, "Yard tank Capacity: 1500.0 lt ");

        swipeDelete(cisterns, 1);
        // Only the cistern the list started with is left.
        assertEquals(1, server.records("cisterns").size());
    }

    @Test
    public void addWithoutNameIsRefused() {
        CisternAddActivity add = openAdd(openDrawer(R.id.navigation_item_cistern, CisternHistoricalActivity.class), CisternAddActivity.class);
        type(add, R.id.editTextCapacity, "800");
        click(add, R.id.fab);
        waitFor(() -> ShadowToast.showedToast("Name can't be blank"));
        // The refused save leaves the single stored cistern as the only record.
        assertEquals(1, server.records("cisterns").size());
    }
}
