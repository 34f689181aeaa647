/*
 * Entry activity that forwards to AppActivity. If the launcher re-launches the app while its task
 * already holds other activities, it finishes instead, so AppActivity is not started a second
 * time. Otherwise it starts AppActivity. It also passes every touch event to the SafeDK touch
 * detector before normal dispatch. The static helper checks intents through SafeDK before starting
 * them.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("LaunchActivity", "--------->1:");
        // Not being the task root while handling a launcher MAIN intent means the task already
        // holds other activities, so this instance just finishes.
        if (!isTaskRoot()) {
            Log.i("LaunchActivity", "--------->2:");
            final Intent intent = getIntent();
            if (intent != null) {
                Log.i("LaunchActivity", "--------->3:");
                final String action = intent.getAction();
                Log.i("LaunchActivity", "--------->4:" + action);
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    Log.i("LaunchActivity", "--------->5:");
                    finish();
                    return;
                }
            }
        }
        startActivity(new Intent(this, AppActivity.class));
    }

    /**
     * Returns without starting anything when the intent is null; otherwise it passes the intent to
     * BrandSafetyUtils.detectAdClick before starting it from the given activity.
     */
    public static void safedk_LaunchActivity_startActivity(LaunchActivity launchActivity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/javascript/LaunchActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        launchActivity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // The SafeDK hook sees each touch first; the default dispatch result is returned
        // unchanged.
        DetectTouchUtils.activityOnTouch("org.coco2dx",me);
        return super.dispatchTouchEvent(me);
    }
}
