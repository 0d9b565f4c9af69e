package com.belnero.view.logged.vehicle.fuel;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belnero.AppTestCase;
import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Fuel jobs start at the home screen's fuel card; their add and edit screens share a MySpinner. */
public abstract class FuelTestCase extends AppTestCase {

    /** Signs in, picks the vehicle and taps the fuel card, as a user reaches the fuel menu. */
    protected static VehicleFuelActivity openFuel(String email, String plate) {
        MainActivity main = pickVehicle(signIn(email), plate);
        click(main, R.id.card_fuel);
        VehicleFuelActivity fuel = startedActivity(main, VehicleFuelActivity.class);
        // the started list is shared: drop what MainActivity asked for (the notification permission)
        shadowOf(fuel).clearNextStartedActivities();
        return fuel;
    }

    /** Waits until the list screen has its server answer (so that none arrives in the next test). */
    protected static void loaded(Activity list) {
        waitFor(() -> !list.findViewById(R.id.progressBar).isShown());
    }

    /** Opens the screen's MySpinner dialog and taps the entry with that label. */
    protected static void pick(Activity activity, String label) {
        click(activity, R.id.editTextInput);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_items);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row).getText().toString().equals(label)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        fail("no entry " + label);
    }

    /** Each test starts from the seed's fuel data (none), whatever the class's other tests stored. */
    @Before
    public void clearFuelRecords() {
        for (String collection : new String[] {"vehicle_fuels", "cistern_fuels", "cards"}) server.records(collection).clear();
    }

    /** Taps "yes" in the delete confirmation that the swipe opens. */
    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a record for the server replacement to serve, as if saved earlier. */
    protected static JsonObject stored(String collection, String json) {
        JsonObject record = JsonParser.parseString(json).getAsJsonObject();
        server.records(collection).add(record);
        return record;
    }

    /** The record's values of those fields as JSON, joined by spaces. */
    protected static String fields(JsonObject record, String... names) {
        StringBuilder values = new StringBuilder();
        for (String name : names) values.append(record.get(name)).append(' ');
        return values.toString().trim();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
