/*
 * Exercises the reminder menu of a vehicle and its two kinds of reminder, "control" and "service",
 * against the fake server's records. The reminders helper opens the menu from the vehicle's
 * reminder card. emptyList then opens one row's history, and each test adds, edits and deletes
 * through the add and edit screens. Results are checked both in the stored JSON and in the
 * history's rows. The history is refreshed by calling onResume directly after an add, because the
 * add screen finishing does not reload it here. Records a test seeds itself are removed again, so
 * the shared store is left as it was.
 */
package com.belnero.view.logged.vehicle.reminder;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.vehicle.maintenance.JobTestCase;
import com.belnero.view.logged.vehicle.reminder.control.VehicleControlReminderAddActivity;
import com.belnero.view.logged.vehicle.reminder.control.VehicleControlReminderEditActivity;
import com.belnero.view.logged.vehicle.reminder.control.VehicleControlReminderHistoricalActivity;
import com.belnero.view.logged.vehicle.reminder.service.VehicleServiceReminderAddActivity;
import com.belnero.view.logged.vehicle.reminder.service.VehicleServiceReminderEditActivity;
import com.belnero.view.logged.vehicle.reminder.service.VehicleServiceReminderHistoricalActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReminderJobsTest extends JobTestCase {

    /**
     * Opens the reminder menu for the vehicle with this plate, signed in as the given user.
     */
    static VehicleReminderActivity reminders(String email, String plate) {
        return card(email, plate, R.id.card_reminder, VehicleReminderActivity.class);
    }

    /**
     * row is the view id of one menu entry (R.id.service or R.id.control); its summary is read
     * from the textViewDescription inside it.
     */
    static String description(VehicleReminderActivity menu, int row) {
        return ((TextView) menu.findViewById(row).findViewById(R.id.textViewDescription)).getText().toString();
    }

    /** Chooses an entry of a plain Spinner as a tap does: the listener runs on the next layout. */
    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The condition is already true, so this call only gives the pending main-thread work its
        // turn, which lets the Spinner's listener fire.
        waitFor(() -> true);
    }

    @Test
    public void menu_showsTheServerSummary_andLocksWhatThePermissionsDeny() {
        // Seeds one service reminder by date, due ten days from today, for vehicle 1. The menu's
        // service summary is expected to show that date.
        JsonObject due = new JsonObject();
        due.addProperty("vehicle_id", 1);
        due.addProperty("user_id", 1);
        due.addProperty("reminder_type", "date");
        due.addProperty("date", LocalDate.now().plusDays(10).toString());
        server.records("service_reminders").add(due);
        // Removing "VehicleControl" from the reader's read permissions makes the control entry
        // show "No reminder". Tapping that entry then gives the no-permission toast instead of
        // opening it.
        JsonObject can = server.user(READER).getAsJsonObject("permissions").getAsJsonObject("can");
        can.getAsJsonArray("read").remove(new JsonPrimitive("VehicleControl"));

        VehicleReminderActivity menu = reminders(READER, "AB123CD");
        // The summary shows the date as dd/MM/yyyy, so the expected text is built with the same
        // pattern.
        assertEquals("Next service on " + LocalDate.now().plusDays(10).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), description(menu, R.id.service));
        assertEquals("No reminder", description(menu, R.id.control));
        menu.findViewById(R.id.control).findViewById(R.id.viewForeground).performClick();
        assertEquals(menu.getString(R.string.text_no_permission), ShadowToast.getTextOfLatestToast());
        // Drops the seeded reminder again, so later tests see the store without it.
        server.records("service_reminders").remove(due);
    }

    @Test
    public void controlReminder_add_thenEditAndDelete() {
        VehicleControlReminderHistoricalActivity history = emptyList(reminders(MANAGER, "AB123CD"), R.id.control, VehicleControlReminderHistoricalActivity.class);
        click(history, R.id.buttonEmptyResult);
        VehicleControlReminderAddActivity add = startedActivity(history, VehicleControlReminderAddActivity.class);
        type(add, R.id.editTextVehicleKms, "50000");
        click(add, R.id.fab);
        waitFor(add::isFinishing);

        // Control reminders are checked in the "vehicle_services" records of vehicle 1. The date
        // was never typed, so it is expected to default to today, giving "<today> 50000".
        JsonObject saved = stored("vehicle_services", 1).get(0);
        assertEquals(LocalDate.now().toString() + " 50000", saved.get("date").getAsString() + " " + saved.get("km"));

        history.onResume();
        RecyclerView list = list(history, 1);
        // The first argument is the row text, so a failure prints what the row actually showed.
        assertTrue(rowText(list, 0), rowText(list, 0).contains("Control due on") && rowText(list, 0).contains(history.getString(R.string.text_expiring)));

        clickRow(list, 0, R.id.root);
        VehicleControlReminderEditActivity edit = startedActivity(history, VehicleControlReminderEditActivity.class);
        assertEquals("50000", text(edit, R.id.editTextVehicleKms));
        type(edit, R.id.editTextVehicleKms, "55000");
        click(edit, R.id.fab);
        waitFor(edit::isFinishing);
        // saved is the same stored object read after the add, so this checks that the edit updated
        // that record rather than adding another.
        assertEquals(55000, saved.get("km").getAsInt());

        confirmDelete(history, 0);
        waitFor(() -> stored("vehicle_services", 1).isEmpty());
    }

    @Test
    public void serviceReminder_addByDateRepeatingWithPart_thenEditAndDelete() {
        VehicleServiceReminderHistoricalActivity history = emptyList(reminders(MANAGER, "AB123CD"), R.id.service, VehicleServiceReminderHistoricalActivity.class);
        click(history, R.id.buttonEmptyResult);
        VehicleServiceReminderAddActivity add = startedActivity(history, VehicleServiceReminderAddActivity.class);
        // The part picker becomes enabled only once the parts have loaded. Picking earlier would
        // find no "Engine oil" to choose.
        waitFor(() -> add.findViewById(R.id.relativeLayoutServicePart).isEnabled());
        // Type position 1 is the one saved as reminder_type "date". Position 2 is saved as "km",
        // as the last test shows.
        select(add.findViewById(R.id.spinnerType), 1);
        LocalDate due = LocalDate.now().plusDays(20);
        click(add, R.id.editTextDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so the LocalDate month value is reduced by one.
        picker.updateDate(due.getYear(), due.getMonthValue() - 1, due.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(add, R.id.checkedTextViewRepeat);
        type(add, R.id.editTextRepeatEveryNum, "1");
        // With repeat checked, every 1 and interval position 1, the record is expected to hold
        // repeat true, repeat_every_num 1 and repeat_every_type "year".
        select(add.findViewById(R.id.spinnerRepeatEveryType), 1);
        pick(add, R.id.relativeLayoutServicePart, "Engine oil");
        click(add, R.id.fab);
        waitFor(add::isFinishing);

        JsonObject saved = stored("service_reminders", 1).get(0);
        // All fields are joined into one string so a single assertion covers them. The part
        // "Engine oil" is stored as its id in a JSON array of strings, ["1"].
        assertEquals("date " + due + " true 1 year [\"1\"]", saved.get("reminder_type").getAsString() + " " + saved.get("date").getAsString() + " "
                + saved.get("repeat") + " " + saved.get("repeat_every_num") + " " + saved.get("repeat_every_type").getAsString() + " " + saved.get("parts"));

        history.onResume();
        RecyclerView list = list(history, 1);
        String shown = due.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertTrue(rowText(list, 0), rowText(list, 0).contains(shown) && rowText(list, 0).contains("[Engine oil]"));

        clickRow(list, 0, R.id.root);
        VehicleServiceReminderEditActivity edit = startedActivity(history, VehicleServiceReminderEditActivity.class);
        LinearLayout parts = edit.findViewById(R.id.ll_reviews);
        // The edit screen rebuilds the part rows after loading. Waiting for the one row ensures
        // the part is on screen before saving.
        waitFor(() -> parts.getChildCount() == 1);
        assertEquals(shown, text(edit, R.id.editTextDate));
        type(edit, R.id.editTextNote, "with the filter");
        click(edit, R.id.fab);
        waitFor(edit::isFinishing);
        // After changing only the note, the date and repeat settings must come back unchanged from
        // the edit save.
        assertEquals("with the filter " + due + " true 1 year", saved.get("note").getAsString() + " " + saved.get("date").getAsString()
                + " " + saved.get("repeat") + " " + saved.get("repeat_every_num") + " " + saved.get("repeat_every_type").getAsString());

        confirmDelete(history, 0);
        waitFor(() -> stored("service_reminders", 1).isEmpty());
        failedReloadIsShown(history, 1);
    }

    @Test
    public void serviceReminder_refusedWithoutType_thenSavedByKm() {
        VehicleServiceReminderHistoricalActivity history = emptyList(reminders(MANAGER, "EF456GH"), R.id.service, VehicleServiceReminderHistoricalActivity.class);
        click(history, R.id.buttonEmptyResult);
        VehicleServiceReminderAddActivity add = startedActivity(history, VehicleServiceReminderAddActivity.class);
        // Saving before any type is chosen must be refused with the server's message, and nothing
        // is stored for vehicle 2.
        click(add, R.id.fab);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Reminder type can't be blank", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("service_reminders", 2).isEmpty());

        select(add.findViewById(R.id.spinnerType), 2);
        type(add, R.id.editTextKm, "140000");
        click(add, R.id.fab);
        waitFor(add::isFinishing);
        assertEquals("km 140000", stored("service_reminders", 2).get(0).get("reminder_type").getAsString() + " " + stored("service_reminders", 2).get(0).get("km"));
        history.onResume();
        RecyclerView list = list(history, 1);
        // A km reminder's row shows the text_at_km label directly followed by the km value.
        assertTrue(rowText(list, 0), rowText(list, 0).contains(history.getString(R.string.text_at_km) + "140000"));

        // made a date that repeats, its interval starts empty, as it was never set
        clickRow(list, 0, R.id.root);
        VehicleServiceReminderEditActivity edit = startedActivity(history, VehicleServiceReminderEditActivity.class);
        select(edit.findViewById(R.id.spinnerType), 1);
        click(edit, R.id.checkedTextViewRepeat);
        assertEquals("", text(edit, R.id.editTextRepeatEveryNum));
    }
}
