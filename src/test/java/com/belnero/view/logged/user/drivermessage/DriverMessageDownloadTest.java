/*
 * A Robolectric test adds an attachment URL that the server does not have to the first driver
 * message, then signs in as a driver and opens that message. Asking for the attachments must end
 * with one notification for the file that downloaded and an error dialog for the missing one. No
 * other dialog, such as the progress one, may still be showing. The try/finally removes the added
 * URL again, so the message record is left as it was.
 */
package com.belnero.view.logged.user.drivermessage;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppTestCase;
import com.belnero.FileDownloads;
import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DriverMessageDownloadTest extends AppTestCase {

    @Test
    public void attachments_doneOneNotifiesOpeningTheDownloads_missingOneShowsTheError() throws Exception {
        JsonArray files = server.records("driver_messages").get(0).getAsJsonArray("attached_files");
        // The first message already has one attachment that downloads; this second one has no file
        // on the server.
        files.add(server.url() + "files/999/missing.pdf");
        try {
            MainActivity main = pickVehicle(signIn(DRIVER), "AB123CD");
            shadowOf(main).clickMenuItem(R.id.action_driver_message);
            DriverMessageHistoricalActivity list = startedActivity(main, DriverMessageHistoricalActivity.class);
            RecyclerView rows = list.findViewById(R.id.recyclerView);
            waitFor(() -> rows.getAdapter() != null);
            clickRow(rows, 0, R.id.root);
            DriverMessageShowActivity message = startedActivity(list, DriverMessageShowActivity.class);

            // The download service is bound before the menu click that starts the downloads.
            FileDownloads.bindService();
            shadowOf(message).clickMenuItem(R.id.action_attachment);
            NotificationManager manager = (NotificationManager) message.getSystemService(Context.NOTIFICATION_SERVICE);
            // Both outcomes arrive in the background, so the test waits until one notification and
            // an alert dialog exist.
            FileDownloads.waitFor(() -> shadowOf(manager).size() == 1 && ShadowDialog.getLatestDialog() instanceof AlertDialog);

            Notification done = shadowOf(manager).getNotification(1);
            assertEquals(message.getString(R.string.text_download_complete), done.extras.getString(Notification.EXTRA_TITLE));
            // Tapping the notification opens the system downloads view.
            assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(done.contentIntent).getSavedIntent().getAction());

            AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(message.getString(R.string.text_on_error_title), ((TextView) error.findViewById(R.id.alertTitle)).getText().toString());
            // Every dialog still showing must be an alert dialog, so the progress dialog has
            // closed.
            assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && !(d instanceof AlertDialog)).count());
        } finally {
            // Index 1 is the URL added above.
            files.remove(1);
        }
    }
}
