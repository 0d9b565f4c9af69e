package com.belnero.view;

import android.Manifest;
import android.app.Activity;

import com.belnero.AppTestCase;
import com.belnero.BuildConfig;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Base of the start and session tests: the launcher, and a user who has answered the notification request. */
public abstract class StartTestCase extends AppTestCase {

    @Before
    public void notificationsAllowed() {
        // else MainActivity asks on every resume (API 33+), and its request is the next started activity
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Starts the app from its launcher and waits for the screen the splash opens. */
    protected static Activity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(BuildConfig.SPLASH_TIME_OUT));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }
}
