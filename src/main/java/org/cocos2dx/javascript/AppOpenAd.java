/*
 * Shows an AppLovin MAX app open ad each time the whole app process returns to the foreground,
 * except on the first start after the object is built. The constructor registers this object with
 * the process lifecycle and starts the first load. Each ON_START runs showAdIfReady: it shows a
 * ready ad, or starts a load when none is ready. The next ad is loaded again after one is hidden
 * or fails to display. The boolean launchAppFlag carries state between calls, and each paid
 * impression is reported to Adjust.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

public class AppOpenAd implements LifecycleObserver, MaxAdListener, MaxAdRevenueListener
{
    private final MaxAppOpenAd appOpenAd;
    private final Context context;
    /**
     * True only until the first showAdIfReady call, which clears it on every path, so the first
     * foreground start after construction never shows an ad.
     */
    boolean launchAppFlag = true;

    public AppOpenAd(final Context context) {
        // Observing ProcessLifecycleOwner makes onStart fire when the app as a whole comes to the
        // foreground, not when single activities start.
        ProcessLifecycleOwner.get().getLifecycle().addObserver( this );

        this.context = context;
        appOpenAd = new MaxAppOpenAd( "APP_OPEN_AD_UNIT_ID", context );
        appOpenAd.setListener( this );
        appOpenAd.setRevenueListener(this);

        // Load the first ad
        appOpenAd.loadAd();
    }

    void showAdIfReady()
    {
        // If the AppLovin SDK is not initialized yet, nothing is shown or loaded, but the
        // first-launch flag is still cleared, so the next foreground start may show an ad.
        if (appOpenAd == null || !AppLovinSdk.getInstance( context ).isInitialized())
        {
            launchAppFlag = false;
            return;
        }

        // The ad is not shown on the first start after launch
        if (appOpenAd.isReady())
        {
            if (!launchAppFlag) {
                appOpenAd.showAd("PLACEMENT1");
            }
        }
        else
        {
            // No ready ad, so nothing is shown now; the load prepares one for a later foreground
            // start.
            appOpenAd.loadAd();
        }
        launchAppFlag = false;
    }

    // LifecycleObserver method that shows the app open ad when the app moves to foreground
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart()
    {
        Log.i("AppOpenAd", "---------> AppOpenAd-onStart");
        showAdIfReady();
    }

    @Override
    public void onAdLoaded(final MaxAd ad) { }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) { }

    @Override
    public void onAdHidden(final MaxAd ad)
    {
        // Preload after dismissal so the next foreground start has an ad ready.
        appOpenAd.loadAd();
    }

    @Override
    public void onAdClicked(final MaxAd ad) { }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        appOpenAd.loadAd();
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        // Reports revenue to Adjust as USD with the ad's network, unit and placement; exceptions
        // from tracking are printed and swallowed so the ad callback never throws.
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
