/*
 * Builds one MAX banner view, adds it at full width to the bottom of the given view group, starts
 * loading it and hides it. After that, showBanner and hideBanner only switch its visibility on the
 * UI thread. Each paid impression goes to Adjust as ad revenue in USD. createBannerAd must run
 * before the other methods, because activity and adView stay null until it does.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxAdView;

/**
 * A full-width banner at the bottom of the given view group, kept hidden until showBanner is
 * called.
 */
public class BannerAd implements MaxAdRevenueListener
{
    private Activity activity = null;
    private MaxAdView adView;

    void createBannerAd(Activity activity, ViewGroup viewGroup)
    {
        this.activity = activity;
        adView = new MaxAdView("BANNER_AD_UNIT_ID", activity);
        adView.setRevenueListener(this);

        // Banners are 50 dp high.
        int heightPx = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        // The 50 dp are turned into pixels by the screen density, so a density of 2.0 gives 100
        // px. The bottom gravity is read by a FrameLayout parent.
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx, Gravity.BOTTOM));
        viewGroup.addView(adView);

        adView.loadAd();
        // Hiding straight after loadAd keeps the banner GONE, taking no layout space, until JS
        // asks for it. runOnUiThread runs the hide at once when already on the UI thread.
        hideBanner();
    }

    void showBanner()
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    void hideBanner()
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adjustAdRevenue.setRevenue(maxAd.getRevenue(), "USD");
        adjustAdRevenue.setAdRevenueNetwork(maxAd.getNetworkName());
        adjustAdRevenue.setAdRevenueUnit(maxAd.getAdUnitId());
        adjustAdRevenue.setAdRevenuePlacement(maxAd.getPlacement());
        // Any exception from revenue tracking is printed here and does not leave the ad SDK's
        // callback.
        try {
            Adjust.trackAdRevenue(adjustAdRevenue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
