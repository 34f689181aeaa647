/*
 * Places one AppLovin MAX native ad in a frame that is centred near the top of a given view group.
 * createNativeAd must run first. It sizes and adds the container, starts the load, and hides the
 * container. Each loaded ad destroys the previous one and replaces the container's content.
 * showNativeAd and hideNativeAd only toggle the container's visibility on the UI thread, so the ad
 * appears only after showNativeAd is called. Paid impressions go to Adjust.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class NativeAd implements MaxAdRevenueListener
{
    /**
     * All four fields stay null until createNativeAd runs; the show and hide methods dereference
     * activity and the container.
     */
    private Activity activity = null;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    private FrameLayout nativeAdContainer = null;

    void createNativeAd(Activity activity, ViewGroup viewGroup)
    {
        this.activity = activity;
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();

        // The frame is 70% of the display width in pixels, keeping a 300:250 ratio. For example, a
        // width of 1080 gives adWidth 756 and adHeight 756*250/300 = 630 by integer division.
        int adWidth = Math.round(width * 0.7f);
        int adHeight= (adWidth * 250) / 300;
        nativeAdContainer = new FrameLayout(activity);
        nativeAdContainer.setLayoutParams(new FrameLayout.LayoutParams(adWidth, adHeight));
        viewGroup.addView(nativeAdContainer);
        // Centres the frame horizontally with integer division: (1080 - 756) / 2 = 162 px. The top
        // is fixed at 2 px.
        nativeAdContainer.setX((width - adWidth) / 2);
        nativeAdContainer.setY( 2 );

        nativeAdLoader = new MaxNativeAdLoader("NATIVE_AD_UNIT_ID", this.activity );
        nativeAdLoader.setNativeAdListener( new MaxNativeAdListener()
        {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad)
            {
                // Clean up any pre-existing native ad to prevent memory leaks.
                if ( nativeAd != null )
                {
                    // Only one loaded ad is kept; the earlier one is released through the loader
                    // before the reference is replaced.
                    nativeAdLoader.destroy( nativeAd );
                }

                nativeAd = ad;

                // Clearing first leaves only the newest ad view in the frame.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error)
            {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad)
            {
            }
        } );

        nativeAdLoader.setRevenueListener(this);
        nativeAdLoader.loadAd();

        // The container starts hidden while the load is in flight, so a loaded ad stays invisible
        // until showNativeAd.
        hideNativeAd();
    }

    void showNativeAd()
    {
        // runOnUiThread lets callers on other threads toggle visibility; on the UI thread it runs
        // at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeAdContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    void hideNativeAd()
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                nativeAdContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        // Reports revenue to Adjust in USD with network, unit and placement; tracking exceptions
        // are printed and not rethrown.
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
