/*
 * Covers what the launch screen does for each starting state. The states are no session, a valid
 * one, one with a chosen vehicle, one whose token the server refuses, and a user whose plan is
 * expired or ending. It also covers the version checks read from configuration fields. Each test
 * signs in and edits seeded server rows first, then launches and follows the activities started.
 * Version fields changed by a test are reset to 105 in finally.
 */
package com.belnero.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.BuildConfig;
import com.belnero.R;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.fragment.MainFragment;
import com.belnero.view.logged.user.PlanExpiredActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends StartTestCase {

    @Test
    public void nobodyLoggedIn_opensLogin() {
        // With no stored session, the launch opens the login screen.
        LoginActivity login = startedActivity(launch(), LoginActivity.class);
        assertNotNull(login.findViewById(R.id.editTextEmail));
        assertNotNull(login.findViewById(R.id.editTextPassword));
    }

    @Test
    public void loggedIn_loadsUserAndVehicles_opensMain() {
        // Signing in stores the session that the next launch reads.
        signIn(MANAGER);
        MainActivity main = startedActivity(launch(), MainActivity.class);

        assertEquals(MANAGER, new SessionManager(main).getUser().email);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The seeded manager has three vehicles, and AB123CD is in the first row.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(rowText(list, 0).contains("AB123CD"));
        // a plan paid for a year and the seed's version fields: no dialog, no update screen
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loggedInWithAChosenVehicle_reopensIt() {
        pickVehicle(signIn(MANAGER), "XY12345");
        // Renamed after the pick, so the subtitle can show only a name read at this launch.
        server.records("vehicles").get(2).addProperty("name", "Cargo scooter");

        MainActivity main = startedActivity(launch(), MainActivity.class);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MainFragment);
        assertEquals("XY12345", main.getSupportActionBar().getTitle());
        assertEquals("Cargo scooter", main.getSupportActionBar().getSubtitle());
    }

    @Test
    public void sessionTheServerRefuses_showsItsError() {
        signIn(MANAGER);
        // Replaces only the token; the rest of the session stays, so the splash goes on to ask the
        // server.
        new SessionManager(RuntimeEnvironment.getApplication()).setSingleAccessToken("revoked");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the clock past the splash delay so its session check runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(BuildConfig.SPLASH_TIME_OUT));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The single_access_token is not valid",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button's effect is posted, so the looper runs before isFinishing is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void expiredPlan_atStart_showsPlanExpiredOnly() {
        signIn(READER);
        // Set after the sign-in, so only the launch sees the expired plan.
        server.user(READER).addProperty("plan_expired", true);

        Activity splash = launch();
        startedActivity(splash, PlanExpiredActivity.class);
        // One more second on the clock confirms that nothing starts after the plan screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void planEndingWithinAWeek_warnsOnMain() {
        signIn(MANAGER);
        // Three days ahead at midnight gives the "expires in 3 days" message checked below.
        server.user(MANAGER).addProperty("plan_end_at", LocalDate.now().plusDays(3) + "T00:00:00.000");

        startedActivity(launch(), MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your plan expires in 3 days. Contact us to renew it.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void minimumAboveThisVersion_forcesUpdate_lowerMinimumDoesNot() {
        signIn(MANAGER);
        try {
            // A minimum below the app's version, 100, opens no update screen; 106, above it,
            // forces one.
            field("android_business_min_force_update").addProperty("value", "100");
            MainActivity main = startedActivity(launch(), MainActivity.class);
            assertNull(shadowOf(main).getNextStartedActivity());

            field("android_business_min_force_update").addProperty("value", "106");
            main = startedActivity(launch(), MainActivity.class);
            UpdateApplicationActivity update = startedActivity(main, UpdateApplicationActivity.class);
            // A forced update hides the later option.
            assertEquals(View.GONE, update.findViewById(R.id.textViewUpdateLater).getVisibility());
            click(update, R.id.textViewUpdateNow);
            // Update now opens the store page for the app's package.
            assertEquals("market://details?id=com.belnero", shadowOf(update).getNextStartedActivity().getDataString());
            update.onBackPressed();
            assertTrue(update.isFinishing());
        } finally {
            field("android_business_min_force_update").addProperty("value", "105");
        }
    }

    @Test
    public void newerVersionOnline_proposesUpdate_laterGoesOn() {
        signIn(MANAGER);
        try {
            // A newer online version only proposes the update: later stays visible, and choosing
            // it closes only the update screen.
            field("android_business_current_online_version_code").addProperty("value", "106");
            MainActivity main = startedActivity(launch(), MainActivity.class);
            UpdateApplicationActivity update = startedActivity(main, UpdateApplicationActivity.class);
            assertEquals(View.VISIBLE, update.findViewById(R.id.textViewUpdateLater).getVisibility());
            click(update, R.id.textViewUpdateLater);
            assertTrue(update.isFinishing());
            assertTrue(!main.isFinishing());
        } finally {
            field("android_business_current_online_version_code").addProperty("value", "105");
        }
    }

    private static JsonObject field(String name) {
        // Finds the configuration row by its field name; get throws if the seed has no such row.
        return server.records("configuration_fields").stream()
                .filter(f -> f.get("field").getAsString().equals(name)).findFirst().get();
    }
}
