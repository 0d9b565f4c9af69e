/*
 * Tests the generic vehicle expiry screens, where a type can be created from the add form.
 * newType() opens the new-type dialog, submits the given name and returns the dialog so callers
 * can check its state. One test creates a type and saves an expiry with it, then checks the stored
 * record and the list row. It then re-selects types, edits the note and deletes. The other test
 * submits an empty name.
 */
package com.belnero.view.logged.vehicle.expiry.other;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.vehicle.expiry.ExpiryTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VehicleExpiryTest extends ExpiryTestCase {

    /**
     * The new type's name; the test later finds the created type in expiry_types by it.
     */
    private static final String TYPE = "Tail lift inspection";

    private static VehicleExpiryAddActivity add(ActivityController<VehicleExpiryHistoricalActivity> list) {
        click(list.get(), R.id.fab);
        VehicleExpiryAddActivity add = startedActivity(list.get(), VehicleExpiryAddActivity.class);
        waitFor(() -> add.findViewById(R.id.relativeLayoutSpinner).isEnabled());
        return add;
    }

    /** Types a name into the new-type dialog of the add screen and submits it. */
    private static Dialog newType(VehicleExpiryAddActivity add, String name) {
        click(add, R.id.textViewNotFound);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextName)).setText(name);
        dialog.findViewById(R.id.textViewSubmit).performClick();
        // The dialog is returned as it stands after submit, so the caller can check its errors and
        // whether it is still showing.
        return dialog;
    }

    @Test
    public void addWithNewTypeEditDelete() {
        ActivityController<VehicleExpiryHistoricalActivity> list = openRow(openExpiries(MANAGER, "AB123CD"), R.id.expiry, VehicleExpiryHistoricalActivity.class);
        VehicleExpiryAddActivity add = add(list);
        newType(add, TYPE);
        // After submission the new type becomes the form's selection, which the test waits for.
        waitFor(() -> ((TextView) add.findViewById(R.id.textViewSpinner)).getText().toString().equals(TYPE));
        // Twenty days ahead makes the row show Expiring soon.
        LocalDate due = LocalDate.now().plusDays(20);
        date(add, R.id.editTextDate, due);
        type(add, R.id.editTextNote, "rear door");
        save(add);

        // The created type's id is read from the server's records, since the server assigns it.
        JsonObject type = server.records("expiry_types").stream().filter(t -> TYPE.equals(t.get("name").getAsString())).findFirst().get();
        JsonObject stored = stored("vehicle_expiries", 1);
        assertEquals(type.get("id").getAsInt(), stored.get("expiry_type_id").getAsInt());
        assertEquals(due.toString(), stored.get("date").getAsString());
        assertEquals("rear door", stored.get("note").getAsString());
        RecyclerView rows = reload(list);
        assertEquals(TYPE + " " + due.format(SHOWN) + " Expiring soon ", rowText(rows, 0));

        clickRow(rows, 0, R.id.root);
        VehicleExpiryEditActivity edit = startedActivity(list.get(), VehicleExpiryEditActivity.class);
        waitFor(() -> edit.findViewById(R.id.relativeLayoutSpinner).isEnabled());
        // Choosing another type and then the new one again checks that both are in the picker; the
        // record ends with the new type.
        choose(edit, R.id.relativeLayoutSpinner, "Emissions test");
        choose(edit, R.id.relativeLayoutSpinner, TYPE);
        type(edit, R.id.editTextNote, "both doors");
        save(edit);
        // stored was fetched before the edit, so the note check needs that object updated.
        assertEquals("both doors", stored.get("note").getAsString());
        swipeDelete(list, 0);
        assertNull(stored("vehicle_expiries", 1));
    }

    @Test
    public void newTypeNeedsAName() {
        ActivityController<VehicleExpiryHistoricalActivity> list = openRow(openExpiries(MANAGER, "XY12345"), R.id.expiry, VehicleExpiryHistoricalActivity.class);
        int types = server.records("expiry_types").size();
        Dialog dialog = newType(add(list), "");
        // An empty name is refused: the field shows Required field, the dialog stays open and no
        // type is added.
        assertEquals("Required field", ((EditText) dialog.findViewById(R.id.editTextName)).getError().toString());
        assertTrue(dialog.isShowing());
        assertEquals(types, server.records("expiry_types").size());
    }
}
