/*
 * Tests the vehicle search screen: each test signs in as a manager, opens search from the main
 * screen's menu, then types a query and presses the search button through find. The first test
 * checks that a query can match a row by plate or by name. The second checks that an empty query
 * is refused with a toast, and that scrolling to the end of the first twenty rows loads the
 * remaining five.
 */
package com.belnero.view.logged.vehicle.vehicle;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.vehicle.VehicleTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VehicleSearchActivityTest extends VehicleTestCase {

    @Test
    public void searchByPlateOrName() {
        VehicleSearchActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        find(search, "EF456");
        waitFor(() -> list.getAdapter().getItemCount() == 1 && rowText(list, 0).contains("ADR van"));
        find(search, "scooter");
        waitFor(() -> rowText(list, 0).contains("XY12345"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void search_nextPageOnScroll_noEmptyQuery() {
        // The ids run 101 to 125, so twenty-five rows match: a first page of twenty plus five
        // more.
        for (int i = 1; i <= 25; i++)
            server.records("vehicles").add(json("{'id': " + (100 + i) + ", 'user_id': 1, 'name': 'Pool van " + i + "', 'plate': 'PV" + i + "', 'vehicle_model_id': 41}"));
        VehicleSearchActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        find(search, "");
        assertEquals("Enter something to search for", ShadowToast.getTextOfLatestToast());
        find(search, "pool van");
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Row 19 is the last row of the first page; scrolling to it is what brings in rows 21 to
        // 25.
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        assertTrue(rowText(list, 24).contains("PV25"));
    }

    private static VehicleSearchActivity openSearch() {
        MainActivity main = signIn(MANAGER);
        waitFor(() -> main.findViewById(R.id.fab) != null);
        shadowOf(main).clickMenuItem(R.id.action_search);
        return startedActivity(main, VehicleSearchActivity.class);
    }

    private static void find(VehicleSearchActivity search, String text) {
        type(search, R.id.editTextSearch, text);
        click(search, R.id.viewSearchButton);
    }
}
