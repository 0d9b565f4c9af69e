package com.belnero.view.logged.vehicle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.belnero.AppTestCase;
import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the vehicle record jobs: the picker dialogs, the delete confirmation, the image pipeline. */
public abstract class VehicleRecordTestCase extends AppTestCase {

    /** Each test starts from the seed: the server lives as long as the test class. */
    @Before
    public void clearRecords() throws ReflectiveOperationException {
        for (String records : new String[]{"documents", "vehicle_costs", "vehicle_penalties", "vehicle_notes"})
            server.records(records).clear();
        // Robolectric gives each test a new data folder, but FileProvider keeps the folders of the
        // first test that used it: the camera picker's file would be outside them
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Signs in and picks the car, as the jobs start. */
    protected static MainActivity car(String email) {
        return pickVehicle(signIn(email), "AB123CD");
    }

    /** Adds a record to the server's store, as the server keeps it (lenient JSON). */
    protected static JsonObject stored(String records, String json) {
        JsonObject record = JsonParser.parseString(json).getAsJsonObject();
        server.records(records).add(record);
        return record;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a searchable picker by its view and taps the row with that text. */
    protected static void pick(Activity activity, int id, String text) {
        click(activity, id);
        clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.lv_items), text);
    }

    /** Taps the row of a dialog's list that shows the text. */
    protected static void clickItem(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The alert dialog the screen showed last. */
    protected static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Answers the latest alert dialog (a delete confirmation) with its positive button. */
    protected static void confirm() {
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Runs the picker → compression → crop pipeline from a pick the screen just asked for: the
     * camera (or gallery) answers with a real JPEG, the crop answers with its output file.
     */
    protected static void answerImagePick(AddImageActivity activity) throws IOException {
        Intent pick = startedForResult(activity, activity.useCamera ? 4222 : 3111);
        Uri output = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent result = new Intent();
        if (output != null) {
            try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                jpeg(out);
            }
        } else {
            File photo = File.createTempFile("photo", ".jpg");
            try (OutputStream out = new FileOutputStream(photo)) {
                jpeg(out);
            }
            result.setData(Uri.fromFile(photo));
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        Intent crop = startedForResult(activity, UCrop.REQUEST_CROP);
        Uri in = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI), out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(new File(in.getPath()).toPath(), new File(out.getPath()).toPath());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }

    /** The activity the screen started last, once it is the one started for that request code. */
    protected static Intent startedForResult(Activity activity, int requestCode) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null
                && shadowOf(activity).peekNextStartedActivityForResult().requestCode == requestCode);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static void jpeg(OutputStream out) {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
}
