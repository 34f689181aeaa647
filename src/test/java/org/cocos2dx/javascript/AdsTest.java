/*
 * Robolectric tests of the ad layer, driven through NativeAndJsUtil's JS entry points. Each test
 * starts the app with AppStart.launch, sends ad codes, then checks what JS received, the Adjust
 * events and revenues, and the views under the content root. MaxFullscreenAd.loadError and
 * displayError are static switches that make later loads or displays fail. AppStart.launch resets
 * them, but a test that sets one must clear it itself before the calls that should succeed. idle()
 * runs posted main-looper work such as reloads and toasts, so only assertions placed after it see
 * those effects.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxFullscreenAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = AppStart.launch().get();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * These helpers depend on child order in the content view: index 1 must hold the banner and
     * index 2 the native ad container. Adding views in another order breaks them.
     */
    private View banner() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
    }

    private FrameLayout nativeAdContainer() {
        return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(2);
    }

    @Test
    public void gameActivityStartsTheAdsHiddenAndHandsTheBackKeyToJs() {
        assertTrue(AppLovinSdk.getInstance(activity).isInitialized());
        assertTrue(banner() instanceof MaxAdView);
        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) banner().getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, bannerParams.width);
        // This uses the same dp-to-pixel rule as BannerAd, so 50 dp at density 1.5 is 75 px.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), bannerParams.height);
        assertEquals(Gravity.BOTTOM, bannerParams.gravity);
        assertEquals(View.GONE, banner().getVisibility());

        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        FrameLayout container = nativeAdContainer();
        // The container is 70% of the screen width with a 300:250 shape. A width of 480 gives 336
        // px wide and, by integer division, 336*250/300 = 280 px high.
        assertEquals(Math.round(width * 0.7f), container.getLayoutParams().width);
        assertEquals(container.getLayoutParams().width * 250 / 300, container.getLayoutParams().height);
        assertTrue(container.getChildAt(0) instanceof MaxNativeAdView);
        assertEquals(View.GONE, container.getVisibility());

        // Android calls onBackPressed on the key-up of a tracked back press, so both events are
        // sent. The activity must stay open, because only "802" goes to JS.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("\"802\"", AppStart.received());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rewardedAdRewardsTheUserAndTellsAdjust() {
        NativeAndJsUtil.jsCallParamInt(201);
        assertEquals("\"206\"", AppStart.received());
        // The first expected token is also the only one RewardedAdActivity's rewarded show
        // produces below, so the second one belongs to the click.
        new RewardedAd().onAdClicked(new MaxAd("b241562e93082c12"));
        assertEquals(List.of("mupsv8", "gozffp"), AppStart.eventTokens());
    }

    @Test
    public void rewardedAdNotReadyOrFailingToDisplaySends202AndAToast() {
        NativeAndJsUtil.jsCallParamInt(201);
        // The first show used up the loaded ad, so this call finds none ready and must answer
        // "202" with a toast instead of "206".
        NativeAndJsUtil.jsCallParamInt(201); // the next ad is still loading
        idle();
        assertEquals("\"206\" \"202\"", AppStart.received());
        assertEquals("Rewarded ad failed to display.", ShadowToast.getTextOfLatestToast());

        MaxFullscreenAd.displayError = new MaxError("display failed");
        NativeAndJsUtil.jsCallParamInt(201);
        idle();
        assertEquals("\"206\" \"202\" \"202\"", AppStart.received());
        // This toast lacks the final full stop of the not-ready toast, which is how the assertion
        // tells the display-failure path from the not-ready one.
        assertEquals("Rewarded ad failed to display", ShadowToast.getTextOfLatestToast());

        MaxFullscreenAd.displayError = null; // a new ad was loaded after the failure
        // This succeeds without a new idle() because the reload after the failure already ran in
        // the previous idle().
        NativeAndJsUtil.jsCallParamInt(201);
        assertEquals("\"206\" \"202\" \"202\" \"206\"", AppStart.received());
    }

    @Test
    public void interstitialSends302WhenItClosesOrCannotShow() {
        // The interstitial answers "302" both when it closes and when it cannot show, so JS goes
        // on either way. Only a shown ad produces revenue, which is why the count stays at 1 after
        // the not-ready call.
        NativeAndJsUtil.jsCallParamInt(301);
        assertEquals("\"302\"", AppStart.received());
        assertEquals(1, AppStart.revenuesOf("INTERSTITIAL_AD_UNIT_ID"));

        NativeAndJsUtil.jsCallParamInt(301); // the next ad is still loading
        assertEquals("\"302\" \"302\"", AppStart.received());
        idle();

        MaxFullscreenAd.displayError = new MaxError("display failed");
        NativeAndJsUtil.jsCallParamInt(301);
        MaxFullscreenAd.displayError = null;
        idle();
        NativeAndJsUtil.jsCallParamInt(301); // loaded again after the failure
        // The four "302" answers come from a show, a not-ready call, a failed display and a second
        // show. Only the two shows add revenue.
        assertEquals("\"302\" \"302\" \"302\" \"302\"", AppStart.received());
        assertEquals(2, AppStart.revenuesOf("INTERSTITIAL_AD_UNIT_ID"));
    }

    @Test
    public void bannerShowsAndHides() {
        NativeAndJsUtil.jsCallParamInt(701);
        assertEquals(View.VISIBLE, banner().getVisibility());
        NativeAndJsUtil.jsCallParamInt(703);
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void nativeAdShowsHidesAndIsReplacedByANewOne() throws Exception {
        NativeAndJsUtil.jsCallParamInt(4001);
        assertEquals(View.VISIBLE, nativeAdContainer().getVisibility());
        NativeAndJsUtil.jsCallParamInt(4003);
        assertEquals(View.GONE, nativeAdContainer().getVisibility());

        View first = nativeAdContainer().getChildAt(0);
        // Reflection reaches the private nativeAd field and its loader to force a second load.
        // Renaming either field breaks this test when it runs, not when it compiles.
        Field nativeAdField = NativeAndJsUtil.class.getDeclaredField("nativeAd");
        nativeAdField.setAccessible(true);
        Field loaderField = NativeAd.class.getDeclaredField("nativeAdLoader");
        loaderField.setAccessible(true);
        ((MaxNativeAdLoader) loaderField.get(nativeAdField.get(null))).loadAd();
        idle();
        // The new load must replace the old view, not stack a second one beside it, and must
        // destroy exactly one earlier ad.
        assertEquals(1, nativeAdContainer().getChildCount());
        assertTrue(nativeAdContainer().getChildAt(0) != first);
        assertEquals(1, MaxNativeAdLoader.destroyed.size());
    }

    @Test
    public void everyPaidImpressionGoesToAdjust() {
        NativeAndJsUtil.jsCallParamInt(201);
        NativeAndJsUtil.jsCallParamInt(301);
        // These three calls, plus the banner and native ad loaded at launch, are expected to give
        // exactly one revenue for each of the five units below.
        NativeAndJsUtil.jsCallParamInt(6001);
        for (String unit : new String[] {"BANNER_AD_UNIT_ID", "NATIVE_AD_UNIT_ID", "b241562e93082c12",
                "INTERSTITIAL_AD_UNIT_ID", "APP_OPEN_AD_UNIT_ID"}) {
            assertEquals(unit, 1, AppStart.revenuesOf(unit));
        }
        for (AdjustAdRevenue revenue : Adjust.adRevenues) {
            assertEquals("applovin_max_sdk", revenue.source);
            assertEquals("USD", revenue.currency);
            // Source and currency are the fixed values set in onAdRevenuePaid. Revenue, network
            // and placement are whatever the MaxAd objects return here, and only the last entry's
            // placement is checked.
            assertEquals(0.0, revenue.revenue, 0);
            assertEquals("placeholder", revenue.network);
        }
        assertEquals("PLACEMENT1", Adjust.adRevenues.get(Adjust.adRevenues.size() - 1).placement);
    }

    @Test
    public void failedLoadsRetryAfterDoublingDelaysCappedAt64Seconds() {
        MaxFullscreenAd.loadError = new MaxError("no fill");
        // Both ads loaded at launch, before the error was set, so these calls still show (206,
        // 302, one interstitial revenue). Failures start with the reloads that follow them.
        NativeAndJsUtil.jsCallParamInt(201);
        NativeAndJsUtil.jsCallParamInt(301);
        // Failures at 0, 2, 6, 14, 30, 62 and 126 s; the seventh waits 64 s, not 128.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(126));
        MaxFullscreenAd.loadError = null;
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(63));
        // At 189 s the seventh retry, due at 190 s, has not yet run. The rewarded ad therefore
        // answers "202", and the interstitial answers "302" without new revenue.
        NativeAndJsUtil.jsCallParamInt(201);
        NativeAndJsUtil.jsCallParamInt(301);
        assertEquals(1, AppStart.revenuesOf("INTERSTITIAL_AD_UNIT_ID"));
        // The retry at 190 s now loads, so both ads show again and the interstitial revenue
        // reaches 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        NativeAndJsUtil.jsCallParamInt(201);
        NativeAndJsUtil.jsCallParamInt(301);
        assertEquals("\"206\" \"302\" \"202\" \"302\" \"206\" \"302\"", AppStart.received());
        assertEquals(2, AppStart.revenuesOf("INTERSTITIAL_AD_UNIT_ID"));
    }

    @Test
    public void rewardedAdActivityShowsItsAdAndFinishesOnceRewarded() {
        ActivityController<RewardedAdActivity> controller =
                Robolectric.buildActivity(RewardedAdActivity.class, new Intent(activity, RewardedAdActivity.class));
        // Started on its own, the activity is expected to show a rewarded ad, send "206", track
        // only the first event token and finish itself once the reward comes.
        controller.setup();
        idle();
        assertEquals("\"206\"", AppStart.received());
        assertEquals(List.of("mupsv8"), AppStart.eventTokens());
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        // Closed while its ad waits to load again: no ad shows afterwards.
        MaxFullscreenAd.loadError = new MaxError("no fill");
        // Setup loads while the error is set, so a retry is pending when the activity is
        // destroyed.
        ActivityController<RewardedAdActivity> closed = Robolectric.buildActivity(RewardedAdActivity.class).setup();
        MaxFullscreenAd.loadError = null;
        closed.pause().stop().destroy();
        // Three seconds covers the first 2 s retry delay, so a retry that outlived the destroyed
        // activity would already have shown an ad and sent "206".
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("\"206\"", AppStart.received());
        assertEquals(List.of("mupsv8"), AppStart.eventTokens());
    }
}
