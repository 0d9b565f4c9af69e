/*
 * Exercises the insurance screens. One test adds a policy with company, end date, cost and an
 * attached image, downloads that document from the edit form, edits the cost and deletes by swipe.
 * The other saves a suspension that stores only its start. attach() answers both the file picker
 * and the crop screen, in the order the form starts them. add() waits until the company row and
 * the image type spinner are ready. Records are looked up in the server's JSON collections by
 * vehicle id.
 */
package com.belnero.view.logged.vehicle.expiry.insurance;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.FileDownloads;
import com.belnero.R;
import com.belnero.view.logged.vehicle.expiry.ExpiryTestCase;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VehicleInsuranceTest extends ExpiryTestCase {

    /** Chooses an image file: the test answers for the file picker and the crop screen, as they hand back. */
    private static void attach(Activity form) throws IOException {
        // A real 40 by 30 PNG is written so the crop step has a file to copy.
        File png = File.createTempFile("policy", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(form, R.id.viewFilePicker);
        // The file picker's result carries the PNG's file URI. The form then starts the crop
        // screen asynchronously, hence the wait.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent crop = shadowOf(form).getNextStartedActivity();
        Uri cropped = UCrop.getOutput(crop);
        // The crop screen does not run here, so its input file is copied to its output path before
        // the result hands that path back.
        Files.copy(Paths.get(crop.<Uri>getParcelableExtra(UCrop.EXTRA_INPUT_URI).getPath()), Paths.get(cropped.getPath()));
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
    }

    private static VehicleInsuranceAddActivity add(ActivityController<VehicleInsuranceHistoricalActivity> list) {
        click(list.get(), R.id.fab);
        VehicleInsuranceAddActivity add = startedActivity(list.get(), VehicleInsuranceAddActivity.class);
        // Both conditions are needed: the company row must be enabled and the image type spinner
        // shown before a type can be selected.
        waitFor(() -> add.findViewById(R.id.relativeLayoutCompany).isEnabled() && add.findViewById(R.id.spinnerImageType).isShown());
        return add;
    }

    @Test
    public void addWithDocumentEditDownloadDelete() throws IOException {
        ActivityController<VehicleInsuranceHistoricalActivity> list = openRow(openExpiries(MANAGER, "AB123CD"), R.id.insurance, VehicleInsuranceHistoricalActivity.class);
        VehicleInsuranceAddActivity add = add(list);
        choose(add, R.id.relativeLayoutCompany, "Mutua Strade");
        LocalDate end = LocalDate.now().plusDays(10);
        date(add, R.id.editTextDateTwo, end);
        // The comma decimal "450,50" is stored as 450.5 and listed as "450.5 €".
        type(add, R.id.editTextCost, "450,50");
        ((Spinner) add.findViewById(R.id.spinnerImageType)).setSelection(1);
        attach(add);
        save(add);

        JsonObject stored = stored("vehicle_insurances", 1);
        assertEquals(end.toString(), stored.get("date").getAsString());
        // Mutua Strade is expected to carry company id 2.
        assertEquals(2, stored.get("insurance_company_id").getAsInt());
        assertEquals(450.5, stored.get("cost").getAsDouble(), 0);
        JsonObject document = server.records("documents").get(0);
        assertEquals("green_card", document.get("document_type").getAsString());
        RecyclerView rows = reload(list);
        assertEquals("Mutua Strade Expires on " + end.format(SHOWN) + " 450.5 € ", rowText(rows, 0));

        clickRow(rows, 0, R.id.root);
        VehicleInsuranceEditActivity edit = startedActivity(list.get(), VehicleInsuranceEditActivity.class);
        waitFor(() -> edit.findViewById(R.id.relativeLayoutCompany).isEnabled());
        // FileDownloads.bindService() runs before the menu click. The download is then awaited
        // through a posted notification.
        FileDownloads.bindService();
        shadowOf(edit).clickMenuItem(R.id.action_download);
        String url = document.getAsJsonObject("file").get("url").getAsString();
        // The file lands in the public Downloads folder under the last path segment of the
        // document URL.
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), url.substring(url.lastIndexOf('/') + 1));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) edit.getSystemService(Activity.NOTIFICATION_SERVICE));
        FileDownloads.waitFor(() -> notifications.size() > 0);
        // The downloaded bytes must match what the URL serves.
        assertArrayEquals(new URL(url).openStream().readAllBytes(), Files.readAllBytes(downloaded.toPath()));

        type(edit, R.id.editTextCost, "500");
        save(edit);
        // stored() is called again here, so it reads the record as it is after the edit.
        assertEquals(500, stored("vehicle_insurances", 1).get("cost").getAsDouble(), 0);
        swipeDelete(list, 0);
        assertNull(stored("vehicle_insurances", 1));
    }

    @Test
    public void suspensionSavesItsStartOnly() {
        // Vehicle XY12345 has id 3, as the lookup below shows.
        ActivityController<VehicleInsuranceHistoricalActivity> list = openRow(openExpiries(MANAGER, "XY12345"), R.id.insurance, VehicleInsuranceHistoricalActivity.class);
        VehicleInsuranceAddActivity add = add(list);
        // With suspension ticked only the first date is set; the record stores cancellation true
        // with that date as date_start.
        click(add, R.id.checkedTextViewSuspension);
        LocalDate start = LocalDate.now().minusDays(3);
        date(add, R.id.editTextDateOne, start);
        save(add);

        JsonObject stored = stored("vehicle_insurances", 3);
        assertTrue(stored.get("cancellation").getAsBoolean());
        assertEquals(start.toString(), stored.get("date_start").getAsString());
        assertTrue(rowText(reload(list), 0).contains("Cancelled on " + start.format(SHOWN)));
    }
}
