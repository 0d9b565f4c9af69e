package com.belnero;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belnero.view.LoginActivity;
import com.belnero.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric against a running server replacement, as the README says:
 * mvn test -Dtest=AppStart -Dapi.server=http://127.0.0.1:8089/ [-Demail=... -Dpassword=...]
 * It follows the screens from the launcher, signing in when the login form shows and an e-mail is given.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        boolean signedIn = false;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BuildConfig.SPLASH_TIME_OUT));
            Thread.sleep(50);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) next = shadowOf(screen.getApplication()).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("screen: " + screen.getClass().getSimpleName());
            }
            if (screen instanceof LoginActivity && !signedIn && System.getProperty("email") != null) {
                AppTestCase.type(screen, R.id.editTextEmail, System.getProperty("email"));
                AppTestCase.type(screen, R.id.editTextPassword, System.getProperty("password", ""));
                AppTestCase.click(screen, R.id.textViewLogin);
                signedIn = true;
            }
        }
    }
}
