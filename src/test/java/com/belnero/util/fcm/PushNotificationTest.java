/*
 * Calls the app's Firebase services directly under Robolectric and checks what they leave behind:
 * device rows on the server, posted notifications, and the screens those notifications' intents
 * open. push hands a RemoteMessage to a new messaging service and lets the main looper run.
 * shownNotification reads notification id 1, so a later push in a test is checked through the same
 * id. tap sends the content intent and returns the activity start it recorded. A test that changes
 * seeded rows restores them in finally.
 */
package com.belnero.util.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.belnero.AppTestCase;
import com.belnero.R;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.user.drivermessage.DriverMessageHistoricalActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushNotificationTest extends AppTestCase {

    @Test
    public void token_registeredOnSignIn_againOnRefresh() {
        // Cleared first, so index 0 below is the row this sign-in created.
        server.records("user_devices").clear();
        // MainActivity checks the token as it opens
        MainActivity main = signIn(DRIVER);
        // The app must register this same token.
        String token = FirebaseInstanceId.getInstance().getToken();
        SessionManager session = new SessionManager(main);
        // Waits until the app has stored the token in its session, and only then reads the
        // server's row.
        waitFor(() -> token.equals(session.getGcmToken()));
        JsonObject device = server.records("user_devices").get(0);
        assertEquals(token, device.get("token").getAsString());
        // Platform, app type and version are joined so one assertion checks all three.
        assertEquals("android business 105", device.get("platform").getAsString() + " " + device.get("app_type").getAsString()
                + " " + device.get("app_version").getAsString());
        // The device belongs to the signed-in driver's seeded user id.
        assertEquals(2, device.get("owner_user_id").getAsInt());

        server.records("user_devices").clear();
        // With the stored token and the rows both cleared, only the refresh can produce the new
        // row and the stored token.
        session.setGcmToken(null);
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        waitFor(() -> token.equals(session.getGcmToken()));
        // Exactly one row: the refresh registers the device once.
        assertEquals(1, server.records("user_devices").size());
    }

    @Test
    public void driverMessage_notifies_marksTheMainScreen_tapOpensTheMessages() throws Exception {
        List<JsonObject> messages = server.records("driver_messages");
        // Every message is marked read so the main screen starts with the empty icon; finally
        // restores the seed, where only message 1 is unread.
        messages.forEach(m -> m.addProperty("read", true));
        try {
            MainActivity main = pickVehicle(signIn(DRIVER), "AB123CD");
            waitFor(() -> icon(main) == R.drawable.ic_driver_message_empty);

            // The data type is driver_message; the notification payload's title and body become
            // the shown notification's title and text.
            push(new RemoteMessage.Builder().addData("type", "driver_message").setNotification("New message", "Unload at gate 3").build());
            Notification shown = shownNotification();
            assertEquals("channel-01", shown.getChannelId());
            assertEquals("New message", shown.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Unload at gate 3", shown.extras.getString(Notification.EXTRA_TEXT));
            // the broadcast reaches the main screen, which switches its message icon
            waitFor(() -> icon(main) == R.drawable.ic_driver_message);

            // This push's tap opens the message history rather than the main screen.
            Intent opened = tap(shown);
            assertEquals(DriverMessageHistoricalActivity.class.getName(), opened.getComponent().getClassName());
            DriverMessageHistoricalActivity list = Robolectric.buildActivity(DriverMessageHistoricalActivity.class, opened).setup().get();
            // Row 0 holds a seeded message; the pushed text itself is not stored on the server.
            waitFor(() -> list.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
            assertTrue(rowText(list.findViewById(R.id.recyclerView), 0).contains("New route sheet"));
        } finally {
            messages.forEach(m -> m.addProperty("read", m.get("id").getAsInt() != 1));
        }
    }

    @Test
    public void alertOpensMain_infoDialogIsKeptAndShownOnMainWithItsLink() throws Exception {
        signIn(MANAGER);
        // With no type and only message_text, the push opens the main screen when tapped.
        push(new RemoteMessage.Builder().addData("message_text", "Tyres checked").build());
        Intent opened = tap(shownNotification());
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Defaults to true, so the check passes only when the extra is present and set to false.
        assertFalse(opened.getBooleanExtra("NOTIFICATION_INFO_TYPE", true));

        // The info_dialog push carries a title for the tray plus a separate dialog title, text and
        // call to action.
        push(new RemoteMessage.Builder().addData("type", "info_dialog").addData("notification_title", "News")
                .addData("message_text", "A new feature").addData("title", "Fuel cards").addData("text", "Cards can now be blocked")
                .addData("call_to_action_enabled", "true").addData("call_to_action_text", "Read more")
                .addData("call_to_action_url", "https://fleet.example/news").build());
        Notification shown = shownNotification();
        assertEquals("News", shown.extras.getString(Notification.EXTRA_TITLE));
        // tap only records the start, so the recorded intent is passed to a MainActivity built
        // here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap(shown)).setup().get();
        // the vehicle list's progress dialog shows after it
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get();
        assertEquals("Cards can now be blocked", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // The positive button starts an ACTION_VIEW intent for the call-to-action URL.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://fleet.example/news", link.getDataString());
    }

    /** A push as Firebase delivers it: to the app's messaging service. */
    private static void push(RemoteMessage message) {
        // A new service instance for each push, created through Robolectric's service lifecycle.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        waitFor(() -> true);
    }

    private static Notification shownNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    /** Taps the notification: its intent starts the screen. */
    private static Intent tap(Notification notification) throws PendingIntent.CanceledException {
        notification.contentIntent.send();
        // Sending the PendingIntent only records the start on the application's shadow; nothing is
        // launched.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int icon(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Compares the drawable's source resource id, so the switch is checked without comparing
        // images.
        return shadowOf(toolbar.getMenu().findItem(R.id.action_driver_message).getIcon()).getCreatedFromResId();
    }
}
