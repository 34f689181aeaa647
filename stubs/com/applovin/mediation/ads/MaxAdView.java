// Stand-in for the AppLovin MAX banner view: there is no ad server, so a load completes on the main
// looper by showing a plain blue placeholder, whose impression is paid at once.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xC8));
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(new MaxAd(adUnitId));
            }
        });
    }
}
