// Stand-in for the Adjust SDK: there is no Adjust server, so it logs and keeps what it is given.
// Nothing can attribute the install to a network, so the first session after onCreate answers
// with the attribution "Organic".
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static final List<AdjustEvent> events = new ArrayList<>();
    public static final List<AdjustAdRevenue> adRevenues = new ArrayList<>();
    public static AdjustConfig config;
    private static boolean sessionStarted;

    public static void onCreate(AdjustConfig adjustConfig) {
        Log.i("Adjust", "onCreate " + adjustConfig.appToken + " " + adjustConfig.environment);
        config = adjustConfig;
        sessionStarted = false;
    }

    public static void onResume() {
        Log.i("Adjust", "onResume");
        if (config != null && !sessionStarted) {
            sessionStarted = true;
            final AdjustAttribution attribution = new AdjustAttribution();
            attribution.network = "Organic";
            final OnAttributionChangedListener listener = config.onAttributionChangedListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onAttributionChanged(attribution));
            }
        }
    }

    public static void onPause() {
        Log.i("Adjust", "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "trackEvent " + event.eventToken);
        events.add(event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i("Adjust", "trackAdRevenue " + adRevenue.revenue + " " + adRevenue.currency + " "
                + adRevenue.network + " " + adRevenue.unit + " " + adRevenue.placement);
        adRevenues.add(adRevenue);
    }
}
