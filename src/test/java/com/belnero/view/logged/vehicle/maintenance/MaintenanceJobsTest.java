/*
 * Tests the maintenance menu and its three job kinds: services, controls and tyre services. The
 * first test checks the menu's summaries and its permission locks. The others add a job through
 * the pickers and the vendor result, reload the history through onResume, then edit it and delete
 * it with confirmDelete. For controls and tyres, they also check the error shown when a reload
 * cannot find the vehicle. Saved jobs are read back from the server's records by vehicle id, and
 * later assertions keep reading that same object to see the edits applied to it.
 */
package com.belnero.view.logged.vehicle.maintenance;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.vehicle.maintenance.control.VehicleControlAddActivity;
import com.belnero.view.logged.vehicle.maintenance.control.VehicleControlEditActivity;
import com.belnero.view.logged.vehicle.maintenance.control.VehicleControlHistoricalActivity;
import com.belnero.view.logged.vehicle.maintenance.service.VehicleServiceAddActivity;
import com.belnero.view.logged.vehicle.maintenance.service.VehicleServiceEditActivity;
import com.belnero.view.logged.vehicle.maintenance.service.VehicleServiceHistoricalActivity;
import com.belnero.view.logged.vehicle.maintenance.tyre.VehicleTyreServiceAddActivity;
import com.belnero.view.logged.vehicle.maintenance.tyre.VehicleTyreServiceEditActivity;
import com.belnero.view.logged.vehicle.maintenance.tyre.VehicleTyreServiceHistoricalActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MaintenanceJobsTest extends JobTestCase {

    /**
     * Opens the menu through the home screen's service card.
     */
    static VehicleMaintenanceActivity maintenance(String email, String plate) {
        return card(email, plate, R.id.card_service, VehicleMaintenanceActivity.class);
    }

    /**
     * Each menu row holds its own description view, so the lookup goes through the row first.
     */
    static String description(VehicleMaintenanceActivity menu, int row) {
        return ((TextView) menu.findViewById(row).findViewById(R.id.textViewDescription)).getText().toString();
    }

    @Test
    public void menu_showsTheServerSummary_andLocksWhatThePermissionsDeny() {
        JsonObject done = new JsonObject();
        done.addProperty("vehicle_id", 1);
        done.addProperty("user_id", 1);
        done.addProperty("date", "2024-03-05");
        // Seeds a service for vehicle 1 on 2024-03-05, which gives the row 'Last service on
        // 05/03/2024'. No control is seeded, so that row reads 'No control'.
        server.records("vehicle_services").add(done);
        JsonObject can = server.user(READER).getAsJsonObject("permissions").getAsJsonObject("can");
        // Tyre-service read is dropped before the reader signs in, which locks that row while
        // service read stays.
        can.getAsJsonArray("read").remove(new JsonPrimitive("TyreService"));

        VehicleMaintenanceActivity menu = maintenance(READER, "AB123CD");
        assertEquals("Last service on 05/03/2024", description(menu, R.id.service));
        assertEquals("No control", description(menu, R.id.control));
        // The tap goes to the row's foreground view.
        menu.findViewById(R.id.tyre_service).findViewById(R.id.viewForeground).performClick();
        assertEquals(menu.getString(R.string.text_no_permission), ShadowToast.getTextOfLatestToast());

        // read without manage: the list shows, adding is hidden
        click(menu, R.id.service);
        VehicleServiceHistoricalActivity history = startedActivity(menu, VehicleServiceHistoricalActivity.class);
        // The seeded service shows as the only row, yet the add button stays hidden.
        list(history, 1);
        assertEquals(View.GONE, history.findViewById(R.id.fab).getVisibility());
        // Removes the seeded service so it does not remain in the server's records.
        server.records("vehicle_services").remove(done);
    }

    @Test
    public void service_addWithVendorPartsAndNewPart_thenEditAndDelete() {
        VehicleServiceHistoricalActivity history = emptyList(maintenance(MANAGER, "AB123CD"), R.id.service, VehicleServiceHistoricalActivity.class);
        click(history, R.id.buttonEmptyResult);
        VehicleServiceAddActivity add = startedActivity(history, VehicleServiceAddActivity.class);
        // Waits until the parts picker is enabled before the form is filled in.
        waitFor(() -> add.findViewById(R.id.relativeLayoutServicePart).isEnabled());
        type(add, R.id.editTextVehicleKms, "45300");
        type(add, R.id.editTextCost, "180");
        type(add, R.id.editTextInvoiceNumber, "F-12");
        pickVendor(add, "1", "Officina Bianchi");
        pick(add, R.id.relativeLayoutServicePart, "Oil filter");
        // Not found opens a dialog that creates a new part; submitting it adds that part to the
        // form.
        click(add, R.id.textViewNotFound);
        Dialog newPart = ShadowDialog.getLatestDialog();
        ((TextView) newPart.findViewById(R.id.editTextName)).setText("Cabin filter");
        newPart.findViewById(R.id.textViewSubmit).performClick();
        LinearLayout parts = add.findViewById(R.id.ll_reviews);
        // Two part rows: the picked Oil filter and the new Cabin filter.
        waitFor(() -> parts.getChildCount() == 2);
        click(add, R.id.fab);
        waitFor(add::isFinishing);

        JsonObject saved = stored("vehicle_services", 1).get(0);
        // The invoice number is stored as reference, and the vendor picked with id 1 is stored as
        // vendor_id.
        assertEquals("45300 180 F-12 1", saved.get("km") + " " + saved.get("cost") + " " + saved.get("reference").getAsString() + " " + saved.get("vendor_id"));
        assertEquals(2, saved.getAsJsonArray("vehicle_service_checks").size());

        // onResume reloads the history, which was empty when it opened.
        history.onResume();
        RecyclerView list = list(history, 1);
        assertTrue(rowText(list, 0), rowText(list, 0).contains("[Oil filter, Cabin filter]"));

        clickRow(list, 0, R.id.root);
        VehicleServiceEditActivity edit = startedActivity(history, VehicleServiceEditActivity.class);
        LinearLayout editParts = edit.findViewById(R.id.ll_reviews);
        waitFor(() -> editParts.getChildCount() == 2);
        assertEquals("Officina Bianchi", text(edit, R.id.editTextInputVendor));
        type(edit, R.id.editTextVehicleKms, "45350");
        click(edit, R.id.fab);
        waitFor(edit::isFinishing);
        // saved is the record read before the edit; the edit changed it in place and kept both
        // parts.
        assertEquals(45350, saved.get("km").getAsInt());
        assertEquals(2, saved.getAsJsonArray("vehicle_service_checks").size());

        confirmDelete(history, 0);
        // Deleting the only row empties the list and removes vehicle 1's services from the server.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(stored("vehicle_services", 1).isEmpty());
    }

    @Test
    public void newPart_refusesAnEmptyName() {
        VehicleServiceHistoricalActivity history = emptyList(maintenance(MANAGER, "AB123CD"), R.id.service, VehicleServiceHistoricalActivity.class);
        click(history, R.id.buttonEmptyResult);
        VehicleServiceAddActivity add = startedActivity(history, VehicleServiceAddActivity.class);
        // Counts the parts before the attempt, to show afterwards that none was created.
        int known = server.records("vehicle_service_parts").size();
        click(add, R.id.textViewNotFound);
        Dialog newPart = ShadowDialog.getLatestDialog();
        newPart.findViewById(R.id.textViewSubmit).performClick();
        // Submitting with no name sets the required-field error and keeps the dialog open.
        assertEquals(add.getString(R.string.text_required_field), ((TextView) newPart.findViewById(R.id.editTextName)).getError().toString());
        assertTrue(newPart.isShowing());
        assertEquals(known, server.records("vehicle_service_parts").size());
    }

    @Test
    public void control_addWithVendorAndPart_thenEditAndDelete() {
        VehicleControlHistoricalActivity history = emptyList(maintenance(MANAGER, "AB123CD"), R.id.control, VehicleControlHistoricalActivity.class);
        click(history, R.id.buttonEmptyResult);
        VehicleControlAddActivity add = startedActivity(history, VehicleControlAddActivity.class);
        waitFor(() -> add.findViewById(R.id.relativeLayoutServicePart).isEnabled());
        type(add, R.id.editTextVehicleKms, "45400");
        type(add, R.id.editTextCost, "60");
        pickVendor(add, "1", "Officina Bianchi");
        pick(add, R.id.relativeLayoutServicePart, "Brake pads");
        click(add, R.id.fab);
        waitFor(add::isFinishing);

        JsonObject saved = stored("vehicle_services", 1).get(0);
        // Controls are stored among the services, flagged as controls.
        assertTrue(saved.get("is_vehicle_control").getAsBoolean());
        // Brake pads is the part with id 3 in the server's parts.
        assertEquals(3, saved.getAsJsonArray("vehicle_service_checks").get(0).getAsJsonObject().get("vehicle_service_part_id").getAsInt());

        history.onResume();
        RecyclerView list = list(history, 1);
        // Control rows contain 'Control of' and list their parts in brackets.
        assertTrue(rowText(list, 0), rowText(list, 0).contains("Control of") && rowText(list, 0).contains("[Brake pads]"));

        clickRow(list, 0, R.id.root);
        VehicleControlEditActivity edit = startedActivity(history, VehicleControlEditActivity.class);
        assertEquals("60", text(edit, R.id.editTextCost));
        type(edit, R.id.editTextCost, "75");
        click(edit, R.id.fab);
        waitFor(edit::isFinishing);
        assertEquals(75, saved.get("cost").getAsInt());
        // Editing only the cost, from 60 to 75, keeps the single part.
        assertEquals(1, saved.getAsJsonArray("vehicle_service_checks").size());

        confirmDelete(history, 0);
        waitFor(() -> stored("vehicle_services", 1).isEmpty());
        // With the list now empty, a reload without vehicle 1 shows 'Vehicle not found'.
        failedReloadIsShown(history, 1);
    }

    @Test
    public void tyreService_add_thenEditAndDelete() {
        // EF456GH is vehicle 2, where the tyre service is stored.
        VehicleTyreServiceHistoricalActivity history = emptyList(maintenance(MANAGER, "EF456GH"), R.id.tyre_service, VehicleTyreServiceHistoricalActivity.class);
        click(history, R.id.buttonEmptyResult);
        VehicleTyreServiceAddActivity add = startedActivity(history, VehicleTyreServiceAddActivity.class);
        // The pickers show capitalised labels; the record stores the lowercase values winter,
        // front and new.
        pick(add, R.id.relativeLayoutType, "Winter");
        pick(add, R.id.relativeLayoutPosition, "Front");
        pick(add, R.id.relativeLayoutStatus, "New");
        type(add, R.id.editTextVehicleKms, "129000");
        type(add, R.id.editTextCost, "420.50");
        pickVendor(add, "1", "Officina Bianchi");
        click(add, R.id.fab);
        waitFor(add::isFinishing);

        JsonObject saved = stored("tyre_services", 2).get(0);
        assertEquals("winter front new 1", saved.get("season").getAsString() + " " + saved.get("position").getAsString()
                + " " + saved.get("replacement").getAsString() + " " + saved.get("vendor_id"));

        history.onResume();
        RecyclerView list = list(history, 1);
        // The row joins season, position and replacement with dashes.
        assertTrue(rowText(list, 0), rowText(list, 0).contains("winter - front - new"));

        clickRow(list, 0, R.id.root);
        VehicleTyreServiceEditActivity edit = startedActivity(history, VehicleTyreServiceEditActivity.class);
        // The edit screen shows the stored season under its label.
        assertEquals("Winter", text(edit, R.id.textViewType));
        pick(edit, R.id.relativeLayoutStatus, "Used");
        click(edit, R.id.fab);
        waitFor(edit::isFinishing);
        // Only the replacement changed; the km stays 129000.
        assertEquals("used 129000", saved.get("replacement").getAsString() + " " + saved.get("km"));

        confirmDelete(history, 0);
        waitFor(() -> stored("tyre_services", 2).isEmpty());
        // The same failed-reload check, this time for vehicle 2.
        failedReloadIsShown(history, 2);
    }
}
