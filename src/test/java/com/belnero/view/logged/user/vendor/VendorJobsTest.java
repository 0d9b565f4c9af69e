/*
 * Exercises the vendor screens in Robolectric against the in-memory server store: each test seeds
 * or edits `server.records`, drives the screens from the drawer, from another screen or from a
 * vendor row, and then asserts on list rows, the map camera, started intents and the stored JSON.
 * `map`, `pickPlace` and `place` share the map handling. `pickPlace` moves the camera in the
 * middle of a drag and confirms, and `place` reads back the saved coordinates at a precision that
 * tolerates the marker offset. The picker test chains results back through `returnResult`, from
 * vendors to categories to the cost screen.
 */
package com.belnero.view.logged.user.vendor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.belnero.R;
import com.belnero.util.CustomMapFragment;
import com.belnero.util.component.DialogFragmentMySpinnerNotFound;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.user.UserTestCase;
import com.belnero.view.logged.vehicle.expense.cost.VehicleCostAddActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VendorJobsTest extends UserTestCase {

    /** The map of the screen's map fragment, once it is ready. */
    private static GoogleMap map(VendorMapActivity screen) {
        // A one-element array lets the lambda store the map, since a captured local must be
        // effectively final; `waitFor` then polls until the async callback has run.
        GoogleMap[] map = new GoogleMap[1];
        ((CustomMapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /** Drags the map until the camera is on the place, as a user does, and confirms the position. */
    private static void pickPlace(VendorMapActivity screen, double latitude, double longitude) {
        // The touch events go to the parent of the fragment's view, not to the fragment's view
        // itself.
        View map = (View) ((CustomMapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getView().getParent();
        // The gesture is down, move, camera jump, move, up, with times 0, 10, 20 and 30 ms, so the
        // camera changes while a drag is in progress.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 120, 0));
        map(screen).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 140, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 200, 140, 0));
        // Tapping `textViewList` is the confirmation step that ends the pick.
        click(screen, R.id.textViewList);
    }

    /** The place stored for a vendor, to 3 decimals (the marker's tip lies a few pixels below the camera). */
    private static String place(JsonObject vendor) {
        // `%.3f` rounds half up and follows the default locale, so a picked 45.4773 reads
        // "45.477".
        return String.format("%.3f %.3f", vendor.get("latitude").getAsDouble(), vendor.get("longitude").getAsDouble());
    }

    @Test
    public void categoryListsItsVendorsByPageAndSearches() {
        // Seeds vendors 101 to 144, named "Garage 1" to "Garage 44", into category 1, which is the
        // first category row.
        for (int i = 1; i <= 44; i++) stored("vendors", "{'id':" + (100 + i) + ",'user_id':1,'vendor_category_id':1,'name':'Garage " + i + "'}");
        VendorCategoriesActivity categories = openDrawer(R.id.navigation_item_vendor, VendorCategoriesActivity.class);
        assertEquals(3, list(categories).getAdapter().getItemCount());
        VendorHistoricalActivity vendors = openRow(categories, 0, VendorHistoricalActivity.class);
        // The first page holds 40 rows. Scrolling to row 39, the last one loaded, makes the list
        // fetch the rest, so the count reaches 45.
        waitFor(() -> list(vendors).getAdapter().getItemCount() == 40);
        list(vendors).scrollToPosition(39);
        waitFor(() -> list(vendors).getAdapter().getItemCount() == 45);
        // Row 44 is the last one after both pages. `rowText` joins the row's texts, each followed
        // by a space.
        assertEquals("Garage 44 Garage ", rowText(list(vendors), 44));

        swipeDelete(vendors, 1);
        search(vendors, "bianchi");
        waitFor(() -> list(vendors).getAdapter().getItemCount() == 1);
        assertEquals("Officina Bianchi Garage ", rowText(list(vendors), 0));
        // This counts every stored vendor, not only the rows of this category, after both the
        // swipe and the search.
        assertEquals(45, server.records("vendors").size());
    }

    @Test
    public void addVendorWithThePlacePickedOnTheMap() {
        VendorCategoriesActivity categories = openDrawer(R.id.navigation_item_vendor, VendorCategoriesActivity.class);
        VendorAddActivity add = openAdd(categories, VendorAddActivity.class);
        click(add, R.id.fab);
        // Validation checks the name before the category, so the category error only shows once a
        // name is typed.
        waitFor(() -> ShadowToast.showedToast("Name can't be blank"));

        type(add, R.id.editTextName, "Gomme Rapide");
        click(add, R.id.fab);
        waitFor(() -> ShadowToast.showedToast("Vendor category can't be blank"));
        pick(add, R.id.relativeLayoutSpinner, "Tyre dealer");
        click(add, R.id.textViewFindOnMap);
        VendorMapActivity map = open(add, VendorMapActivity.class);
        pickPlace(map, 45.4773, 9.2085);
        // Hands the map screen's result back to the add screen; `save` then submits it.
        returnResult(map, add);
        save(add);

        List<JsonObject> stored = server.records("vendors");
        // New records are taken from the end of the store's list.
        JsonObject vendor = stored.get(stored.size() - 1);
        assertEquals("\"Gomme Rapide\" 2", fields(vendor, "name", "vendor_category_id"));
        // The pick at 45.4773, 9.2085 is expected to be stored as 45.477 9.209 at three decimals.
        assertEquals("45.477 9.209", place(vendor));
    }

    @Test
    public void categoryPickerOpenWhenTheProcessDiedClosesOnRestore() {
        VendorCategoriesActivity categories = openDrawer(R.id.navigation_item_vendor, VendorCategoriesActivity.class);
        VendorAddActivity add = openAdd(categories, VendorAddActivity.class);
        // The picker only reacts once its click listener is set, so an earlier click would open
        // nothing.
        waitFor(() -> add.findViewById(R.id.relativeLayoutSpinner).hasOnClickListeners());
        click(add, R.id.relativeLayoutSpinner);
        Bundle state = new Bundle();
        getInstrumentation().callActivityOnSaveInstanceState(add, state);
        // the static field dies with the process
        DialogFragmentMySpinnerNotFound.object = null;

        // Builds a fresh activity with the same intent and the saved bundle, as after a process
        // restart.
        VendorAddActivity restored = Robolectric.buildActivity(VendorAddActivity.class, add.getIntent()).setup(state).get();
        // Idles the main looper so restored fragments are attached before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(restored.getSupportFragmentManager().findFragmentByTag("mySpinner"));
    }

    @Test
    public void emptyCategoryShowsTheAddButtonAgainOnceItHasAVendor() {
        // Category 2 is the second row ("Tyre dealer"); removing its seeded vendors leaves that
        // row empty.
        server.records("vendors").removeIf(vendor -> vendor.get("vendor_category_id").getAsInt() == 2);
        VendorCategoriesActivity categories = openDrawer(R.id.navigation_item_vendor, VendorCategoriesActivity.class);
        VendorHistoricalActivity tyreDealers = openRow(categories, 1, VendorHistoricalActivity.class);
        waitFor(() -> tyreDealers.findViewById(R.id.viewEmpty) != null);
        assertEquals(View.GONE, tyreDealers.findViewById(R.id.fab).getVisibility());

        stored("vendors", "{'id':600,'user_id':1,'vendor_category_id':2,'name':'Gomme Rapide'}");
        // Calls `onResume` directly to make the screen reload after the new record is stored.
        tyreDealers.onResume();
        waitFor(() -> list(tyreDealers).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, tyreDealers.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void editMovesTheVendorFromItsStoredPlace() {
        VendorCategoriesActivity categories = openDrawer(R.id.navigation_item_vendor, VendorCategoriesActivity.class);
        VendorHistoricalActivity vendors = openRow(categories, 0, VendorHistoricalActivity.class);
        waitFor(() -> list(vendors).getAdapter().getItemCount() == 1);
        VendorEditActivity edit = openRow(vendors, 0, VendorEditActivity.class);
        // `text` joins the three fields with spaces, so the stored place shows in the edit fields
        // as 45.461 and 9.185.
        assertEquals("Officina Bianchi 45.461 9.185", text(edit, R.id.editTextName, R.id.editTextLatitude, R.id.editTextLongitude));
        click(edit, R.id.textViewFindOnMap);
        VendorMapActivity map = open(edit, VendorMapActivity.class);
        // The map opens centred exactly on the stored coordinates.
        assertEquals(new LatLng(45.461, 9.185), map(map).getCameraPosition().target);
        pickPlace(map, 45.4642, 9.19);
        returnResult(map, edit);
        save(edit);

        JsonObject vendor = server.records("vendors").get(0);
        // The pick at 45.4642, 9.19 is stored as 45.464 9.190, and the name and category stay
        // unchanged.
        assertEquals("\"Officina Bianchi\" 1 \"45.464 9.190\"", fields(vendor, "name", "vendor_category_id") + " \"" + place(vendor) + "\"");
        back(vendors, 0, "Officina Bianchi Garage ");
        // Still one row, so the edit did not add a second vendor.
        assertEquals(1, list(vendors).getAdapter().getItemCount());
    }

    @Test
    public void driveToStartsNavigationToTheVendor() {
        VendorCategoriesActivity categories = openDrawer(R.id.navigation_item_vendor, VendorCategoriesActivity.class);
        VendorHistoricalActivity vendors = openRow(categories, 0, VendorHistoricalActivity.class);
        waitFor(() -> list(vendors).getAdapter().getItemCount() == 1);
        clickRow(list(vendors), 0, R.id.viewDriveTo);

        Intent navigation = shadowOf(vendors).getNextStartedActivity();
        // Navigation is a `VIEW` intent with a `google.navigation:q=lat,lng` URI, limited to the
        // Google Maps app package.
        assertEquals("android.intent.action.VIEW google.navigation:q=45.461,9.185 com.google.android.apps.maps",
                navigation.getAction() + " " + navigation.getDataString() + " " + navigation.getPackage());
    }

    @Test
    public void pickerReturnsTheVendorToTheScreenThatOpensIt() {
        MainActivity main = pickVehicle(signIn(MANAGER), "AB123CD");
        click(main, R.id.card_car_wash);
        VehicleCostAddActivity cost = open(main, VehicleCostAddActivity.class);
        click(cost, R.id.editTextInputVendor);
        VendorCategoriesActivity categories = open(cost, VendorCategoriesActivity.class);
        // Only the adapter is awaited here, not a row count.
        waitFor(() -> list(categories).getAdapter() != null);
        // The add button is hidden when categories are opened as a picker.
        assertEquals(View.GONE, categories.findViewById(R.id.fab).getVisibility());
        VendorHistoricalActivity vendors = openRow(categories, 2, VendorHistoricalActivity.class);
        waitFor(() -> list(vendors).getAdapter().getItemCount() == 1);
        clickRow(list(vendors), 0, R.id.root);
        // Results chain back one screen at a time: vendor row, then categories, then the cost
        // form.
        returnResult(vendors, categories);
        returnResult(categories, cost);

        assertEquals("Stazione Nord", text(cost, R.id.editTextInputVendor));
    }
}
