/*
 * Covers the route-plan screens for a driver with a picked vehicle. The first test pages,
 * refreshes and searches the plan list. The second starts a plan from its detail screen, combining
 * the chosen stops, a key picked from the NFC key list and a bordero photo. That start stores a
 * new non-template plan pointing at its template, so the server's plan count grows from two to
 * three. The key list's result is delivered back by hand, and the photo reaches the screen through
 * the camera picker's callback, read by reflection and fed a real JPEG file. A vehicle not allowed
 * in a stop's restricted-traffic zone gets a warning instead, and nothing is stored.
 */
package com.belnero.view.logged.user.routeplan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.user.UserJobsTestCase;
import com.belnero.view.logged.user.routeplan.nfc_key.NfcKeysActivity;
import com.google.gson.JsonObject;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoutePlanJobsTest extends UserJobsTestCase {

    @Test
    public void listPagesRefreshesAndSearches() {
        // 22 extra templates on top of the two plans already stored make 24, more than the first
        // page of 20.
        for (int i = 0; i < 22; i++) {
            stored("route_plans", "{'id':" + (100 + i) + ",'user_id':1,'template':true,'name':'Extra round " + i + "','route_plan_items':[]}");
        }
        RoutePlanActivity list = fromDrawer(DRIVER, "AB123CD", R.id.navigation_item_route_plans, RoutePlanActivity.class);
        RecyclerView rows = loadedList(list, 20);
        assertEquals("Centre morning round 2 stops ", rowText(rows, 0));
        // Scrolling far past the end loads the next page, which brings the adapter to all 24.
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 24);
        // Renaming the first stored plan directly and then refreshing must reset the list to one
        // page of 20 with the new name on top.
        server.records("route_plans").get(0).addProperty("name", "Centre round");
        refresh(list);
        waitFor(() -> rows.getAdapter().getItemCount() == 20 && rowText(rows, 0).startsWith("Centre round "));

        shadowOf(list).clickMenuItem(R.id.action_search);
        RoutePlanSearchActivity search = startedActivity(list, RoutePlanSearchActivity.class);
        // The query depot matches a single plan, whose row shows its name and stop count.
        type(search, R.id.editTextSearch, "depot");
        click(search, R.id.viewSearchButton);
        RecyclerView found = loadedList(search, 1);
        assertEquals("North depot loop 1 stops ", rowText(found, 0));
    }

    @Test
    public void startPlanWithChosenStopsKeyAndBorderoPhoto() throws IOException {
        // With AB123CD the plan can be started. The same flow with EF456GH is refused in the last
        // test.
        RoutePlanShowActivity show = openPlan("AB123CD", 0);
        RecyclerView stops = show.findViewById(R.id.recyclerView);
        assertEquals("1. Area C Officina Bianchi, Via Torino 12, Milano Customer: Bar Centrale Other comments:\nRestricted traffic zone  ", rowText(stops, 0));
        // Tapping the first stop chooses it. The started plan below holds just this one of the
        // plan's stops.
        clickRow(stops, 0, R.id.root);

        // the key list answers through AppController, as the app's request code 69 expects; onCreate hides the
        // bracelet field (first commit), so it is tapped the way its binding listens
        click(show, R.id.editTextNfcBraceletCode);
        // The key list is started for a result. Its intent is kept so that the result can be
        // handed back against the same request.
        Intent keys = shadowOf(show).getNextStartedActivity();
        NfcKeysActivity nfc = buildFor(keys, NfcKeysActivity.class);
        // Picking row 1 of the two keys closes the key list at once.
        clickRow(loadedList(nfc, 2), 1, R.id.root);
        assertTrue(nfc.isFinishing());
        // Robolectric does not pass results between activities by itself, so the key list's result
        // code and intent are delivered to the plan here.
        shadowOf(show).receiveResult(keys, shadowOf(nfc).getResultCode(), shadowOf(nfc).getResultIntent());
        assertEquals("04D4E5F6", text(show, R.id.editTextNfcBraceletCode));

        click(show, R.id.textViewAddBorderoImages);
        // The picker keeps its callback in a field named callback. Reading it lets the test answer
        // exactly as the camera would.
        ImagePickerCallback picker = ReflectionHelpers.getField(show.cameraPicker, "callback");
        picker.onImagesChosen(Collections.singletonList(photo(show)));
        // Waits until the screen has recorded the one photo path.
        waitFor(() -> show.filePaths.size() == 1);

        click(show, R.id.textViewSubmit);
        inDialog(R.id.textViewStart);
        // The new plan is the third record, and the wait lasts until it also carries
        // bordero_photos.
        waitFor(() -> server.records("route_plans").size() == 3 && server.records("route_plans").get(2).has("bordero_photos"));
        startedActivity(show, MainActivity.class);
        JsonObject started = server.records("route_plans").get(2);
        // template false and route_plan_template_id 1 mark a plan started from template 1. Vehicle
        // 1, driver 2 and the picked key's code are stored with it.
        assertEquals("false 1 1 2 \"04D4E5F6\"", started.get("template") + " " + started.get("route_plan_template_id") + " "
                + started.get("vehicle_id") + " " + started.get("business_driver_id") + " " + started.get("nfc_bracelet_code"));
        // The items hold only the chosen stop, numbered from sequence 0, with its customer and
        // vendor ids stored as strings.
        assertEquals("[{\"gps_zone_id\":1,\"arrival_time\":\"08:30\",\"sequence\":0,\"duration\":15,\"customer_id\":\"1\",\"vendor_ids\":[\"1\"]}]",
                started.get("route_plan_items").toString());
        assertTrue(started.getAsJsonArray("bordero_photos").get(0).getAsString().endsWith(".jpg"));
    }

    @Test
    public void zoneWithRestrictedTrafficWarnsAVehicleNotEnabled() {
        RoutePlanShowActivity show = openPlan("EF456GH", 0);
        // Selecting every stop includes the restricted-traffic one, which EF456GH may not enter.
        click(show, R.id.viewSelectAll);
        click(show, R.id.textViewSubmit);
        assertEquals(show.getString(R.string.route_plan_permission_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        inDialog(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(show).peekNextStartedActivity());
        // Declining the warning starts nothing and leaves just the two stored plans.
        assertEquals(2, server.records("route_plans").size());
    }

    /** A real photo file, as the camera hands it over. */
    private static ChosenImage photo(Activity activity) throws IOException {
        // A 64 by 48 bitmap compressed as JPEG at quality 90 into the cache dir gives the screen a
        // real, readable image file, not just a path.
        File file = new File(activity.getCacheDir(), "bordero.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ChosenImage image = new ChosenImage();
        image.setOriginalPath(file.getPath());
        return image;
    }
}
