// Stand-in for the AppLovin MAX native ad loader: there is no ad server, so a load completes on
// the main looper with a placeholder ad and view, whose impression is paid at once. Destroyed ads
// are kept in the order they were destroyed.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import java.util.ArrayList;
import java.util.List;

public class MaxNativeAdLoader {
    public static final List<MaxAd> destroyed = new ArrayList<>();

    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAd ad = new MaxAd(adUnitId);
            listener.onNativeAdLoaded(new MaxNativeAdView(context), ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    public void destroy(MaxAd ad) {
        Log.i("MaxNativeAdLoader", "destroy " + ad.getAdUnitId());
        destroyed.add(ad);
    }
}
