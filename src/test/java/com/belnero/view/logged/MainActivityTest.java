/*
 * Exercises the signed-in home screen: the drawer and its header, the vehicle list with paging,
 * pull-to-refresh, swipe-to-delete and the empty view, the cards of a chosen vehicle, the double
 * back press that leaves, and the gates a driver meets that a manager does not. Tests change the
 * shared server records directly to set up each case and restore them in finally blocks, because
 * other tests expect the three seeded vehicles. The private helpers wait for the list to reach a
 * row count, reach the list fragment and press dialog buttons.
 */
package com.belnero.view.logged;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnero.R;
import com.belnero.view.StartTestCase;
import com.belnero.view.logged.fragment.MainFragment;
import com.belnero.view.logged.fragment.VehiclesFragment;
import com.belnero.view.logged.user.PlanVehicleLimitActivity;
import com.belnero.view.logged.vehicle.fuel.VehicleFuelActivity;
import com.belnero.view.logged.vehicle.vehicle.VehicleAddActivity;
import com.belnero.view.logged.vehicle.vehicle.VehicleSearchActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends StartTestCase {

    @Test
    public void drawerAndVehicleList_choosingAVehicleShowsItsCards_backTwiceLeaves() {
        MainActivity main = signIn(MANAGER);
        NavigationView drawer = drawer(main);
        assertTrue(drawer.getMenu().findItem(R.id.navigation_item_gps_position).isVisible());
        // With no vehicle picked yet, the header shows its no-image view; after a vehicle is
        // picked it is gone.
        assertEquals(View.VISIBLE, drawer.getHeaderView(0).findViewById(R.id.viewVehicleNoImage).getVisibility());
        RecyclerView list = list(main, 3);
        assertTrue(rowText(list, 1).contains("EF456GH"));
        shadowOf(main).clickMenuItem(R.id.action_search);
        startedActivity(main, VehicleSearchActivity.class);

        main = pickVehicle(main, "EF456GH");
        assertEquals("EF456GH", main.getSupportActionBar().getTitle());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MainFragment);
        assertEquals(View.GONE, drawer(main).getHeaderView(0).findViewById(R.id.viewVehicleNoImage).getVisibility());
        click(main, R.id.card_fuel);
        assertEquals(VehicleFuelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The first back press only warns with a toast and starts nothing; the second starts the
        // home-category intent, leaving the app.
        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_main_double_exit), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onBackPressed();
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void permissionsGateDrawerListAndCards() {
        MainActivity main = signIn(DRIVER);
        NavigationView drawer = drawer(main);
        assertTrue(drawer.getMenu().findItem(R.id.navigation_item_reservation).isVisible());
        // The card item is visible to a driver but refused when tapped, with a toast, so nothing
        // starts.
        drawer.getMenu().performIdentifierAction(R.id.navigation_item_card, 0);
        assertEquals(main.getString(R.string.text_no_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // a driver only reads vehicles: no add, no swipe
        RecyclerView list = list(main, 3);
        assertEquals(View.GONE, main.findViewById(R.id.fab).getVisibility());
        assertFalse(swipeAttached(list));

        main = pickVehicle(main, "AB123CD");
        click(main, R.id.card_fuel);
        // For a driver, the fuel card does not open its screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void swipeAsksBeforeDeleting() {
        MainActivity main = signIn(MANAGER);
        RecyclerView list = list(main, 3);
        assertTrue(swipeAttached(list));
        // The record at index 2 is kept so the finally block can put it back if the delete went
        // through or the test failed partway.
        JsonObject bike = server.records("vehicles").get(2);
        try {
            // delete is called directly, as the swipe callback would call it, and it opens the
            // confirmation dialog.
            fragment(main).delete(2);
            // Declining leaves all three records on the server.
            button(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(3, server.records("vehicles").size());

            fragment(main).delete(2);
            button(DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertFalse(server.records("vehicles").contains(bike));
        } finally {
            if (!server.records("vehicles").contains(bike)) server.records("vehicles").add(bike);
        }
    }

    @Test
    public void pullToRefresh_reloads_nextPageOnScroll() {
        List<JsonObject> vehicles = server.records("vehicles");
        // A shallow copy: it holds the same JsonObject instances as the server list, which matters
        // for the rename below.
        List<JsonObject> seed = new ArrayList<>(vehicles);
        try {
            for (int i = 0; i < 22; i++) {
                // Each filler is a deep copy of the first vehicle, so it does not alias that
                // vehicle, given ids 100 to 121 and matching plates; 3 seeded plus 22 gives 25
                // vehicles.
                JsonObject copy = seed.get(0).deepCopy();
                copy.addProperty("id", 100 + i);
                copy.addProperty("plate", "ZZ" + (100 + i));
                vehicles.add(copy);
            }
            MainActivity main = signIn(MANAGER);
            // The first page shows 20 of the 25; scrolling far past the end loads the next page,
            // so 20 + 5 = 25.
            RecyclerView list = list(main, 20);
            list.scrollBy(0, 100000);
            waitFor(() -> list.getAdapter().getItemCount() == 25);

            // Renames the first vehicle on the server only; the list can show the new name only
            // after it reloads.
            vehicles.get(0).addProperty("name", "Pool car");
            SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
            // The listener is read from SwipeRefreshLayout's private field and called, standing in
            // for the pull gesture.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
            waitFor(() -> rowText(list, 0).contains("Pool car"));
            // A refresh starts again from the first page, so the count drops from 25 back to 20.
            assertEquals(20, list.getAdapter().getItemCount());

            // every vehicle deleted elsewhere: the refresh empties the list
            vehicles.clear();
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
            waitFor(() -> main.findViewById(R.id.viewEmpty) != null);
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            vehicles.clear();
            vehicles.addAll(seed);
            // seed.get(0) is the same object renamed above, so its name is reset as well as the
            // list restored.
            seed.get(0).addProperty("name", "City car");
        }
    }

    @Test
    public void noVehicles_emptyViewAddsOne() {
        List<JsonObject> vehicles = server.records("vehicles");
        List<JsonObject> seed = new ArrayList<>(vehicles);
        try {
            // Clearing before sign-in makes the first load come back empty.
            vehicles.clear();
            MainActivity main = signIn(MANAGER);
            waitFor(() -> main.findViewById(R.id.viewEmpty) != null);
            assertEquals(main.getString(R.string.empty_result_vehicles), ((TextView) main.findViewById(R.id.tv_empty_result)).getText().toString());
            click(main, R.id.buttonEmptyResult);
            assertEquals(VehicleAddActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            vehicles.addAll(seed);
        }
    }

    @Test
    public void noVehiclesLeftOnThePlan_addOpensVehicleLimit() {
        signIn(MANAGER);
        // Sets the user's remaining vehicle inserts to zero after the first sign-in; the app is
        // then started again from the launcher, which must open the home screen, and there the add
        // button opens the plan-limit screen instead of the add form.
        server.user(MANAGER).addProperty("vehicles_can_insert", 0);
        MainActivity main = startedActivity(launch(), MainActivity.class);
        list(main, 3);

        click(main, R.id.fab);
        PlanVehicleLimitActivity limit = startedActivity(main, PlanVehicleLimitActivity.class);
        assertEquals(limit.getString(R.string.text_account_vehicles_limit), ((TextView) limit.findViewById(R.id.textViewInfo)).getText().toString());
        click(limit, R.id.textViewExit);
        assertTrue(limit.isFinishing());
    }

    @Test
    public void contact_writesToSupport() {
        MainActivity main = signIn(MANAGER);
        drawer(main, R.id.navigation_item_contact);

        // The mail intent comes wrapped in the started intent's EXTRA_INTENT, the way a chooser
        // carries it.
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"support@fleetapp.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(main.getString(R.string.email_subject_generic_info), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** MainActivity builds its drawer once the user is loaded (onUserLoad). */
    private static RecyclerView list(MainActivity main, int rows) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Waits for the adapter to exist and hold exactly that many rows, so this also checks the
        // row count, not only that loading finished.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static VehiclesFragment fragment(MainActivity main) {
        // Casts whatever sits in the frame layout, so it is valid only while the vehicle list is
        // shown; after a vehicle is picked the frame holds MainFragment.
        return (VehiclesFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static boolean swipeAttached(RecyclerView list) {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            // ItemTouchHelper adds itself as an item decoration when attached, so finding one
            // means swiping is wired up.
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) return true;
        }
        return false;
    }

    /**
     * Taps a button of the latest appcompat dialog; which is a DialogInterface button constant.
     */
    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        waitFor(() -> true);
    }
}
