package com.belnero.view.logged.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnero.AppController;
import com.belnero.AppTestCase;
import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.user.routeplan.RoutePlanActivity;
import com.belnero.view.logged.user.routeplan.RoutePlanShowActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's user-level jobs: sign in, maybe pick a vehicle, tap the drawer item; each test starts from the seed. */
public abstract class UserJobsTestCase extends AppTestCase {

    private static final String[] SEEDED = {"reservations", "route_plans", "nfc_keys", "pickup_requests", "driver_messages",
            "actual_inspection_sheet_tasks"};
    private static final Map<String, List<JsonObject>> seed = new HashMap<>();

    @BeforeClass
    public static void keepSeed() {
        for (String c : SEEDED) seed.put(c, copy(server.records(c)));
    }

    @Before
    public void restoreSeed() {
        for (String c : SEEDED) {
            server.records(c).clear();
            server.records(c).addAll(copy(seed.get(c)));
        }
    }

    /** Lets the requests still running reach their screens in this test, not in the next one. */
    @After
    public void settle() {
        Dispatcher requests = ((OkHttpClient) AppController.getRetrofitBusiness().callFactory()).dispatcher();
        // a request handed to Rx's io thread shows up a moment later: none for three looks in a row
        int[] quiet = {0};
        waitFor(() -> (requests.runningCallsCount() == 0 ? ++quiet[0] : (quiet[0] = 0)) >= 3);
    }

    private static List<JsonObject> copy(List<JsonObject> records) {
        List<JsonObject> copy = new ArrayList<>();
        records.forEach(r -> copy.add(r.deepCopy()));
        return copy;
    }

    /** Signs in, picks the vehicle (null: none) and taps the drawer item as the NavigationView hands it over. */
    protected static <T extends Activity> T fromDrawer(String email, String plate, int item, Class<T> screen) {
        MainActivity main = signIn(email);
        if (plate != null) main = pickVehicle(main, plate);
        drawer(main, item);
        return startedActivity(main, screen);
    }

    /** The driver's route plan (row of the template list) opened with that vehicle chosen. */
    protected static RoutePlanShowActivity openPlan(String plate, int row) {
        RoutePlanActivity list = fromDrawer(DRIVER, plate, R.id.navigation_item_route_plans, RoutePlanActivity.class);
        clickRow(loadedList(list, 2), row, R.id.root);
        RoutePlanShowActivity show = startedActivity(list, RoutePlanShowActivity.class);
        waitFor(() -> show.routePlan != null);
        return show;
    }

    /** The activity of an Intent the app built, created and shown. */
    protected static <T extends Activity> T buildFor(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static JsonObject stored(String collection, String json) {
        JsonObject record = JsonParser.parseString(json).getAsJsonObject();
        server.records(collection).add(record);
        return record;
    }

    /** A timestamp as the server replacement stores it. */
    protected static String at(LocalDate day, int hour, int minute) {
        return day.atTime(hour, minute).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
    }

    protected static RecyclerView loadedList(Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Row i of a list as its adapter binds it. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Pulls the screen's list down, as SwipeRefreshLayout hands the gesture over. */
    protected static void refresh(Activity activity) {
        SwipeRefreshLayout layout = activity.findViewById(R.id.swipeRefreshLayout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    protected static void waitStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /** Opens a date field's picker, sets the day and confirms it. */
    protected static void pickDate(Activity activity, int field, LocalDate day) {
        click(activity, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    protected static void pickTime(Activity activity, int field, int hour, int minute) {
        click(activity, field);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps a view of the dialog shown last (an AlertDialog's button: its DialogInterface constant). */
    protected static void inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog instanceof androidx.appcompat.app.AlertDialog && id < 0
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(id) : dialog.findViewById(id);
        view.performClick();
        waitFor(() -> true);
    }

    /** Opens the screen's MySpinner dialog and taps the entry with that label. */
    protected static void pick(Activity activity, String label) {
        click(activity, R.id.editTextInput);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row).getText().toString().equals(label)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        fail("no entry " + label);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
