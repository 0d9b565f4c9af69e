/*
 * Checks the sign-in screen from typing to outcome. On success the session is stored and the main
 * screen opens. A refused password shows the server's error as a toast. An empty field shows a
 * field error, and no call is made. login builds the screen, fills both fields and taps the login
 * text; the test waits for any asynchronous result itself.
 */
package com.belnero.view;

import android.widget.EditText;

import com.belnero.R;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.MainActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends StartTestCase {

    @Test
    public void signIn_storesSession_opensMain() {
        MainActivity main = signIn(MANAGER);

        SessionManager session = new SessionManager(main);
        assertTrue(session.isLoggedIn());
        // The stored token must match the one the server holds for the user now.
        assertEquals(server.user(MANAGER).get("single_access_token").getAsString(), session.getUserSingleAccessToken());
        assertEquals("Marta", session.getUser().name);
        // The session keeps the token and the user but never the password.
        assertFalse(session.preferences.contains(SessionManager.KEY_PASSWORD));
    }

    @Test
    public void wrongPassword_showsServerError() {
        LoginActivity login = login(MANAGER, "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        // No screen started and no session stored, so a refused sign-in leaves the app on the
        // login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new SessionManager(login).isLoggedIn());
    }

    @Test
    public void emptyEmailOrPassword_refusedBeforeAnyCall() {
        // Read before both attempts so it can be compared once they are done.
        String token = server.user(MANAGER).get("single_access_token").getAsString();

        LoginActivity login = login("", PASSWORD);
        assertEquals(login.getString(R.string.text_email_error), ((EditText) login.findViewById(R.id.editTextEmail)).getError());

        login = login(MANAGER, "");
        assertEquals(login.getString(R.string.text_password_error), ((TextInputLayout) login.findViewById(R.id.textInputLayoutPassword)).getError());

        // a sign-in would have issued a new token
        assertEquals(token, server.user(MANAGER).get("single_access_token").getAsString());
    }

    private static LoginActivity login(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editTextEmail, email);
        type(login, R.id.editTextPassword, password);
        // An empty field stops at its error on the click itself, so callers check the screen right
        // away.
        click(login, R.id.textViewLogin);
        return login;
    }
}
