/*
 * Covers the refill screens under the fuel menu: monthly totals built from stored refills, a
 * month's refills with swipe delete, adding a refill from an empty list with a card and a vendor,
 * refusing one without litres, and editing a stored AdBlue refill. Records are seeded into the
 * test server and screens are opened through the same taps a user makes. Results are checked both
 * in the row text and in the stored JSON. A successful save ends by starting the refill list
 * again; the tests wait for that start and then load the list.
 */
package com.belnero.view.logged.vehicle.fuel.standard;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.user.vendor.VendorCategoriesActivity;
import com.belnero.view.logged.vehicle.fuel.FuelTestCase;
import com.belnero.view.logged.vehicle.fuel.VehicleFuelActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RefillJobsTest extends FuelTestCase {

    /**
     * A petrol refill of 50 € at 1.6 €/l, which is 31.25 l, at km 45000 on 2024-03-02 for vehicle
     * 1.
     */
    private static final String MARCH_1 = "{'id':901,'user_id':1,'vehicle_id':1,'date':'2024-03-02','cost':50,'fuel_cost':1.6,"
            + "'liters':31.25,'km':45000,'fuel_type':'fuel','full':false,'fuel_voucher':false}";

    private static VehicleFuelHistoricalActivity openRefills() {
        return openRefills("AB123CD");
    }

    /**
     * Opens the monthly list for any plate; the form without arguments uses AB123CD.
     */
    private static VehicleFuelHistoricalActivity openRefills(String plate) {
        VehicleFuelActivity fuel = openFuel(MANAGER, plate);
        click(fuel, R.id.standard);
        return startedActivity(fuel, VehicleFuelHistoricalActivity.class);
    }

    /** The add screen as a new vehicle's empty refill list opens it, its cards loaded. */
    private static VehicleFuelAddActivity openAdd() {
        VehicleFuelHistoricalActivity months = openRefills();
        waitFor(() -> months.findViewById(R.id.buttonEmptyResult) != null);
        click(months, R.id.buttonEmptyResult);
        VehicleFuelAddActivity add = startedActivity(months, VehicleFuelAddActivity.class);
        waitFor(() -> add.findViewById(R.id.textInputLayout).isShown());
        return add;
    }

    /**
     * Rows exist only once the screen's call has set an adapter.
     */
    private static RecyclerView loadedList(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void monthlyTotalsComeFromStoredRefills() {
        stored("vehicle_fuels", MARCH_1);
        stored("vehicle_fuels", "{'id':902,'vehicle_id':1,'date':'2024-03-20','cost':30.5}");
        stored("vehicle_fuels", "{'id':903,'vehicle_id':1,'date':'2024-05-01','cost':40}");
        // Vehicle 2's refill is left out of AB123CD's totals.
        stored("vehicle_fuels", "{'id':904,'vehicle_id':2,'date':'2024-05-03','cost':99}");

        VehicleFuelHistoricalActivity months = openRefills();
        RecyclerView list = loadedList(months);

        assertEquals(2, list.getAdapter().getItemCount());
        // Months run newest first. May holds one refill of 40 €; March adds 50 + 30.5 = 80.5 €
        // from two refills.
        assertEquals("May 2024 Total: 40 € (1 refuel) ", rowText(list, 0));
        assertEquals("March 2024 Total: 80.5 € (2 refuels) ", rowText(list, 1));

        // a reload that fails says why (the car is gone from the server for it)
        List<JsonObject> vehicles = server.records("vehicles");
        // Removes the first vehicle record, reloads through onResume and waits for the error
        // toast. It then puts the record back at the same index so later tests still find it.
        JsonObject car = vehicles.remove(0);
        months.onResume();
        waitFor(() -> ShadowToast.showedToast("Vehicle not found"));
        vehicles.add(0, car);
    }

    @Test
    public void monthShowsItsRefillsAndSwipeDeletes() {
        stored("vehicle_fuels", MARCH_1);
        stored("vehicle_fuels", "{'id':902,'vehicle_id':1,'date':'2024-03-20','cost':30.5,'fuel_type':'fuel','full':true}");
        VehicleFuelHistoricalActivity months = openRefills();
        clickRow(loadedList(months), 0, R.id.root);
        VehicleFuelMonthActivity month = startedActivity(months, VehicleFuelMonthActivity.class);
        RecyclerView list = month.findViewById(R.id.recyclerView);

        // Within a month the newest refill comes first. The full refill, with no km or price per
        // litre, reads 'Full tank' and 'Km not entered' and has no €/lt part.
        assertEquals("20/03/2024 - Full tank, Petrol Km not entered - Petrol Cost: 30.5 € ", rowText(list, 0));
        assertEquals("02/03/2024 - Petrol at km 45000 - Petrol 1.6 €/lt Cost: 50 € ", rowText(list, 1));

        month.delete(0);
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Deleting row 0 removed refill 902, so only 901 is left.
        assertEquals(1, server.records("vehicle_fuels").size());
        assertEquals(901, server.records("vehicle_fuels").get(0).get("id").getAsInt());
    }

    @Test
    public void addRefillFromEmptyListShowsInMonthlyTotals() {
        // In the picker, the card's label is its provider and its number joined by a space.
        stored("cards", "{'id':1,'user_id':1,'card_type':'fuel_card','provider':'Q8','card_number':'7001'}");
        VehicleFuelAddActivity add = openAdd();
        pick(add, "Q8 7001");
        click(add, R.id.editTextInputVendor);
        // Tapping the vendor field starts the vendor category picker with CALLED_FROM_INNER_CLASS
        // set. The test answers it the way the picker does, returning vendor id 2.
        Intent picker = shadowOf(add).getNextStartedActivity();
        assertEquals(VendorCategoriesActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("CALLED_FROM_INNER_CLASS", false));
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("VENDOR_ID", "2").putExtra("VENDOR_NAME", "Stazione Nord"));
        type(add, R.id.editTextLiterCost, "1.85");
        type(add, R.id.editTextLiters, "40");
        // Cost is filled in from price times litres: 1.85 × 40 = 74.00, shown with two decimals.
        assertEquals("74.00", text(add, R.id.editTextCost));
        type(add, R.id.editTextVehicleKms, "45300");
        click(add, R.id.checkedTextViewFull);
        click(add, R.id.fab);
        // A successful save starts the refill list, so the arrival of that start marks the end of
        // the save.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);

        assertEquals(add.getString(R.string.toast_vehicle_fuel_add_done), ShadowToast.getTextOfLatestToast());
        // Date defaults to today and type to fuel; full is on from the tap and voucher is off.
        // Card 1 and vendor 2 are stored as numbers, although the vendor id came back as a string
        // extra.
        assertEquals("\"" + LocalDate.now() + "\" 74.00 1.85 40 45300 \"fuel\" true false 1 2", fields(server.records("vehicle_fuels").get(0),
                "date", "cost", "fuel_cost", "liters", "km", "fuel_type", "full", "fuel_voucher", "card_id", "vendor_id"));
        RecyclerView list = loadedList(startedActivity(add, VehicleFuelHistoricalActivity.class));
        assertTrue(rowText(list, 0).endsWith("Total: 74 € (1 refuel) "));
    }

    @Test
    public void addRefillWithoutLitersIsRefused() {
        VehicleFuelAddActivity add = openAdd();
        type(add, R.id.editTextCost, "60");
        click(add, R.id.fab);

        // Missing litres are refused with this toast; nothing is stored and no screen starts.
        waitFor(() -> ShadowToast.showedToast("Liters can't be blank"));
        assertTrue(server.records("vehicle_fuels").isEmpty());
        assertNull(shadowOf(add).peekNextStartedActivity());
    }

    @Test
    public void editRefillShowsAndUpdatesStoredValues() {
        // an AdBlue refill of the diesel van keeps its type
        stored("vehicle_fuels", "{'id':901,'user_id':1,'vehicle_id':2,'date':'2024-03-02','cost':50,'fuel_cost':1.6,"
                + "'liters':31.25,'km':45000,'fuel_type':'adblue','full':false,'fuel_voucher':false}");
        // The seeded refill belongs to vehicle 2, which this plate opens.
        VehicleFuelHistoricalActivity months = openRefills("EF456GH");
        clickRow(loadedList(months), 0, R.id.root);
        VehicleFuelMonthActivity month = startedActivity(months, VehicleFuelMonthActivity.class);
        clickRow(month.findViewById(R.id.recyclerView), 0, R.id.root);
        VehicleFuelEditActivity edit = startedActivity(month, VehicleFuelEditActivity.class);

        assertEquals("02/03/2024", text(edit, R.id.editTextDate));
        // Numbers come back in decimal form, so 50 shows as 50.0 and the km as 45000.0.
        assertEquals("50.0", text(edit, R.id.editTextCost));
        assertEquals("1.6", text(edit, R.id.editTextLiterCost));
        assertEquals("31.25", text(edit, R.id.editTextLiters));
        assertEquals("45000.0", text(edit, R.id.editTextVehicleKms));
        // The stored adblue type selects the AdBlue option.
        assertTrue(((RadioButton) edit.findViewById(R.id.radioButtonAdBlue)).isChecked());

        // Changing the litres recomputes the cost at the stored 1.6 €/l: 35 × 1.6 = 56.00.
        type(edit, R.id.editTextLiters, "35");
        type(edit, R.id.editTextVehicleKms, "45500");
        click(edit, R.id.fab);
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);

        // Date and type stay as stored; vendor stays null because none was picked.
        assertEquals("\"2024-03-02\" 56.00 35 45500 \"adblue\" null", fields(server.records("vehicle_fuels").get(0), "date", "cost", "liters", "km", "fuel_type", "vendor_id"));
        RecyclerView list = loadedList(startedActivity(edit, VehicleFuelHistoricalActivity.class));
        assertEquals("March 2024 Total: 56 € (1 refuel) ", rowText(list, 0));
    }
}
