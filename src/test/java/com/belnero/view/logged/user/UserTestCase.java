package com.belnero.view.logged.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppTestCase;
import com.belnero.R;
import com.belnero.model.HistoricalInterface;
import com.belnero.view.logged.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** User-level jobs start at a drawer item of the home screen; their forms share the MySpinner dialogs. */
public abstract class UserTestCase extends AppTestCase {

    private static final String[] RECORDS = {"drivers", "cards", "user_licenses", "professional_licenses", "user_expiries",
            "expiry_types", "adr_bags", "cisterns", "vendors"};
    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();
    private static final Map<String, List<JsonObject>> seed = new HashMap<>();

    @BeforeClass
    public static void keepSeed() {
        for (String collection : RECORDS) seed.put(collection, copy(server.records(collection)));
    }

    /** Each test starts from the seed's user-level records, whatever the class's other tests stored. */
    @Before
    public void reseed() {
        screens.clear();
        for (String collection : RECORDS) {
            server.records(collection).clear();
            server.records(collection).addAll(copy(seed.get(collection)));
        }
    }

    private static List<JsonObject> copy(List<JsonObject> records) {
        List<JsonObject> copies = new ArrayList<>();
        records.forEach(record -> copies.add(record.deepCopy()));
        return copies;
    }

    /** Signs in as the manager and taps the drawer item once the drawer is built; returns the list it opens, loaded. */
    protected static <T extends Activity> T openDrawer(int item, Class<T> screen) {
        MainActivity main = signIn(MANAGER);
        drawer(main, item);
        T list = open(main, screen);
        waitFor(() -> !list.findViewById(R.id.progressBar).isShown());
        return list;
    }

    /** Builds the screen the app just started from its real Intent, the screen it left going to the background. */
    protected static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (screens.containsKey(from)) screens.get(from).pause().stop();
        // shown on a device, the window also gets the focus (Robolectric does not play it)
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true);
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** Back on a list after the screen above it finished: it restarts, resumes and reloads until row i reads so. */
    protected static void back(Activity screen, int i, String row) {
        screens.get(screen).restart().resume();
        try {
            waitFor(() -> list(screen).getAdapter().getItemCount() > i && rowText(list(screen), i).equals(row));
        } catch (AssertionError e) {
            assertEquals(row, rowText(list(screen), i));
        }
    }

    protected static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** Taps the list's add button and builds the form it starts. */
    protected static <T extends Activity> T openAdd(Activity list, Class<T> screen) {
        click(list, R.id.fab);
        return open(list, screen);
    }

    /** Clicks row i of the screen's list and builds the screen it starts. */
    protected static <T extends Activity> T openRow(Activity activity, int i, Class<T> screen) {
        clickRow(list(activity), i, R.id.root);
        return open(activity, screen);
    }

    /** Types a query into the search of the screen's toolbar. */
    protected static void search(Activity activity, String query) {
        ((SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView()).setQuery(query, true);
    }

    /** Hands the result of a finished screen to the screen that started it for a result. */
    protected static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Taps the view that opens a MySpinner dialog, then the entry with that label. */
    protected static void pick(Activity activity, int opener, String label) {
        waitFor(() -> activity.findViewById(opener).isEnabled() && activity.findViewById(opener).hasOnClickListeners());
        click(activity, opener);
        ListView entries = ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            View row = entries.getAdapter().getView(i, null, entries);
            if (((TextView) row).getText().toString().equals(label)) {
                entries.performItemClick(row, i, i);
                return;
            }
        }
        fail("no entry " + label);
    }

    /** Opens the date field's picker and sets the day (month 1-12). */
    protected static void date(Activity activity, int field, int year, int month, int day) {
        click(activity, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes row i away as the swipe callback does, taps "yes" in the confirmation and waits for the row to go. */
    protected static void swipeDelete(Activity screen, int i) {
        int rows = list(screen).getAdapter().getItemCount();
        ((HistoricalInterface) screen).delete(i);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list(screen).getAdapter().getItemCount() == rows - 1);
    }

    /** Clicks the form's save button and waits until it closes. */
    protected static void save(Activity activity) {
        click(activity, R.id.fab);
        waitFor(activity::isFinishing);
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

    /** The texts of those views, joined by spaces. */
    protected static String text(Activity activity, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) texts.append(((TextView) activity.findViewById(id)).getText()).append(' ');
        return texts.toString().trim();
    }
}
