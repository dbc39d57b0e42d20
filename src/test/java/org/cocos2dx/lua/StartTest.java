/*
 * Tests the launch path in a landscape configuration. SplashActivity requests an orientation based
 * on the stored preference, starts AppActivity on its first Looper turn and finishes about a
 * second later. AppActivity's init then logs its callback within 1500 ms. A stored portrait
 * preference leaves the splash waiting without starting anything.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The program's start: SplashActivity, launched in landscape, opens AppActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class StartTest {

    @Test
    public void splashStartsAppActivityAndFinishesASecondLater() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no stored preference, the splash asks for sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, splash.getRequestedOrientation());

        // AppActivity is started within 1 ms of the splash's setup, but the splash stays open
        // until a further 1000 ms have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());

        // Builds AppActivity from the Intent the splash started, as a real launch would.
        Robolectric.buildActivity(AppActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("sdk init callback\n", TestUtil.logged("AppActivity"));
    }

    @Test
    public void storedPortraitPreferenceRequestsPortraitAndWaitsForIt() {
        // In the yzjq preferences, orientation 1 means portrait; commit() writes synchronously, so
        // the value is in place before the splash's onCreate reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("yzjq", 0).edit()
                .putInt("orientation", 1).commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The configuration stays land, so after requesting portrait the splash starts nothing
        // within 2000 ms.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
