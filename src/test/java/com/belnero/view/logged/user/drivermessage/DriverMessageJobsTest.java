/*
 * A Robolectric test signs in as a driver, sees the icon for unread messages, and opens the first
 * message. That marks it read on the server. Its attachment is then downloaded to the public
 * Downloads folder. Back on the home screen, the icon must change to the empty one. icon reads the
 * message menu item's icon resource from the options menu, or 0 while that menu or item does not
 * exist yet, so the test can wait for it.
 */
package com.belnero.view.logged.user.drivermessage;

import android.app.Dialog;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.FileDownloads;
import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.user.UserJobsTestCase;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverMessageJobsTest extends UserJobsTestCase {

    /** The resource of the message icon that the home screen's menu shows. */
    private static int icon(MainActivity main) {
        // 0 until the home fragment has added its item to the menu
        Menu menu = shadowOf(main).getOptionsMenu();
        MenuItem item = menu == null ? null : menu.findItem(R.id.action_driver_message);
        // The resource id the icon drawable was created from is compared with the drawable ids in
        // the test.
        return item == null ? 0 : shadowOf(item.getIcon()).getCreatedFromResId();
    }

    @Test
    public void openedMessageIsReadAndItsAttachmentDownloads() throws IOException {
        MainActivity main = pickVehicle(signIn(DRIVER), "AB123CD");
        // While the first message is unread, the home menu shows the icon for unread messages.
        waitFor(() -> icon(main) == R.drawable.ic_driver_message);
        shadowOf(main).clickMenuItem(R.id.action_driver_message);
        DriverMessageHistoricalActivity list = startedActivity(main, DriverMessageHistoricalActivity.class);
        // The list is used once it holds the two stored messages.
        RecyclerView rows = loadedList(list, 2);
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.imageViewRead).getVisibility());
        clickRow(rows, 0, R.id.root);
        // Opening the message sets its read flag on the server, in the background.
        waitFor(() -> server.records("driver_messages").get(0).get("read").getAsBoolean());

        DriverMessageShowActivity show = startedActivity(list, DriverMessageShowActivity.class);
        assertEquals("New route sheet", text(show, R.id.textViewTitle));
        String url = server.records("driver_messages").get(0).getAsJsonArray("attached_files").get(0).getAsString();
        // The file is saved in the public Downloads folder under the name route-sheet.pdf.
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "route-sheet.pdf");
        FileDownloads.bindService();
        shadowOf(show).clickMenuItem(R.id.action_attachment);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog taken right after the click closes when the download ends.
        FileDownloads.waitFor(() -> !progress.isShowing());
        assertEquals(FileDownloadStatus.completed, FileDownloader.getImpl().getStatus(url, target.getPath()));
        // The saved bytes start with the PDF header, so the real file was written.
        assertTrue(new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8).startsWith("%PDF-1.4"));

        // up navigation leads home, where the icon no longer shows unread messages
        shadowOf(list).clickMenuItem(android.R.id.home);
        // Up navigation from the list starts the home screen.
        MainActivity home = startedActivity(list, MainActivity.class);
        // With no unread messages left, the icon changes to the empty one.
        waitFor(() -> icon(home) == R.drawable.ic_driver_message_empty);
    }
}
