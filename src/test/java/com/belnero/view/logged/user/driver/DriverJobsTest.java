/*
 * Robolectric tests cover the driver screens: adding and editing a driver with a photo, the
 * blank-name check, and swipe delete. pickPhoto plays the gallery and the crop screen by answering
 * the activities the app starts. It writes a real 800x600 JPEG for the gallery and a 40x30 JPEG at
 * the crop's output path. avatar binds a list row and waits until the image shown there is the 40
 * px wide crop, so the size proves that the saved photo reaches the list.
 */
package com.belnero.view.logged.user.driver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.user.UserTestCase;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverJobsTest extends UserTestCase {

    /** A real JPEG of that size, as a gallery or the crop screen would leave it. */
    private static File jpeg(File file, int width, int height) throws IOException {
        // The parent folder may not exist yet, as with the crop's output path, and ImageIO needs
        // it to write the file.
        file.getParentFile().mkdirs();
        // A blank RGB image of the given size, written in JPEG format.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Picks a photo as a user does: the gallery hands over a picture, the app compresses it, uCrop hands back the crop. */
    private static void pickPhoto(Activity screen) throws IOException {
        click(screen, R.id.imageViewPicker);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The dialog item at position 1 is the one that starts the gallery request taken here.
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        File picture = jpeg(new File(screen.getCacheDir(), "picked.jpg"), 800, 600);
        // Answers the gallery request with a file URI, as a gallery app would.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The app starts the crop screen only after it has handled the picked picture, so the test
        // waits for that request to appear.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent crop = shadowOf(screen).getNextStartedActivity();
        // The app chooses where the crop goes, so the test reads that path from the request.
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop is 40x30, unlike the 800x600 pick, so the size later shows which file was kept.
        jpeg(new File(output.getPath()), 40, 30);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    /** The size of row i's avatar once Glide shows the crop there (40 px wide, unlike the layout's avatar). */
    @SuppressWarnings("unchecked")
    private static String avatar(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder of view type 0 is bound to row i, so nothing depends on which rows the
        // list has laid out.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, i);
        ImageView avatar = row.itemView.findViewById(R.id.imageViewAvatar);
        // The layout's own avatar is a different drawable, so the wait ends only once a bitmap 40
        // px wide is shown.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 40);
        Bitmap bitmap = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Test
    public void addDriverWithPhotoShowsItsThumbnail() throws IOException {
        UserDriverHistoricalActivity drivers = openDrawer(R.id.navigation_item_user_driver, UserDriverHistoricalActivity.class);
        assertEquals("Verdi Luca 333 1111111 ", rowText(list(drivers), 0));
        UserDriverAddActivity add = openAdd(drivers, UserDriverAddActivity.class);
        type(add, R.id.editTextName, "Anna");
        type(add, R.id.editTextSurname, "Bruni");
        type(add, R.id.editTextPhone, "333 3333333");
        date(add, R.id.editTextDate, 1990, 7, 14);
        pickPhoto(add);
        save(add);

        // Index 2 is the added driver, after the two drivers already on the server.
        JsonObject stored = server.records("drivers").get(2);
        assertEquals("\"Anna\" \"Bruni\" \"333 3333333\" \"1990-07-14\"", fields(stored, "name", "surname", "telephone", "birth_date"));
        // The photo is saved as a URL under the server's files path.
        assertTrue(stored.get("photo").getAsString().startsWith(server.url() + "files/"));
        back(drivers, 2, "Bruni Anna 333 3333333 ");
        // The avatar must show the 40x30 crop, with its aspect kept.
        assertEquals("40x30", avatar(list(drivers), 2));
    }

    @Test
    public void editDriverShowsStoredValuesAndSavesNewPhoto() throws IOException {
        UserDriverHistoricalActivity drivers = openDrawer(R.id.navigation_item_user_driver, UserDriverHistoricalActivity.class);
        // Row 1 is the driver Sara Neri, whose stored values the form must show.
        UserDriverEditActivity edit = openRow(drivers, 1, UserDriverEditActivity.class);
        assertEquals("Neri 01/03/1985 NRESRA85C41F205Y", text(edit, R.id.editTextSurname, R.id.editTextDate, R.id.editTextCf));
        type(edit, R.id.editTextPhone, "333 7777777");
        pickPhoto(edit);
        save(edit);

        JsonObject stored = server.records("drivers").get(1);
        assertEquals("\"Sara\" \"333 7777777\" \"1985-03-01\"", fields(stored, "name", "telephone", "birth_date"));
        back(drivers, 1, "Neri Sara 333 7777777 ");
        assertEquals("40x30", avatar(list(drivers), 1));
    }

    @Test
    public void addWithoutNameIsRefusedAndSwipeDeletes() {
        UserDriverHistoricalActivity drivers = openDrawer(R.id.navigation_item_user_driver, UserDriverHistoricalActivity.class);
        UserDriverAddActivity add = openAdd(drivers, UserDriverAddActivity.class);
        type(add, R.id.editTextSurname, "Bruni");
        click(add, R.id.fab);
        waitFor(() -> ShadowToast.showedToast("Name can't be blank"));

        swipeDelete(drivers, 0);
        // Row 0 held Luca Verdi, so Sara is the first driver left.
        assertEquals("Sara", server.records("drivers").get(0).get("name").getAsString());
    }
}
