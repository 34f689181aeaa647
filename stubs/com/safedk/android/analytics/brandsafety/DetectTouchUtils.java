// Stand-in for SafeDK's touch detection: it logs each touch it is shown.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String packageName, MotionEvent event) {
        Log.d("SafeDK", "activityOnTouch " + packageName + " " + event.getActionMasked());
    }
}
