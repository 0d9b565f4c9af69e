package com.belnero.view;

import android.app.Activity;

import com.belnero.AppTestCase;
import com.belnero.BuildConfig;

import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Base of the start and session tests: the launcher. */
public abstract class StartTestCase extends AppTestCase {

    /** Starts the app from its launcher and waits for the screen the splash opens. */
    protected static Activity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(BuildConfig.SPLASH_TIME_OUT));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }
}
