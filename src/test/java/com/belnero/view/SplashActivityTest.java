package com.belnero.view;

import android.os.Looper;

import com.belnero.AppTestCase;
import com.belnero.BuildConfig;
import com.belnero.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void nobodyLoggedIn_opensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BuildConfig.SPLASH_TIME_OUT));

        LoginActivity login = startedActivity(splash, LoginActivity.class);
        assertNotNull(login.findViewById(R.id.editTextEmail));
        assertNotNull(login.findViewById(R.id.editTextPassword));
    }
}
