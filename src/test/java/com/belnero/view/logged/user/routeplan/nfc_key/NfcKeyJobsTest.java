/*
 * Tests the NFC key picker as a route plan opens it for a result. The tests cover paging through
 * keys, searching from the list, leaving without a pick, and adding a new key straight from the
 * plan. openKeys keeps the plan and the intent it started in fields, so each test can later hand
 * the list's result back to that plan. It then checks the plan's bracelet field. Results are
 * delivered by hand at every hop, from search to list and from list to plan, because each activity
 * is built directly from its starting intent.
 */
package com.belnero.view.logged.user.routeplan.nfc_key;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.view.logged.user.UserJobsTestCase;
import com.belnero.view.logged.user.routeplan.RoutePlanShowActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NfcKeyJobsTest extends UserJobsTestCase {

    /**
     * Set by openKeys. The new-key test uses its own local plan instead.
     */
    private RoutePlanShowActivity plan;
    /**
     * The intent the plan started the key list with, needed to deliver the list's result back to
     * the plan.
     */
    private Intent request;

    /** The key list as the route plan opens it for a result. */
    private NfcKeysActivity openKeys(int rows) {
        // Plan 1 with vehicle AB123CD. rows is how many keys must be loaded before the caller goes
        // on.
        plan = openPlan("AB123CD", 1);
        click(plan, R.id.editTextNfcBraceletCode);
        request = shadowOf(plan).getNextStartedActivity();
        NfcKeysActivity keys = buildFor(request, NfcKeysActivity.class);
        loadedList(keys, rows);
        return keys;
    }

    @Test
    public void listPagesByHundred() {
        // Adds 101 keys, K100 to K200, to the two already stored, 103 in all. The first page holds
        // 100, and scrolling loads the last three, ending with K200 at index 102.
        for (int i = 100; i < 201; i++) stored("nfc_keys", "{'id':" + i + ",'user_id':1,'code':'K" + i + "'}");
        RecyclerView list = loadedList(openKeys(100), 100);
        assertEquals("04A1B2C3 ", rowText(list, 0));
        list.scrollBy(0, 1000000);
        waitFor(() -> list.getAdapter().getItemCount() == 103);
        assertEquals("K200 ", rowText(list, 102));
    }

    @Test
    public void searchedKeyReturnsThroughTheListToThePlan() {
        NfcKeysActivity keys = openKeys(2);
        shadowOf(keys).clickMenuItem(R.id.action_search);
        Intent searchRequest = shadowOf(keys).getNextStartedActivity();
        NfcKeySearchActivity search = buildFor(searchRequest, NfcKeySearchActivity.class);
        click(search, R.id.viewSearchButton);
        // An empty search is refused with a toast instead of running.
        assertEquals(search.getString(R.string.text_search_required), ShadowToast.getTextOfLatestToast());
        // e5 leaves exactly one key, the code that must end up in the plan's field.
        type(search, R.id.editTextSearch, "e5");
        click(search, R.id.viewSearchButton);
        clickRow(loadedList(search, 1), 0, R.id.root);

        assertTrue(search.isFinishing());
        // The search result reaches the key list, which finishes with it. That second result is
        // then given to the plan.
        shadowOf(keys).receiveResult(searchRequest, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(keys.isFinishing());
        shadowOf(plan).receiveResult(request, shadowOf(keys).getResultCode(), shadowOf(keys).getResultIntent());
        assertEquals("04D4E5F6", text(plan, R.id.editTextNfcBraceletCode));
    }

    @Test
    public void keyListLeftWithoutPickingLeavesTheBraceletEmpty() {
        NfcKeysActivity keys = openKeys(2);
        // Going back without a pick still finishes the list, and the plan, given that result,
        // keeps its field empty.
        keys.onBackPressed();
        assertTrue(keys.isFinishing());
        shadowOf(plan).receiveResult(request, shadowOf(keys).getResultCode(), shadowOf(keys).getResultIntent());
        assertEquals("", text(plan, R.id.editTextNfcBraceletCode));
    }

    @Test
    public void newKeyIsStoredAndFillsThePlan() {
        RoutePlanShowActivity plan = openPlan("AB123CD", 1);
        click(plan, R.id.imageViewAdd);
        // Submitting with an empty code marks the field as required and keeps the dialog open.
        inDialog(R.id.textViewSubmit);
        EditText code = ShadowDialog.getLatestDialog().findViewById(R.id.editTextName);
        assertEquals(plan.getString(R.string.text_required_field), String.valueOf(code.getError()));
        code.setText("04FFEE11");
        inDialog(R.id.textViewSubmit);

        // The new key, stored third after the two existing ones for user 1, also fills the plan's
        // field.
        waitFor(() -> text(plan, R.id.editTextNfcBraceletCode).equals("04FFEE11"));
        List<JsonObject> stored = server.records("nfc_keys");
        assertEquals("\"04FFEE11\" 1", stored.get(2).get("code") + " " + stored.get(2).get("user_id"));
    }
}
