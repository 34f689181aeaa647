/*
 * Helper shared by the test classes. launch clears the static recordings (JS scripts, Adjust
 * events and revenues, destroyed native loaders) and the fullscreen error switches, starts the app
 * and returns the game's controller. received, eventTokens and revenuesOf then read those
 * recordings. Because the recordings are static, each test must call launch before asserting, or
 * results from an earlier test show up.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.applovin.mediation.ads.MaxFullscreenAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Starts the app as Android and the launcher would under Robolectric: the manifest's lifecycle
 * provider, LaunchActivity from the launcher's intent, then the activity it asked for.
 */
final class AppStart {
    static ActivityController<AppActivity> launch() {
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        Adjust.events.clear();
        Adjust.adRevenues.clear();
        MaxNativeAdLoader.destroyed.clear();
        MaxFullscreenAd.loadError = null;
        MaxFullscreenAd.displayError = null;

        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.zennerel.football.lifecycle-process");
        ActivityController<LaunchActivity> launcher = Robolectric.buildActivity(LaunchActivity.class, launcherIntent()).setup();
        // Using the intent LaunchActivity started, rather than building AppActivity directly, runs
        // the game with whatever extras and flags the launcher path sets.
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        // As on a device, the started activity covers LaunchActivity, which stops.
        launcher.pause();
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, next).setup();
        // The stop comes only after the game is set up, matching the device order: the covering
        // activity resumes before the covered one stops.
        launcher.stop();
        // This runs posted work, such as the attribution callback Adjust posts on resume, so tests
        // start from a settled state.
        shadowOf(getMainLooper()).idle();
        return game;
    }

    /** Puts on the device one app that takes shared images. */
    static void addImageSharer() throws Exception {
        ComponentName sharer = new ComponentName("com.example.share", "com.example.share.Share");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(sharer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packageManager.addIntentFilterForActivity(sharer, filter);
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
    }

    /** What the JS side received, in the order it came: the quoted argument of each call. */
    static String received() {
        StringBuilder all = new StringBuilder();
        for (String script : Cocos2dxJavascriptJavaBridge.scripts) {
            // Only the text between the first "(" and the last character is kept, so a script of
            // the form x("206") gives "206" with its quotes. trim removes the trailing space, and
            // no scripts give "".
            all.append(script.substring(script.indexOf('(') + 1, script.length() - 1)).append(' ');
        }
        return all.toString().trim();
    }

    static List<String> eventTokens() {
        List<String> tokens = new ArrayList<>();
        for (AdjustEvent event : Adjust.events) {
            tokens.add(event.eventToken);
        }
        return tokens;
    }

    static int revenuesOf(String unit) {
        int count = 0;
        for (AdjustAdRevenue revenue : Adjust.adRevenues) {
            // Calling equals on unit means a revenue with a null unit simply does not match.
            if (unit.equals(revenue.unit)) {
                count++;
            }
        }
        return count;
    }
}
