/*
 * Checks that the app open ad shows each time the game comes back to the foreground, but not on
 * the launch itself. Each show is counted as one Adjust revenue for its unit. Each round stops the
 * game, waits, then restarts and resumes it. The final idle lets the posted show run before the
 * count is read.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Alone in its class: the process lifecycle stays tied to the first Application of a JVM. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    @Test
    public void appOpenAdShowsOnEachReturnToTheForegroundButNotOnTheFirstStart() {
        ActivityController<AppActivity> game = AppStart.launch();
        assertEquals(0, AppStart.revenuesOf("APP_OPEN_AD_UNIT_ID"));

        for (int returns = 1; returns <= 2; returns++) {
            game.pause().stop();
            // ProcessLifecycleOwner reports the app stopped only about 700 ms after its last
            // activity stops, so one second lets that report through before the return.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            game.restart().resume();
            shadowOf(getMainLooper()).idle();
            assertEquals(returns, AppStart.revenuesOf("APP_OPEN_AD_UNIT_ID"));
        }
    }
}
