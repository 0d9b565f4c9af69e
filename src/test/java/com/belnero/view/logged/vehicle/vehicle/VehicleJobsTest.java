/*
 * Tests adding, showing and editing a vehicle, and entering its km reading, as a manager or a
 * read-only user against the fake server. openAdd reaches the add screen from the main list's add
 * button, and openDetail reaches the detail screen from a chosen vehicle's menu. After each save,
 * the test follows the return to MainActivity and checks the server's "vehicles" or "vehicle_kms"
 * records. The labels picked on screen are expected to be stored as ids or codes.
 */
package com.belnero.view.logged.vehicle.vehicle;

import android.view.Menu;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.user.PlanVehicleLimitActivity;
import com.belnero.view.logged.vehicle.VehicleTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Year;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VehicleJobsTest extends VehicleTestCase {

    @Test
    public void addVehicle_usesUpThePlanAllowance() {
        MainActivity main = signIn(MANAGER);
        // Allowing one more insert after sign-in makes this add the last one the plan permits,
        // which the end of the test relies on.
        server.user(MANAGER).addProperty("vehicles_can_insert", 1);
        VehicleAddActivity add = openAdd(main);
        type(add, R.id.editTextName, "Van 2");
        type(add, R.id.editTextPlate, "GH789JK");
        pick(add, R.id.relativeLayoutType, "Commercial vehicle");
        pick(add, R.id.relativeLayoutBrand, "Ford");
        pick(add, R.id.relativeLayoutModel, "Transit");
        pick(add, R.id.relativeLayoutUseType, "Rental");
        pick(add, R.id.relativeLayoutFuelType, "Diesel");
        pick(add, R.id.relativeLayoutDriver, "Sara Neri");
        click(add, R.id.fab);

        MainActivity back = next(add, MainActivity.class);
        JsonObject saved = vehicle("GH789JK");
        assertEquals("Van 2", saved.get("name").getAsString());
        // The picked labels are expected to be saved as ids: model Transit as 41, "Commercial
        // vehicle" as special type 2, and driver Sara Neri as 2. "Diesel" is saved as the code
        // "diesel".
        assertEquals(41, saved.get("vehicle_model_id").getAsInt());
        assertEquals(2, saved.get("vehicle_special_type_id").getAsInt());
        assertEquals("diesel", saved.get("fuel").getAsString());
        assertEquals(2, saved.get("assignee_driver_id").getAsInt());
        // The action bar title shows the new vehicle's plate once MainActivity has it.
        waitFor(() -> "GH789JK".contentEquals(back.getSupportActionBar().getTitle()));

        // that was the last vehicle the plan allows: the list's add button now leads to the plan limit
        drawer(back, R.id.navigation_item_main);
        // The list's add button exists only after the main list has been drawn, so the test waits
        // for it before clicking.
        waitFor(() -> back.findViewById(R.id.fab) != null);
        click(back, R.id.fab);
        startedActivity(back, PlanVehicleLimitActivity.class);
    }

    @Test
    public void addVehicle_withoutName_isRefused() {
        VehicleAddActivity add = openAdd(signIn(MANAGER));
        type(add, R.id.editTextPlate, "ZZ000ZZ");
        click(add, R.id.fab);
        // The refusal is a toast with the server's message. Nothing with that plate may be stored,
        // and the add screen must not move on.
        waitFor(() -> "Name can't be blank".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.records("vehicles").stream().anyMatch(v -> "ZZ000ZZ".equals(v.get("plate").getAsString())));
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void vehicleDetails_readOnlyUserHasNoEditOrKm() {
        // As the read-only user, the detail shows the vehicle's data while the edit and km menu
        // items stay hidden.
        VehicleDetailActivity detail = openDetail(READER, "EF456GH");
        assertEquals("ADR van", text(detail, R.id.textViewVehicleName));
        assertEquals("EF456GH", text(detail, R.id.textViewVehiclePlate));
        assertEquals("Daily", text(detail, R.id.textViewVehicleModel));
        assertEquals("Diesel", text(detail, R.id.textViewVehicleFuelType));
        assertEquals("128900", text(detail, R.id.textViewVehicleCurrentKm));
        Menu menu = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.action_edit).isVisible());
        assertFalse(menu.findItem(R.id.action_km).isVisible());
    }

    @Test
    public void editVehicle() {
        VehicleDetailActivity detail = openDetail(MANAGER, "AB123CD");
        assertTrue(((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_edit).isVisible());
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        VehicleEditActivity edit = startedActivity(detail, VehicleEditActivity.class);
        // The brand and model fields fill in after loading; waiting for "Panda" means the form is
        // complete before it is read or changed.
        waitFor(() -> text(edit, R.id.textViewModel).contains("Panda"));
        assertEquals("City car", text(edit, R.id.editTextVehicleName));
        assertEquals("Fiat", text(edit, R.id.textViewBrand));
        assertEquals("45200", text(edit, R.id.editTextCurrentKm));
        type(edit, R.id.editTextVehicleName, "Pool car");
        pick(edit, R.id.relativeLayoutFuelType, "LPG");
        click(edit, R.id.fab);

        MainActivity back = next(edit, MainActivity.class);
        JsonObject saved = vehicle("AB123CD");
        assertEquals("Pool car", saved.get("name").getAsString());
        // The "LPG" choice is stored as the code "gpl".
        assertEquals("gpl", saved.get("fuel").getAsString());
        waitFor(() -> "Pool car".equals(String.valueOf(back.getSupportActionBar().getSubtitle())));
    }

    @Test
    public void editVehicle_addsTheGroupPicked() {
        VehicleDetailActivity detail = openDetail(MANAGER, "AB123CD");
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        VehicleEditActivity edit = startedActivity(detail, VehicleEditActivity.class);
        waitFor(() -> text(edit, R.id.textViewModel).contains("Panda"));
        pick(edit, R.id.relativeLayoutVehicleGroup, "South depot");
        click(edit, R.id.fab);

        next(edit, MainActivity.class);
        JsonObject saved = vehicle("AB123CD");
        // Picking "South depot" adds group "2" next to the existing "1" rather than replacing it.
        // The model id is expected as the string "11" after this save.
        assertEquals("[\"1\",\"2\"]", saved.get("vehicle_group_ids").toString());
        assertEquals("11", saved.get("vehicle_model_id").getAsString());
    }

    @Test
    public void kmReading() {
        VehicleDetailActivity detail = openDetail(MANAGER, "AB123CD");
        shadowOf(detail).clickMenuItem(R.id.action_km);
        VehicleKmAddActivity km = startedActivity(detail, VehicleKmAddActivity.class);
        assertEquals("Update km", km.getSupportActionBar().getTitle());
        // The year is picked as last year's number and the month by name. The reading is then
        // stored under that year, with the km keyed by "March".
        String lastYear = String.valueOf(Year.now().getValue() - 1);
        pick(km, R.id.editTextInputOne, lastYear);
        pick(km, R.id.editTextInputTwo, "March");
        type(km, R.id.editTextKm, "46000");
        click(km, R.id.fab);

        next(km, MainActivity.class);
        JsonObject reading = server.records("vehicle_kms").stream().filter(k -> k.get("vehicle_id").getAsInt() == 1).findFirst().get();
        assertEquals(lastYear, reading.get("year").getAsString());
        assertEquals("46000", reading.getAsJsonObject("months").get("March").getAsString());
    }

    @Test
    public void km_workHoursForAnEarthmover_andRequired() {
        // A model of type "earthmoving" makes the reading screen ask for work hours. An empty save
        // sets a "Required field" error on the input and does not leave the screen.
        server.records("vehicle_models").add(json("{'id': 51, 'brand': 'CAT', 'name': '320', 'vehicle_type': 'earthmoving'}"));
        server.records("vehicles").add(json("{'id': 51, 'user_id': 1, 'name': 'Digger', 'plate': 'EM00001', 'vehicle_model_id': 51}"));
        VehicleDetailActivity detail = openDetail(MANAGER, "EM00001");
        shadowOf(detail).clickMenuItem(R.id.action_km);
        VehicleKmAddActivity km = startedActivity(detail, VehicleKmAddActivity.class);
        assertEquals("Update work hours", km.getSupportActionBar().getTitle());
        click(km, R.id.fab);
        assertEquals("Required field", String.valueOf(((EditText) km.findViewById(R.id.editTextKm)).getError()));
        assertNull(shadowOf(km).getNextStartedActivity());
    }

    private static VehicleAddActivity openAdd(MainActivity main) {
        // The add button is looked up only once the main screen has created it.
        waitFor(() -> main.findViewById(R.id.fab) != null);
        click(main, R.id.fab);
        return startedActivity(main, VehicleAddActivity.class);
    }

    private static VehicleDetailActivity openDetail(String user, String plate) {
        MainActivity main = pickVehicle(signIn(user), plate);
        shadowOf(main).clickMenuItem(R.id.action_show);
        return startedActivity(main, VehicleDetailActivity.class);
    }
}
