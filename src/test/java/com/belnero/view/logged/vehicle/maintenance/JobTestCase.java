package com.belnero.view.logged.vehicle.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppTestCase;
import com.belnero.R;
import com.belnero.model.HistoricalInterface;
import com.belnero.view.logged.MainActivity;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the maintenance and reminder job tests. */
public abstract class JobTestCase extends AppTestCase {

    /** Signs in, picks the vehicle and taps a MainFragment card; returns the screen it opens. */
    protected static <T extends Activity> T card(String email, String plate, int card, Class<T> screen) {
        MainActivity main = pickVehicle(signIn(email), plate);
        click(main, card);
        return startedActivity(main, screen);
    }

    /** Taps a menu row and returns the list it opens, once its call has answered with nothing. */
    protected static <T extends Activity> T emptyList(Activity menu, int row, Class<T> screen) {
        click(menu, row);
        T list = startedActivity(menu, screen);
        waitFor(() -> list.findViewById(R.id.viewEmpty) != null);
        return list;
    }

    /** The list screen's rows once its call has answered. */
    protected static RecyclerView list(Activity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Picks an entry of a MySpinnerNotFound through its search dialog, as a tap does. */
    protected static void pick(Activity screen, int spinner, String label) {
        click(screen, spinner);
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        int i = 0;
        while (!items.getAdapter().getItem(i).equals(label)) i++;
        items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the vendor picker the way it returns its choice. */
    protected static void pickVendor(Activity screen, String id, String name) {
        click(screen, R.id.editTextInputVendor);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("VENDOR_ID", id).putExtra("VENDOR_NAME", name));
    }

    /** What a swipe does: the screen's delete(position), then yes in its dialog. */
    protected static void confirmDelete(Activity screen, int position) {
        ((HistoricalInterface) screen).delete(position);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    protected static List<JsonObject> stored(String col, int vehicleId) {
        return server.records(col).stream().filter(r -> r.get("vehicle_id").getAsInt() == vehicleId).collect(Collectors.toList());
    }

    /** Reloads the list while its vehicle is gone from the server, and waits for the error shown. */
    protected static void failedReloadIsShown(Activity list, int vehicleId) {
        List<JsonObject> vehicles = server.records("vehicles");
        JsonObject vehicle = vehicles.stream().filter(v -> v.get("id").getAsInt() == vehicleId).findFirst().get();
        int at = vehicles.indexOf(vehicle);
        vehicles.remove(at);
        getInstrumentation().callActivityOnResume(list);
        waitFor(() -> ShadowToast.showedToast("Vehicle not found"));
        vehicles.add(at, vehicle);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
