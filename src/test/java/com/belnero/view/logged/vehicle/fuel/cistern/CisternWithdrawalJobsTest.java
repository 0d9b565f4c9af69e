/*
 * Exercises the cistern withdrawal screens reached from the fuel menu. The tests list a vehicle's
 * withdrawals and delete one by swipe, add one from a picked cistern, refuse one without a
 * quantity, and edit a stored one. Each test seeds records into the test server and walks the
 * screens as a user would. It then checks the toast and the stored JSON through fields, which
 * prints values as JSON, so strings keep their quotes.
 */
package com.belnero.view.logged.vehicle.fuel.cistern;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.vehicle.fuel.FuelTestCase;
import com.belnero.view.logged.vehicle.fuel.VehicleFuelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CisternWithdrawalJobsTest extends FuelTestCase {

    /**
     * A stored withdrawal of 40 l at km 45000 on 2024-03-02, for vehicle 1 from cistern 1; it is
     * listed as Depot tank 02/03/2024.
     */
    private static final String MARCH_1 = "{'id':901,'user_id':1,'vehicle_id':1,'cistern_id':1,'date':'2024-03-02','quantity':40,'km':45000}";

    private static VehicleFuelCisternHistoricalActivity openWithdrawals() {
        VehicleFuelActivity fuel = openFuel(MANAGER, "AB123CD");
        click(fuel, R.id.cistern);
        return startedActivity(fuel, VehicleFuelCisternHistoricalActivity.class);
    }

    private static VehicleFuelCisternAddActivity openAdd() {
        VehicleFuelCisternHistoricalActivity withdrawals = openWithdrawals();
        // The empty-result button appears only after the list answers with no rows, which the base
        // class's per-test clearing of fuel records ensures here.
        waitFor(() -> withdrawals.findViewById(R.id.buttonEmptyResult) != null);
        click(withdrawals, R.id.buttonEmptyResult);
        VehicleFuelCisternAddActivity add = startedActivity(withdrawals, VehicleFuelCisternAddActivity.class);
        // Waits until the form shows before the cistern picker is used.
        waitFor(() -> add.findViewById(R.id.textInputLayout).isShown());
        return add;
    }

    @Test
    public void listShowsVehicleWithdrawalsAndSwipeDeletes() {
        stored("cistern_fuels", MARCH_1);
        stored("cistern_fuels", "{'id':902,'vehicle_id':1,'cistern_id':1,'date':'2024-03-09','quantity':25}");
        // This record belongs to vehicle 2, so the list for AB123CD shows only the first two
        // records.
        stored("cistern_fuels", "{'id':903,'vehicle_id':2,'cistern_id':1,'date':'2024-03-09','quantity':80}");
        VehicleFuelCisternHistoricalActivity withdrawals = openWithdrawals();
        RecyclerView list = withdrawals.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getItemCount());
        // Rows run oldest first. A row with km ends with 'at km 45000'; a row without km ends
        // after the litres.
        assertEquals("Depot tank 02/03/2024 - 40 l at km 45000 ", rowText(list, 0));
        assertEquals("Depot tank 09/03/2024 - 25 l ", rowText(list, 1));

        // Calls what a swipe calls, then confirm answers its dialog.
        withdrawals.delete(0);
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Three records were seeded and one deleted; vehicle 2's withdrawal stays.
        assertEquals(2, server.records("cistern_fuels").size());
        assertFalse(server.records("cistern_fuels").stream().anyMatch(f -> f.get("id").getAsInt() == 901));
    }

    @Test
    public void addWithdrawalFromPickedCistern() {
        VehicleFuelCisternAddActivity add = openAdd();
        pick(add, "Depot tank");
        type(add, R.id.editTextLiters, "60");
        type(add, R.id.editTextCurrentKm, "45210");
        click(add, R.id.fab);
        waitFor(add::isFinishing);

        assertEquals(add.getString(R.string.toast_vehicle_fuel_cistern_add_done), ShadowToast.getTextOfLatestToast());
        // No date was typed, so today's is stored; Depot tank is cistern 1 and AB123CD is vehicle
        // 1.
        assertEquals("1 1 60 45210 \"" + LocalDate.now() + "\"",
                fields(server.records("cistern_fuels").get(0), "cistern_id", "vehicle_id", "quantity", "km", "date"));
    }

    @Test
    public void addWithdrawalWithoutQuantityIsRefused() {
        VehicleFuelCisternAddActivity add = openAdd();
        pick(add, "Depot tank");
        click(add, R.id.fab);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // The message is checked as literal text, not from a string resource.
        assertEquals("Quantity can't be blank", ShadowToast.getTextOfLatestToast());
        assertTrue(server.records("cistern_fuels").isEmpty());
        // A refused save leaves the screen open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void editWithdrawalShowsAndUpdatesStoredValues() {
        stored("cistern_fuels", MARCH_1);
        // Adds a second cistern, id 902, so the edit can move the withdrawal to it.
        stored("cisterns", "{'id':902,'user_id':1,'name':'Yard tank','capacity':1000}");
        VehicleFuelCisternHistoricalActivity withdrawals = openWithdrawals();
        RecyclerView list = withdrawals.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        clickRow(list, 0, R.id.root);
        VehicleFuelCisternEditActivity edit = startedActivity(withdrawals, VehicleFuelCisternEditActivity.class);
        waitFor(() -> edit.findViewById(R.id.textInputLayout).isShown());

        assertEquals("Depot tank", text(edit, R.id.editTextInput));
        // The stored ISO date is shown as day/month/year.
        assertEquals("02/03/2024", text(edit, R.id.editTextDate));
        assertEquals("40", text(edit, R.id.editTextLiters));
        assertEquals("45000", text(edit, R.id.editTextCurrentKm));

        pick(edit, "Yard tank");
        type(edit, R.id.editTextLiters, "45");
        click(edit, R.id.fab);
        waitFor(edit::isFinishing);

        assertEquals(edit.getString(R.string.toast_edit_done), ShadowToast.getTextOfLatestToast());
        // Cistern and quantity change, while the date left untouched on screen keeps its stored
        // value.
        assertEquals("902 45 \"2024-03-02\"", fields(server.records("cistern_fuels").get(0), "cistern_id", "quantity", "date"));
    }
}
