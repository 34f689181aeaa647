/*
 * Loads and shows an AppLovin MAX interstitial ad and keeps one loaded in the background.
 * createInterstitialAd must run first: it binds the ad object and listeners and starts the first
 * load. showAd shows the ad only if it is ready. Failed loads retry after an exponential backoff,
 * and the counter resets on success. After each dismissal or display failure the next ad is loaded
 * and the JavaScript side is called back. Paid impressions are forwarded to Adjust.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

public class InterstitialAd implements MaxAdListener, MaxAdRevenueListener {
    private Activity myActivity = null;
    private MaxInterstitialAd interstitialAd;
    /**
     * Consecutive load failures since the last successful load; sets the backoff delay.
     */
    private int retryAttempt;

    /**
     * Must run before showAd, which dereferences interstitialAd and would throw while it is null.
     */
    void createInterstitialAd(Activity activity)
    {
        myActivity = activity;
        interstitialAd = new MaxInterstitialAd( "INTERSTITIAL_AD_UNIT_ID", activity );
        interstitialAd.setListener(this);
        interstitialAd.setRevenueListener(this);
        interstitialAd.loadAd();
    }

    /**
     * Returns false without showing or loading anything when no ad is ready, leaving the fallback
     * to the caller.
     */
    public boolean showAd() {
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
            return true;
        }
        return false;
    }

    @Override
    public void onAdLoaded(MaxAd ad)
    {
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error)
    {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        Log.i("InterstitialAd", "---------> onAdLoadFailed:" + error);
        retryAttempt++;
        // The delay in seconds is 2 raised to the failure count, capped at 6: the first failure
        // waits 2 s, the third 8 s, the sixth and later 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // The no-argument Handler binds to the calling thread's looper, so the retry load runs on
        // the thread that delivered this failure callback.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) { }

    @Override
    public void onAdHidden(final MaxAd ad)
    {
        // Interstitial ad is hidden. Pre-load the next ad
        interstitialAd.loadAd();
        // The callback also fires on display failure, so the JavaScript side gets the same signal
        // whether or not the ad was actually seen.
        NativeAndJsUtil.showInterstitialAdCallback();
    }

    @Override
    public void onAdClicked(final MaxAd ad) { }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error)
    {
        // Interstitial ad failed to display. Load the next ad
        Log.i( "InterstitialAd", "---------> onAdDisplayFailed:" + error );
        interstitialAd.loadAd();
        NativeAndJsUtil.showInterstitialAdCallback();
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        // Same Adjust revenue report as the other ad types: USD amount plus network, unit and
        // placement, with tracking exceptions swallowed.
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adjustAdRevenue.setRevenue(maxAd.getRevenue(), "USD");
        adjustAdRevenue.setAdRevenueNetwork(maxAd.getNetworkName());
        adjustAdRevenue.setAdRevenueUnit(maxAd.getAdUnitId());
        adjustAdRevenue.setAdRevenuePlacement(maxAd.getPlacement());
        try {
            Adjust.trackAdRevenue(adjustAdRevenue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
