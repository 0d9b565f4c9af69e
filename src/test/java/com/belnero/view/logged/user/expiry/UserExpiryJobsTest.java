/*
 * Robolectric tests cover the user expiry screens: adding an expiry of a type created in the
 * form's "new type" dialog, editing a stored expiry, and the checks on a blank type name and on a
 * missing type. openExpiries stores one expiry of type 1 with a note before opening the list.
 * newType clicks the not-found text, fills the dialog's name field, submits it, and returns the
 * dialog so its error can be read.
 */
package com.belnero.view.logged.user.expiry;

import android.app.Dialog;
import android.widget.EditText;

import com.belnero.R;
import com.belnero.view.logged.user.UserTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class UserExpiryJobsTest extends UserTestCase {

    private static UserExpiryHistoricalActivity openExpiries() {
        // Type 1 shows in the list as "Medical certificate".
        stored("user_expiries", "{'id':61,'user_id':1,'expiry_type_id':1,'date':'2031-04-30','note':'Dr. Bassi'}");
        return openDrawer(R.id.navigation_item_user_expiry, UserExpiryHistoricalActivity.class);
    }

    /** Types a name in the "new type" dialog of the screen and submits it. */
    private static Dialog newType(UserExpiryAddActivity add, String name) {
        click(add, R.id.textViewNotFound);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextName)).setText(name);
        dialog.findViewById(R.id.textViewSubmit).performClick();
        return dialog;
    }

    @Test
    public void addExpiryOfANewType() {
        UserExpiryHistoricalActivity expiries = openExpiries();
        assertEquals("30/04/2031 Medical certificate ", rowText(list(expiries), 0));
        UserExpiryAddActivity add = openAdd(expiries, UserExpiryAddActivity.class);
        newType(add, "Forklift licence");
        // The new type is created in the background, and the form shows its name once it is
        // selected.
        waitFor(() -> text(add, R.id.textViewSpinner).equals("Forklift licence"));
        date(add, R.id.editTextDate, 2032, 1, 15);
        type(add, R.id.editTextNote, "Renew in time");
        save(add);

        // The created type is the last expiry type on the server, and it is stored with model_type
        // "user".
        JsonObject type = server.records("expiry_types").get(server.records("expiry_types").size() - 1);
        assertEquals("\"Forklift licence\" \"user\"", fields(type, "name", "model_type"));
        // The new expiry links to that type by id, for example 7 "2032-01-15" "Renew in time" if
        // the id were 7.
        assertEquals(type.get("id") + " \"2032-01-15\" \"Renew in time\"", fields(server.records("user_expiries").get(1), "expiry_type_id", "date", "note"));
        back(expiries, 1, "15/01/2032 Forklift licence ");

        // Row 0 is the stored expiry, so one record, the new one, is left.
        swipeDelete(expiries, 0);
        assertEquals(1, server.records("user_expiries").size());
    }

    @Test
    public void editShowsStoredExpiryAndSavesIt() {
        UserExpiryEditActivity edit = openRow(openExpiries(), 0, UserExpiryEditActivity.class);
        assertEquals("30/04/2031 Dr. Bassi", text(edit, R.id.editTextDate, R.id.editTextNote));
        // Choosing this type from the picker saves expiry_type_id 2.
        pick(edit, R.id.relativeLayoutSpinner, "Chamber of commerce registration");
        type(edit, R.id.editTextNote, "Dr. Conti");
        save(edit);

        // The date was not touched and keeps its stored value.
        assertEquals("2 \"2031-04-30\" \"Dr. Conti\"", fields(server.records("user_expiries").get(0), "expiry_type_id", "date", "note"));
    }

    @Test
    public void newTypeNeedsANameAndAnExpiryNeedsAType() {
        UserExpiryHistoricalActivity expiries = openExpiries();
        UserExpiryAddActivity add = openAdd(expiries, UserExpiryAddActivity.class);
        int types = server.records("expiry_types").size();
        Dialog dialog = newType(add, "");
        // An empty name sets "Required field" on the field and adds no type.
        assertEquals("Required field", ((EditText) dialog.findViewById(R.id.editTextName)).getError().toString());
        assertEquals(types, server.records("expiry_types").size());

        click(add, R.id.fab);
        waitFor(() -> ShadowToast.showedToast("Expiry type can't be blank"));
        // The refused save leaves only the stored expiry.
        assertEquals(1, server.records("user_expiries").size());
    }
}
