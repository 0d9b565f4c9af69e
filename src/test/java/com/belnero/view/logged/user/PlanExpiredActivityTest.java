/*
 * Signs in through the login screen as a user whose plan has expired and follows the expired-plan
 * screen: sign-in stops there, and the screen's call, write and exit actions dial, mail support
 * and close it.
 */
package com.belnero.view.logged.user;

import android.content.Intent;

import com.belnero.R;
import com.belnero.view.LoginActivity;
import com.belnero.view.StartTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlanExpiredActivityTest extends StartTestCase {

    @Test
    public void expiredPlan_signInStopsThere_callWriteExit() {
        // the replacement's users are unpaid
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editTextEmail, MANAGER);
        type(login, R.id.editTextPassword, PASSWORD);
        click(login, R.id.textViewLogin);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        PlanExpiredActivity expired = startedActivity(login, PlanExpiredActivity.class);
        // After one more second the login screen has started nothing else and is not finishing, so
        // it stays below the expired screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        click(expired, R.id.textViewCall);
        Intent call = shadowOf(expired).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent's data is the tel: scheme followed by the phone string resource.
        assertEquals("tel:" + expired.getString(R.string.veicoli_phone), call.getDataString());

        click(expired, R.id.textViewWriteEmail);
        // The mail intent comes wrapped in the started intent's EXTRA_INTENT.
        Intent email = shadowOf(expired).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"support@fleetapp.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(expired.getString(R.string.email_subject_user_plan_expired), email.getStringExtra(Intent.EXTRA_SUBJECT));

        click(expired, R.id.textViewExit);
        assertTrue(expired.isFinishing());
    }
}
