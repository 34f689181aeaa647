// Stand-in for SafeDK's ad click detection: it logs each intent it is shown.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String packageName) {
        Log.d("SafeDK", "detectAdClick " + packageName + " " + intent);
    }
}
