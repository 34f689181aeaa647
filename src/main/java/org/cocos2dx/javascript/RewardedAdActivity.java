/*
 * Activity that loads the same rewarded unit when it is created and shows the ad as soon as a load
 * completes. When the user is rewarded, it tells JS (206) and finishes itself. Load failures are
 * retried with a 2 to 64 second backoff. A failed display triggers a reload, which shows again
 * when it loads, and also sends 202 to JS. Touch events are forwarded to SafeDK. No revenue
 * listener is registered here.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.concurrent.TimeUnit;

public class RewardedAdActivity extends Activity implements MaxRewardedAdListener {

    private MaxRewardedAd rewardedAd;
    private int retryAttempt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rewardedAd = MaxRewardedAd.getInstance("b241562e93082c12", this);
        rewardedAd.setListener(this);
        rewardedAd.loadAd();
        Log.i("RewardedAd","---------> createRewardedA~1");
    }

    @Override
    protected void onDestroy() {
        // Releases the ad and its listener, so no late load shows an ad for a closed activity.
        rewardedAd.destroy();
        super.onDestroy();
    }

    public boolean showAd() {
        Log.i("RewardedAd","---------> createRewardedA~2");
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
            Log.i("RewardedAd","---------> createRewardedA~3");
            return true;
        }
        return false;
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        // The show happens from the load callback itself, so every successful load in this
        // activity displays at once.
        showAd();
        retryAttempt = 0;
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        AdjustEvent adjustEvent = new AdjustEvent("mupsv8"); //创建事件
        Adjust.trackEvent(adjustEvent); //上传事件
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
        AdjustEvent adjustEvent = new AdjustEvent("gozffp");
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        retryAttempt++;
        // Same backoff as RewardedAd: 2, 4, 8 and so on up to 64 seconds.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardedAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        // Since onAdLoaded shows the ad, this reload leads to another display attempt once it
        // loads.
        rewardedAd.loadAd();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RewardedAdActivity.this, "Rewarded ad failed to display", Toast.LENGTH_LONG).show();
            }
        });
        NativeAndJsUtil.showRewardedAdDisplayFailed();
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        // Once rewarded the activity is finishing: a new load would show another ad.
        if (!isFinishing()) rewardedAd.loadAd();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        NativeAndJsUtil.userRewarded();
        // Finishing here makes onAdHidden skip its reload.
        finish();
        Log.i("sendRevenueEvent","---------> onUserRewarded");
    }

    public void onAdRevenuePaid(MaxAd thisAd) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Each touch is reported to SafeDK before normal dispatch; the return value is unchanged.
        DetectTouchUtils.activityOnTouch("org.coco2dx",me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {
    }
}
