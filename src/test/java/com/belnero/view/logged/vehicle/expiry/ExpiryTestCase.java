package com.belnero.view.logged.vehicle.expiry;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppTestCase;
import com.belnero.R;
import com.belnero.model.HistoricalInterface;
import com.belnero.view.logged.MainActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Expiry jobs start at the expiry card of the main screen, once a vehicle is picked. */
public abstract class ExpiryTestCase extends AppTestCase {

    protected static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    protected static VehicleExpiryActivity openExpiries(String email, String plate) {
        MainActivity main = pickVehicle(signIn(email), plate);
        shadowOf(getMainLooper()).idle();
        click(main, R.id.card_main_expiry);
        VehicleExpiryActivity menu = startedActivity(main, VehicleExpiryActivity.class);
        // what the main screen started before (the notification permission request) is no concern here
        while (shadowOf(menu).getNextStartedActivity() != null) ;
        return menu;
    }

    /** Opens a menu row's list; its controller brings the list back to the front after a form closes. */
    protected static <T extends Activity> ActivityController<T> openRow(Activity menu, int row, Class<T> list) {
        click(menu, row);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(list.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(list, intent).setup();
    }

    /** The list's rows, reloaded as when it comes back to the front. */
    protected static RecyclerView reload(ActivityController<?> list) {
        RecyclerView rows = list.pause().resume().get().findViewById(R.id.recyclerView);
        RecyclerView.Adapter<?> before = rows.getAdapter();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter() != before);
        return rows;
    }

    /** The stored record of a collection for the vehicle, or null. */
    protected static JsonObject stored(String collection, int vehicleId) {
        return server.records(collection).stream().filter(r -> r.get("vehicle_id").getAsInt() == vehicleId).findFirst().orElse(null);
    }

    /** Picks an entry of the searchable list dialog that clicking the view opens. */
    protected static void choose(Activity a, int id, String text) {
        click(a, id);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        fail("no " + text);
    }

    /** Sets a date field through the picker that clicking it opens. */
    protected static void date(Activity a, int id, LocalDate d) {
        click(a, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Saves a form and waits for it to close. */
    protected static void save(Activity form) {
        click(form, R.id.fab);
        waitFor(form::isFinishing);
    }

    /** Deletes row i as the swipe does, confirms, and waits for the row to go. */
    protected static <T extends Activity & HistoricalInterface> void swipeDelete(ActivityController<T> list, int i) {
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        int count = rows.getAdapter().getItemCount();
        list.get().delete(i);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == count - 1);
    }
}
