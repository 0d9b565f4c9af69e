/*
 * Opens the company profile from the drawer as a manager or a driver and checks editing, the email
 * change, logout and purchase history against the records the server replacement keeps. The
 * profile helper waits until the signed-in email is on screen, so every test starts from a loaded
 * form. The tests then act through menu items, dialogs and started intents and read back what the
 * server stored.
 */
package com.belnero.view.logged.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.util.SessionManager;
import com.belnero.view.LoginActivity;
import com.belnero.view.StartTestCase;
import com.belnero.view.logged.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserProfileActivityTest extends StartTestCase {

    @Test
    public void editAndSave_storesTheProfile() {
        UserProfileActivity profile = profile(MANAGER);
        assertEquals("Marta", ((EditText) profile.findViewById(R.id.editTextName)).getText().toString());

        type(profile, R.id.editTextCity, "Torino");
        shadowOf(profile).clickMenuItem(R.id.action_save);
        // Starting the home screen marks the end of the save; the stored values are read only
        // after that.
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);

        Intent main = shadowOf(profile).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("UserProfileActivity", main.getStringExtra("FROM"));
        assertEquals("Torino", server.user(MANAGER).get("city").getAsString());
        // The name, left untouched, must survive the save alongside the changed city.
        assertEquals("Marta", server.user(MANAGER).get("name").getAsString());
    }

    @Test
    public void changeEmail_sendsTheRequest() {
        UserProfileActivity profile = profile(MANAGER);
        click(profile, R.id.viewChangeEmailAddress);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the app shows a second dialog whose message is the done text; polling
        // its message view waits for the request's answer.
        waitFor(() -> profile.getString(R.string.update_email_address_done).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        // The reset request reaches the server carrying the signed-in email.
        assertEquals(MANAGER, server.records("email_resets").get(0).get("email").getAsString());
    }

    @Test
    public void driverCannotChangeEmailNorSeePurchases() {
        UserProfileActivity profile = profile(DRIVER);
        assertEquals(View.GONE, profile.findViewById(R.id.viewChangeEmailAddress).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.viewInfoPlan).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.viewShowMyPurchases).getVisibility());
    }

    @Test
    public void logout_clearsSession_opensLogin() {
        UserProfileActivity profile = profile(MANAGER);
        // Waits for the device registration to reach the server first, so the empty check after
        // logout shows that logout removed it.
        waitFor(() -> !server.records("user_devices").isEmpty());

        shadowOf(profile).clickMenuItem(R.id.action_logout);
        // The logout confirmation is a platform AlertDialog, found through ShadowAlertDialog,
        // unlike the appcompat dialog of the email change.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);

        startedActivity(profile, LoginActivity.class);
        assertFalse(new SessionManager(profile).isLoggedIn());
        assertTrue(server.records("user_devices").isEmpty());
    }

    @Test
    public void purchaseHistory_listsStoredPurchases() {
        UserProfileActivity profile = profile(MANAGER);
        click(profile, R.id.viewShowMyPurchases);
        PurchaseHistoricalActivity purchases = startedActivity(profile, PurchaseHistoricalActivity.class);
        // With no purchases stored, the screen shows the empty view and its text.
        waitFor(() -> purchases.findViewById(R.id.viewEmpty) != null);
        assertEquals(purchases.getString(R.string.empty_result_purchases), ((TextView) purchases.findViewById(R.id.tv_empty_result)).getText().toString());

        JsonObject purchase = new JsonObject();
        purchase.addProperty("id", 1);
        purchase.addProperty("user_id", 1);
        purchase.addProperty("payed_with", "bank_transfer");
        purchase.addProperty("plan_type", "business");
        purchase.addProperty("plan", "Business 10");
        purchase.addProperty("start_at", "2024-01-01T00:00:00.000");
        purchase.addProperty("end_at", "2024-12-31T00:00:00.000");
        server.records("purchases").add(purchase);

        // The screen is opened again so it loads the newly stored purchase; the instance opened
        // before is not reused.
        click(profile, R.id.viewShowMyPurchases);
        PurchaseHistoricalActivity listed = startedActivity(profile, PurchaseHistoricalActivity.class);
        RecyclerView list = listed.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // The start and end dates are shown as day/month/year joined by a dash, and the plan type
        // and plan name are joined the same way.
        assertTrue(rowText(list, 0).contains("01/01/2024 - 31/12/2024"));
        assertTrue(rowText(list, 0).contains("business - Business 10"));
    }

    /** Signs in and opens the company profile from the drawer, loaded. */
    private static UserProfileActivity profile(String email) {
        MainActivity main = signIn(email);
        drawer(main, R.id.navigation_item_company_profile);
        UserProfileActivity profile = startedActivity(main, UserProfileActivity.class);
        // The email field showing the signed-in address marks the profile as loaded.
        waitFor(() -> email.equals(((TextView) profile.findViewById(R.id.textViewEmail)).getText().toString()));
        return profile;
    }
}
