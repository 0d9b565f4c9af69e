/*
 * Robolectric tests drive the ADR bag screens end to end: they open the list from the drawer, fill
 * the add or edit form through date and time pickers, save, and then read what the test server
 * recorded. openBags stores one bag and opens the list, so each test starts with exactly one row.
 * The assertions join the chosen JSON fields with spaces, and the regex on the period fields cuts
 * seconds, milliseconds, zone and the closing quote so that only date, hour and minute are
 * compared.
 */
package com.belnero.view.logged.user.adrbag;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.belnero.R;
import com.belnero.view.logged.user.UserTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdrBagJobsTest extends UserTestCase {

    private static AdrBagHistoricalActivity openBags() {
        // Only battery and other expiries are given, so the edit test sees filter, medical pack
        // and eyes bottle expiries unset until it picks one.
        stored("adr_bags", "{'id':51,'user_id':1,'vehicle_id':2,'driver_id':1,'date_from':'2024-03-01T07:00:00.000+0000',"
                + "'date_to':'2030-03-02T19:00:00.000+0000','battery_expiry':'2031-03-01','other_expiry':'2030-12-31'}");
        return openDrawer(R.id.navigation_item_adr_bag, AdrBagHistoricalActivity.class);
    }

    /**
     * Opens the time picker by clicking the field, sets hour and minute, confirms with the
     * positive button, then idles the main looper so work queued by the click has run before the
     * next step reads the form.
     */
    private static void time(Activity activity, int field, int hour, int minute) {
        click(activity, field);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addBagWithPeriodAndItemExpiries() {
        AdrBagHistoricalActivity bags = openBags();
        // A row reads driver, vehicle, "ADR bag" and the period as dd/MM/yyyy with a trailing
        // space; this is the stored bag.
        assertEquals("Luca Verdi ADR van - EF456GH ADR bag 01/03/2024 - 02/03/2030 ", rowText(list(bags), 0));
        AdrBagAddActivity add = openAdd(bags, AdrBagAddActivity.class);
        pick(add, R.id.editTextInputVehicle, "ADR van - EF456GH");
        pick(add, R.id.editTextInputDriver, "Sara Neri");
        // The helper's month counts from 1: 2030, 5, 10 is saved as 2030-05-10, as the assertion
        // below expects.
        date(add, R.id.editTextDateOne, 2030, 5, 10);
        time(add, R.id.editTextTimeOne, 8, 30);
        date(add, R.id.editTextDateTwo, 2030, 5, 20);
        time(add, R.id.editTextTimeTwo, 18, 0);
        date(add, R.id.editTextBatteryExpiry, 2031, 1, 31);
        date(add, R.id.editTextFilterExpiry, 2031, 2, 28);
        date(add, R.id.editTextMedicalPackExpiry, 2031, 3, 31);
        date(add, R.id.editTextEyesBottleExpiry, 2031, 4, 30);
        date(add, R.id.editTextOtherExpiry, 2031, 5, 31);
        save(add);

        // Index 1, because the stored bag stays at index 0 and the new one follows it.
        JsonObject bag = server.records("adr_bags").get(1);
        // The regex turns "2030-05-10T08:30:00.000+0000" (quoted) into "2030-05-10T08:30 with only
        // the opening quote left, whatever the zone suffix; vehicle and driver are both id 2.
        assertEquals("2 2 \"2030-05-10T08:30 \"2030-05-20T18:00", fields(bag, "vehicle_id", "driver_id", "date_from", "date_to").replaceAll(":00\\.000[^\"]*\"", ""));
        assertEquals("\"2031-01-31\" \"2031-02-28\" \"2031-03-31\" \"2031-04-30\" \"2031-05-31\"",
                fields(bag, "battery_expiry", "filter_expiry", "medical_pack_expiry", "eyes_bottle_expiry", "other_expiry"));
        back(bags, 1, "Sara Neri ADR van - EF456GH ADR bag 10/05/2030 - 20/05/2030 ");

        // Deleting row 0 removes the stored bag, so the new bag becomes the only record and must
        // equal what was read before.
        swipeDelete(bags, 0);
        assertEquals(bag, server.records("adr_bags").get(0));
    }

    @Test
    public void editOfAStartedBagKeepsItsStartAndSavesChanges() {
        AdrBagEditActivity edit = openRow(openBags(), 0, AdrBagEditActivity.class);
        assertEquals("ADR van - EF456GH Luca Verdi 01/03/2024 07:00 02/03/2030 19:00 01/03/2031 31/12/2030", text(edit, R.id.editTextInputVehicle,
                R.id.editTextInputDriver, R.id.editTextDateOne, R.id.editTextTimeOne, R.id.editTextDateTwo, R.id.editTextTimeTwo,
                R.id.editTextBatteryExpiry, R.id.editTextOtherExpiry));
        // the start picker opens on the stored start, though it is past: confirming it keeps the start
        click(edit, R.id.editTextDateOne);
        DatePickerDialog start = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month counts from 0, hence the +1 to compare it with the stored 2024-03-01.
        assertEquals("2024-3-1", start.getDatePicker().getYear() + "-" + (start.getDatePicker().getMonth() + 1) + "-" + start.getDatePicker().getDayOfMonth());
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        time(edit, R.id.editTextTimeTwo, 20, 15);
        date(edit, R.id.editTextFilterExpiry, 2031, 6, 30);
        save(edit);

        JsonObject bag = server.records("adr_bags").get(0);
        // The start keeps its stored 07:00, while the end keeps its date and takes the new 20:15.
        assertEquals("2 1 \"2024-03-01T07:00 \"2030-03-02T20:15", fields(bag, "vehicle_id", "driver_id", "date_from", "date_to").replaceAll(":00\\.000[^\"]*\"", ""));
        // Battery and other expiries keep their stored values; filter gets the picked date.
        assertEquals("\"2031-03-01\" \"2031-06-30\" \"2030-12-31\"", fields(bag, "battery_expiry", "filter_expiry", "other_expiry"));
    }
}
