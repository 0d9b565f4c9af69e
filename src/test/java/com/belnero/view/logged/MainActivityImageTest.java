/*
 * Drives a manager's vehicle photo from the drawer header through the whole picking chain: the
 * source dialog, the gallery intent, the compressed copy handed to uCrop, the upload of the
 * cropped file and the header image that shows it. Robolectric starts no real gallery or cropper,
 * so the test answers each started activity itself with receiveResult and checks what the app
 * passes on at every step.
 */
package com.belnero.view.logged;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.belnero.R;
import com.belnero.view.logged.vehicle.VehicleTestCase;
import com.google.gson.JsonElement;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityImageTest extends VehicleTestCase {

    @Test
    public void vehicleImage() throws Exception {
        MainActivity main = pickVehicle(signIn(MANAGER), "AB123CD");
        View header = drawer(main).getHeaderView(0);
        header.findViewById(R.id.imageViewPicker).performClick();
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 of the source list is the one that starts the gallery, as the
        // ACTION_GET_CONTENT check below confirms; the row view, position and id are passed the
        // way the list itself would pass them.
        sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1);
        // Runs the click's queued main-thread work so the gallery request is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        // the gallery hands back a photo; the picker takes it, ImageCompression shrinks it, uCrop gets it
        File photo = new File(main.getCacheDir(), "photo.jpg");
        write(photo, 2400, 1800);
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop request appears only once the picked photo has been compressed, so the test
        // polls for it instead of reading it at once.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult().requestCode == UCrop.REQUEST_CROP);
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri compressed = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // The photo written 2400 pixels wide comes out 1600 wide in the copy uCrop is given.
        assertEquals(1600, BitmapFactory.decodeFile(compressed.getPath()).getWidth());

        // uCrop writes the crop where it was told
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        write(new File(output.getPath()), 300, 300);
        // The crop's bytes are read before the result goes back, to compare later with what the
        // server serves.
        byte[] cropped = Files.readAllBytes(new File(output.getPath()).toPath());
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        waitFor(() -> vehicle("AB123CD").get("profile_image").isJsonObject());
        JsonElement url = vehicle("AB123CD").getAsJsonObject("profile_image").get("url");
        // The stored url must serve exactly the cropped bytes, so the upload sends the crop file
        // unchanged.
        try (InputStream kept = new URL(url.getAsString()).openStream()) {
            assertArrayEquals(cropped, kept.readAllBytes());
        }
        Bitmap shown = ((BitmapDrawable) ((ImageView) header.findViewById(R.id.imageViewBackground)).getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
    }

    private static void write(File file, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap is enough because only its width and height matter to the checks; it
            // is saved as a JPEG at quality 90.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
