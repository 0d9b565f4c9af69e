package com.belnero.view.logged.vehicle;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnero.AppTestCase;
import com.belnero.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the vehicle job tests: pickers, the drawer and the maps. */
public abstract class VehicleTestCase extends AppTestCase {

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the screen to start the next one, at the end of its Rx work, and builds it. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return startedActivity(from, expected);
    }

    /** The texts of a view and its children, joined. */
    protected static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(texts(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    /** A stored vehicle of the server replacement, by plate. */
    protected static JsonObject vehicle(String plate) {
        return server.records("vehicles").stream().filter(v -> plate.equals(v.get("plate").getAsString())).findFirst().get();
    }

    protected static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** Chooses a row of a picker as a user does: a tap on the picker opens its list, a tap on the row chooses it. */
    protected static void pick(Activity activity, int id, String row) {
        View picker = activity.findViewById(id);
        waitFor(() -> picker.isEnabled() && picker.hasOnClickListeners());
        click(activity, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.lv_items);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (row.equals(rows.getAdapter().getItem(i))) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /** The map of a screen's map fragment (stand-in), once it is ready. */
    protected static GoogleMap map(Activity activity) {
        GoogleMap[] map = new GoogleMap[1];
        Object fragment = activity.getFragmentManager().findFragmentById(R.id.map);
        if (fragment != null) {
            ((MapFragment) fragment).getMapAsync(m -> map[0] = m);
        } else {
            ((SupportMapFragment) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        }
        waitFor(() -> map[0] != null);
        return map[0];
    }
}
