/*
 * Tests the vehicle documents grid for a manager. One test adds a document with a picked image,
 * then views it and downloads its file. The other filters two seeded documents by type, opens a
 * PDF in an external viewer, deletes the document after confirming, and resets the filter.
 * `documents` opens the grid from the main screen's card. `cell` builds a cell from the adapter so
 * tests can read and click it. The document store is emptied before each test by `clearRecords`,
 * so each test sees only the documents it adds.
 */
package com.belnero.view.logged.vehicle.document;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belnero.FileDownloads;
import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.vehicle.VehicleRecordTestCase;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VehicleDocumentTest extends VehicleRecordTestCase {

    /**
     * Either the adapter or the empty-result button marks the end of loading, because an empty
     * list shows the button instead.
     */
    private static GridView documents(MainActivity main) {
        click(main, R.id.card_document);
        VehicleDocumentHistoricalActivity list = startedActivity(main, VehicleDocumentHistoricalActivity.class);
        GridView grid = list.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null || list.findViewById(R.id.buttonEmptyResult) != null);
        return grid;
    }

    private static View cell(GridView grid, int i) {
        // The cell is built fresh by the adapter, not taken from the screen, so clicks run the
        // listeners the adapter sets on it.
        return grid.getAdapter().getView(i, null, grid);
    }

    @Test
    public void addWithPickedImage_thenViewAndDownload() throws Exception {
        MainActivity main = car(MANAGER);
        GridView grid = documents(main);
        VehicleDocumentHistoricalActivity list = (VehicleDocumentHistoricalActivity) grid.getContext();
        // The store starts empty, so adding goes through the empty-result button.
        click(list, R.id.buttonEmptyResult);
        VehicleDocumentAddActivity add = startedActivity(list, VehicleDocumentAddActivity.class);
        waitFor(() -> add.findViewById(R.id.relativeLayoutSpinner).isEnabled());
        pick(add, R.id.relativeLayoutSpinner, "Other");
        type(add, R.id.editTextNote, "Spare key, receipt");
        click(add, R.id.imageViewDocument);
        // Runs the camera or gallery pick, then the crop, with a 40×30 JPEG.
        answerImagePick(add);
        // `filePath` is set once the cropped file is back.
        waitFor(() -> add.filePath != null);
        click(add, R.id.fab);
        waitFor(add::isFinishing);

        // Index 0 is the only document, since the store was emptied before the test.
        JsonObject doc = server.records("documents").get(0);
        // The picked label "Other" is stored as the type key "other".
        assertEquals("other", doc.get("document_type").getAsString());
        assertEquals("Spare key, receipt", doc.get("description").getAsString());
        String url = doc.getAsJsonObject("file").get("url").getAsString();

        GridView again = documents(main);
        View cell = cell(again, 0);
        assertEquals("Other", text(cell, R.id.textView));
        cell.performClick();
        VehicleDocumentViewActivity view = startedActivity((VehicleDocumentHistoricalActivity) again.getContext(), VehicleDocumentViewActivity.class);
        assertEquals("Spare key, receipt", ((TextView) view.findViewById(R.id.textViewNote)).getText().toString());
        waitFor(() -> view.findViewById(R.id.pb).getVisibility() == View.GONE);
        // A source width of 40 shows the uploaded 40×30 image was decoded at full size.
        assertEquals(40, ((SubsamplingScaleImageView) view.findViewById(R.id.iv)).getSWidth());

        FileDownloads.bindService();
        shadowOf(view).clickMenuItem(R.id.action_download);
        Dialog progress = ShadowDialog.getLatestDialog();
        FileDownloads.waitFor(() -> !progress.isShowing());
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The download is named after the URL's last segment; for ".../files/1/x.jpg" that is
        // "x.jpg".
        assertTrue(new File(downloads, url.substring(url.lastIndexOf('/') + 1)).length() > 0);
        // Exactly one notification is posted for the download.
        assertEquals(1, shadowOf((NotificationManager) view.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void filterByType_pdfOpensViewer_deleteAfterConfirm() throws InterruptedException {
        String url = server.url() + "files/1/route-sheet.pdf";
        // Both seeded documents share one PDF URL but differ in type, so the filter alone tells
        // them apart.
        JsonObject pdf = stored("documents", "{id:900,vehicle_id:1,document_type:'registration',file:{url:'" + url + "'}}");
        stored("documents", "{id:901,vehicle_id:1,document_type:'other',file:{url:'" + url + "'}}");
        MainActivity main = car(MANAGER);
        GridView grid = documents(main);
        VehicleDocumentHistoricalActivity list = (VehicleDocumentHistoricalActivity) grid.getContext();
        assertEquals(2, grid.getAdapter().getCount());

        waitForServer(); // the filter lists the document types once they are in
        shadowOf(list).clickMenuItem(R.id.action_filter);
        // The label "Registration certificate" selects the type 'registration'.
        clickItem(latestAlert().getListView(), "Registration certificate");
        waitFor(() -> grid.getAdapter().getCount() == 1);
        cell(grid, 0).performClick();
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer URL appends the file URL unencoded after "url=".
        assertEquals("https://docs.google.com/viewer?url=" + url, viewer.getDataString());

        cell(grid, 0).findViewById(R.id.imageViewDelete).performClick();
        confirm();
        waitFor(() -> grid.getAdapter().getCount() == 0);
        // `contains` compares JSON content, so this checks that the record is gone from the store.
        assertFalse(server.records("documents").contains(pdf));

        // a type left with no documents hides the add button; the reset shows it again
        shadowOf(list).clickMenuItem(R.id.action_filter);
        clickItem(latestAlert().getListView(), "Registration certificate");
        waitFor(() -> list.findViewById(R.id.viewEmpty) != null);
        assertEquals(View.GONE, list.findViewById(R.id.fab).getVisibility());
        shadowOf(list).clickMenuItem(R.id.action_filter);
        // The positive button of the filter dialog resets the filter, bringing back the 'other'
        // document.
        confirm();
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.fab).getVisibility());
    }
}
