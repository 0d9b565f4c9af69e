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
        assertEquals("Depot tank Capacity: 5000.0 lt ", rowText(list(cisterns), 0));

        click(cisterns, R.id.fab);
        CisternAddActivity add = open(cisterns, CisternAddActivity.class);
        type(add, R.id.editTextName, "Yard tank");
        type(add, R.id.editTextCapacity, "1200");
        save(add, R.id.fab);
        assertEquals("\"Yard tank\" 1200", fields(server.records("cisterns").get(1), "name", "capacity"));
        back(cisterns, 1, "Yard tank Capacity: 1200.0 lt ");

        CisternEditActivity edit = openRow(cisterns, 1, CisternEditActivity.class);
        assertEquals("1200.0", text(edit, R.id.editTextCapacity));
        type(edit, R.id.editTextCapacity, "1500");
        save(edit, R.id.fab);
        back(cisterns, 1, "Yard tank Capacity: 1500.0 lt ");

        cisterns.delete(1);
        confirm();
        waitFor(() -> list(cisterns).getAdapter().getItemCount() == 1);
        assertEquals(1, server.records("cisterns").size());
    }

    @Test
    public void addWithoutNameIsRefused() {
        CisternHistoricalActivity cisterns = openDrawer(R.id.navigation_item_cistern, CisternHistoricalActivity.class);
        click(cisterns, R.id.fab);
        CisternAddActivity add = open(cisterns, CisternAddActivity.class);
        type(add, R.id.editTextCapacity, "800");
        click(add, R.id.fab);

        waitFor(() -> ShadowToast.showedToast("Name can't be blank"));
        assertEquals(1, server.records("cisterns").size());
    }
}
