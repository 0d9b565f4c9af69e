/*
 * Tests the vehicle inspection screen, where each row is a task marked passed or failed and every
 * mark is saved to that task's stored record. A manager must first pick a driver and a language
 * through searchable dialogs, and the task text changes with the language chosen. A business
 * driver marks tasks without a driver field, and the saved driver_id stays null. Without a
 * vehicle, the screen only shows a message and closes.
 */
package com.belnero.view.logged.user.vehicle_inspection;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.user.UserJobsTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VehicleInspectionJobsTest extends UserJobsTestCase {

    private static VehicleInspectionActivity openInspection(String email, String plate) {
        return fromDrawer(email, plate, R.id.navigation_item_vehicle_inspection, VehicleInspectionActivity.class);
    }

    /** Types in the search dialog's field and taps the one entry left (the dialog's views have no ids). */
    private static void search(Dialog dialog, String text) {
        // The dialog's views are searched from its window's decor view.
        View root = dialog.getWindow().getDecorView();
        viewOf(root, EditText.class).setText(text);
        ListView list = viewOf(root, ListView.class);
        // The typed text must narrow the list to exactly one entry before it is tapped.
        assertEquals(1, list.getAdapter().getCount());
        // The adapter builds the row view for position 0, which is then passed as the clicked view
        // with position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(() -> true);
    }

    /**
     * Depth-first search, the given view included, that returns the first view of the given type,
     * or null if none matches.
     */
    private static <T extends View> T viewOf(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        // The loop runs only while view is a ViewGroup, so a leaf ends the recursion at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = viewOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static String message() {
        // Reads the message of the latest dialog, which must use the android.R.id.message view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void managerChoosesDriverAndLanguageThenChecksATask() {
        VehicleInspectionActivity inspection = openInspection(MANAGER, "AB123CD");
        RecyclerView tasks = loadedList(inspection, 2);
        // Before English is chosen, the task text is in Italian.
        assertTrue(rowText(tasks, 0), rowText(tasks, 0).startsWith("1 Controllo luci entro il "));
        row(tasks, 0).findViewById(R.id.imageViewSuccess).performClick();
        // Marking a task before a driver is chosen only shows the select-driver message.
        assertEquals(inspection.getString(R.string.text_select_driver_before_go_next), message());

        // Waits until drivers are loaded, so that the driver dialog has entries to search.
        waitFor(() -> !inspection.userDrivers.isEmpty());
        click(inspection, R.id.editTextDriver);
        search(ShadowDialog.getLatestDialog(), "sara");
        click(inspection, R.id.editTextLanguage);
        search(ShadowDialog.getLatestDialog(), "engl");
        assertEquals("Sara Neri English", text(inspection, R.id.editTextDriver) + " " + text(inspection, R.id.editTextLanguage));
        // After English is chosen, the same first task reads in English.
        assertTrue(rowText(tasks, 0).startsWith("1 Check the lights within the "));

        row(tasks, 0).findViewById(R.id.imageViewSuccess).performClick();
        inDialog(DialogInterface.BUTTON_POSITIVE);
        JsonObject task = server.records("actual_inspection_sheet_tasks").get(0);
        // Polls the stored task until its checked flag turns true, then the driver chosen above
        // must be stored as id 2.
        waitFor(() -> task.get("checked").toString().equals("true"));
        assertEquals(2, task.get("driver_id").getAsInt());
        // Once checked, the task's success button is no longer clickable.
        waitFor(() -> !row(tasks, 0).findViewById(R.id.imageViewSuccess).isClickable());
    }

    @Test
    public void businessDriverChecksAsHimself() {
        VehicleInspectionActivity inspection = openInspection(DRIVER, "EF456GH");
        RecyclerView tasks = loadedList(inspection, 1);
        // The driver field is gone for a business driver.
        assertEquals(View.GONE, inspection.findViewById(R.id.textInputLayoutDriver).getVisibility());
        row(tasks, 0).findViewById(R.id.imageViewDanger).performClick();
        inDialog(DialogInterface.BUTTON_POSITIVE);
        // The task of vehicle EF456GH is the third record, and marking it as danger stores checked
        // false.
        JsonObject task = server.records("actual_inspection_sheet_tasks").get(2);
        waitFor(() -> task.get("checked").toString().equals("false"));
        // With no driver chosen, driver_id is stored as JSON null.
        assertTrue(task.get("driver_id").isJsonNull());
    }

    @Test
    public void withoutVehicleTheScreenSaysSoAndCloses() {
        VehicleInspectionActivity inspection = openInspection(DRIVER, null);
        assertEquals(inspection.getString(R.string.text_vehicle_required), message());
        inDialog(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(inspection.isFinishing());
        // The neutral button closes the screen before any task list is attached.
        assertNull(((RecyclerView) inspection.findViewById(R.id.recyclerView)).getAdapter());
    }
}
