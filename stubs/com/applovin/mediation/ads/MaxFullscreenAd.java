// Stand-in helper, not an AppLovin class: what the stand-ins for the MAX interstitial, rewarded and
// app-open ads share. There is no ad server: a load completes on the main looper with a
// placeholder ad, and a show fires what a real show fires: displayed, revenue paid, user rewarded
// (rewarded ads), hidden. After destroy no load completes. A test may set loadError or
// displayError to make loads or shows fail.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public abstract class MaxFullscreenAd {
    public static MaxError loadError;
    public static MaxError displayError;

    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;
    private boolean destroyed;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (loadError != null) {
                listener.onAdLoadFailed(adUnitId, loadError);
            } else {
                ad = new MaxAd(adUnitId);
                listener.onAdLoaded(ad);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ad = null;
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        MaxAd shown = ad;
        ad = null;
        if (shown == null || displayError != null) {
            listener.onAdDisplayFailed(shown, shown == null ? new MaxError("no ad is ready") : displayError);
            return;
        }
        shown.setPlacement(placement);
        listener.onAdDisplayed(shown);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(shown);
        }
        if (listener instanceof MaxRewardedAdListener) {
            ((MaxRewardedAdListener) listener).onUserRewarded(shown, new MaxReward());
        }
        listener.onAdHidden(shown);
    }
}
