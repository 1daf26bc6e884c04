/*
 * Checks that SplashActivity shows a blue full-screen view and ignores Back. After three seconds
 * it must start the game's main activity through an action intent, then finish.
 */
package com.game.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsSplashThenOpensGameMainAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // 0xFF1565C0 is an opaque ARGB colour, read from the ColorDrawable of the first content
        // child.
        assertEquals(0xFF1565C0, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

        // Back is pressed early to show that it neither finishes the splash nor skips the wait.
        splash.onBackPressed();
        // Nothing has started at 2900 ms; the next 200 ms crosses 3000 ms, so the delayed start
        // must fall in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.game.usdk.example.Main", started.getAction());
        // The action intent must resolve to MainActivity through the manifest's intent filter.
        assertEquals("com.game.usdk.example.MainActivity", splash.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertTrue(splash.isFinishing());
    }
}
