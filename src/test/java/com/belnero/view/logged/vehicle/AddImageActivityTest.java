/*
 * Tests the image picking of `AddImageActivity` screens. The camera path runs from a route plan's
 * bordero images with request code 4222. The gallery path runs from the drawer header's picker
 * with request code 3111 and then goes on to the UCrop request. `fromGallery` picks the file row
 * of the source dialog and answers the gallery request with a file URI. `jpeg` writes a real 40×30
 * JPEG, and `shownMessage` reads the latest dialog's text.
 */
package com.belnero.view.logged.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.user.routeplan.RoutePlanActivity;
import com.belnero.view.logged.user.routeplan.RoutePlanShowActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picker → compression → crop pipeline of AddImageActivity, on the branches the other image tests don't take. */
public class AddImageActivityTest extends VehicleRecordTestCase {

    @Test
    public void camera_photoJoinsTheBorderoImagesWithoutCrop() throws Exception {
        MainActivity main = pickVehicle(signIn(DRIVER), "AB123CD");
        drawer(main, R.id.navigation_item_route_plans);
        RoutePlanActivity plans = startedActivity(main, RoutePlanActivity.class);
        RecyclerView rows = plans.findViewById(R.id.recyclerView);
        // Waits until at least one route plan row is loaded before tapping the first one.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        clickRow(rows, 0, R.id.root);
        RoutePlanShowActivity show = startedActivity(plans, RoutePlanShowActivity.class);
        // The add button needs the loaded route plan.
        waitFor(() -> show.routePlan != null);

        while (shadowOf(show).getNextStartedActivityForResult() != null) ;
        click(show, R.id.textViewAddBorderoImages);
        // 4222 is the camera request code, as `answerImagePick` also uses.
        Intent camera = startedForResult(show, 4222);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the photo through the picker's own provider
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // `jpeg` closes the stream, so the photo is complete before the result arrives.
        jpeg(show.getContentResolver().openOutputStream(photo));
        // The result intent is empty because the camera wrote straight to `EXTRA_OUTPUT`.
        shadowOf(show).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitFor(() -> show.filePaths.size() == 1);
        // no crop: the compressed photo itself joins the bordero images
        assertNull(shadowOf(show).getNextStartedActivityForResult());
    }

    @Test
    public void file_notAnImageIsACompressionError_aCancelledCropKeepsNothing() throws Exception {
        // as a device does; Robolectric's decoder would make a picture up from any bytes
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        MainActivity main = car(MANAGER);
        File notes = new File(main.getCacheDir(), "notes.jpg");
        Files.writeString(notes.toPath(), "not an image");
        fromGallery(main, notes);
        // A file that does not decode ends in a dialog with the compression error text, not in a
        // crop request.
        waitFor(() -> main.getString(R.string.text_compression_error).equals(shownMessage()));

        File photo = new File(main.getCacheDir(), "photo.jpg");
        jpeg(new FileOutputStream(photo));
        fromGallery(main, photo);
        // A real JPEG reaches the crop request.
        Intent crop = startedForResult(main, UCrop.REQUEST_CROP);
        // the crop is written to a new file of the app's images
        File target = new File(crop.<Uri>getParcelableExtra(UCrop.EXTRA_OUTPUT_URI).getPath());
        assertEquals(new File(main.getFilesDir(), "images"), target.getParentFile());
        // A cancelled crop returns null data.
        shadowOf(main).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertNull(main.filePath);
        assertTrue(main.filePaths.isEmpty());
    }

    /** The drawer header's picker, its file row, and the gallery handing back the file. */
    private static void fromGallery(MainActivity main, File file) {
        // Header 0 holds the picker image.
        View header = drawer(main).getHeaderView(0);
        header.findViewById(R.id.imageViewPicker).performClick();
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 of the source list is the file row, clicked with id 1.
        sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1);
        waitFor(() -> true);
        // Answers the gallery request (3111) with the file's `file:` URI as data.
        shadowOf(main).receiveResult(startedForResult(main, 3111), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void jpeg(OutputStream out) throws IOException {
        // `try (out)` closes the caller's stream even if `compress` fails.
        try (out) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static String shownMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Returns null when the latest dialog has no message view.
        return message == null ? null : message.getText().toString();
    }
}
