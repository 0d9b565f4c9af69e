/*
 * Exercises the private-licence screens against the test server, where a licence carries a nested
 * private_license_owns array linking it to its categories. Each test seeds licence 81 with
 * categories 2 and 3, opens the list from the drawer, then adds or edits a licence. It compares
 * the form's rows and the list row with the stored JSON. The two local helpers flatten both sides
 * into space-separated strings so each check fits in one assertion.
 */
package com.belnero.view.logged.user.license.standard;

import android.view.ViewGroup;
import android.widget.TextView;

import com.belnero.R;
import com.belnero.view.logged.user.UserTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PrivateLicenseJobsTest extends UserTestCase {

    private static UserLicensePrivateHistoricalActivity openLicenses() {
        stored("user_licenses", "{'id':81,'user_id':1,'name':'Luca Verdi','code':'MI1234','points':20,'date':'2031-05-10',"
                + "'private_license_owns':[{'id':1,'user_license_id':81,'license_category_id':2},{'id':2,'user_license_id':81,'license_category_id':3}]}");
        return openDrawer(R.id.navigation_item_license, UserLicensePrivateHistoricalActivity.class);
    }

    /** The category rows that the form lists, joined. */
    private static String categories(UserLicensePrivateEditActivity edit) {
        ViewGroup rows = edit.findViewById(R.id.ll_reviews);
        StringBuilder names = new StringBuilder();
        // Each child of ll_reviews holds its category name in tv_part. Names are joined with a
        // space and the trailing one trimmed, so the two seeded categories read B C and a form
        // with no rows reads as an empty string.
        for (int i = 0; i < rows.getChildCount(); i++) names.append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_part)).getText()).append(' ');
        return names.toString().trim();
    }

    /** The category ids that the server keeps for a licence. */
    private static String categoryIds(JsonObject license) {
        StringBuilder ids = new StringBuilder();
        // Each license_category_id is appended as a JsonElement, whose text keeps its JSON form.
        // Numeric ids therefore come out unquoted, for example 1 3.
        license.getAsJsonArray("private_license_owns").forEach(own -> ids.append(own.getAsJsonObject().get("license_category_id")).append(' '));
        return ids.toString().trim();
    }

    @Test
    public void addLicenseWithDriverAndCategoriesThenDelete() {
        UserLicensePrivateHistoricalActivity licenses = openLicenses();
        assertEquals("Luca Verdi Expires on 10/05/2031 ", rowText(list(licenses), 0));
        UserLicensePrivateAddActivity add = openAdd(licenses, UserLicensePrivateAddActivity.class);
        pick(add, R.id.relativeLayoutDriver, "Sara Neri");
        // Picking twice on the category row adds two categories, A and C, to the new licence.
        pick(add, R.id.relativeLayoutServicePart, "A");
        pick(add, R.id.relativeLayoutServicePart, "C");
        type(add, R.id.editTextLicenseCode, "MI5678");
        type(add, R.id.editTextPoints, "18");
        date(add, R.id.editTextDate, 2033, 2, 28);
        save(add);

        JsonObject stored = server.records("user_licenses").get(1);
        // A and C are stored as category ids 1 and 3. The points typed as 18 come back as a JSON
        // number, while name, code and date come back quoted.
        assertEquals("\"Sara Neri\" \"MI5678\" 18 \"2033-02-28\" 1 3", fields(stored, "name", "code", "points", "date") + " " + categoryIds(stored));
        back(licenses, 1, "Sara Neri Expires on 28/02/2033 ");

        swipeDelete(licenses, 0);
        // Once the seeded row is swiped away, the new licence moves to index 0. Comparing the
        // whole object checks that it survived the delete unchanged.
        assertEquals(stored, server.records("user_licenses").get(0));
    }

    @Test
    public void editRemovesACategoryAndKeepsTheRest() {
        UserLicensePrivateEditActivity edit = openRow(openLicenses(), 0, UserLicensePrivateEditActivity.class);
        // The category rows fill in after the form opens, so the test waits for both seeded ones,
        // shown as B and C, before reading any field.
        waitFor(() -> categories(edit).equals("B C"));
        assertEquals("MI1234 20 10/05/2031", text(edit, R.id.editTextLicenseCode, R.id.editTextPoints, R.id.editTextDate));
        ((ViewGroup) edit.findViewById(R.id.ll_reviews)).getChildAt(0).findViewById(R.id.iv_minus).performClick();
        // Tapping the minus on the first row removes B from the form and leaves only C.
        assertEquals("C", categories(edit));
        type(edit, R.id.editTextPoints, "15");
        save(edit);

        JsonObject stored = server.records("user_licenses").get(0);
        // Saving keeps the name and date, stores the new points and leaves only category 3 in
        // private_license_owns.
        assertEquals("\"Luca Verdi\" 15 \"2031-05-10\" 3", fields(stored, "name", "points", "date") + " " + categoryIds(stored));
    }
}
