/*
 * Keeps one AppLovin MAX rewarded ad loaded for the main activity and reports its outcomes.
 * createRewardedAd must run before showAd: it fetches the instance, registers this object for ad
 * and revenue callbacks, and starts the first load. showAd shows only a loaded ad. The callbacks
 * reload after a hide or failed display, retry failed loads with a backoff, send display, click
 * and revenue data to Adjust, and tell JS about a failure (202) or a reward (206).
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

public class RewardedAd implements MaxRewardedAdListener, MaxAdRevenueListener {
    private Activity hostActivity = null;
    private MaxRewardedAd rewardedAd;
    /**
     * Count of consecutive load failures, reset by a successful load.
     */
    private int retryAttempt;

    void createRewardedAd(Activity mainActivity) {
        hostActivity = mainActivity;
        rewardedAd = MaxRewardedAd.getInstance("b241562e93082c12", mainActivity);
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
        rewardedAd.loadAd();
        Log.i("RewardedAd","---------> createRewardedA~");
    }

    public boolean showAd() {
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
            return true;
        }

        return false;
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        // Resetting here lets the next failure streak start again at a 2 second delay.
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
        // The delay is 2^min(6, attempts) seconds. The first failure waits 2 s, the third 8 s, and
        // from the sixth onward it stays at 64 s.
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
        // Starting a new load first means a later showAd can succeed. JS and the user are then
        // told about the failure.
        rewardedAd.loadAd();
        Log.w("Cocos2dxActivity", "onAdDisplayFailed~~~~~:" + error.toString());
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(hostActivity, "Rewarded ad failed to display", Toast.LENGTH_LONG).show();
            }
        });
        NativeAndJsUtil.showRewardedAdDisplayFailed();
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        // Loads the next ad as soon as one closes, so the next show request has one ready.
        rewardedAd.loadAd();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        NativeAndJsUtil.userRewarded();
        Log.i("sendRevenueEvent","---------> onUserRewarded");
    }

    /**
     * 广告产生收益时触发，将收益数据发送给adjust。
     *
     * @param thisAd: 产生收益的广告
     */
    @Override
    public void onAdRevenuePaid(MaxAd thisAd) {
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk"); //创建收益对象
        // 设置收益数量
        adjustAdRevenue.setRevenue(thisAd.getRevenue(), "USD");
        adjustAdRevenue.setAdRevenueNetwork(thisAd.getNetworkName());
        // 设置广告单元
        adjustAdRevenue.setAdRevenueUnit(thisAd.getAdUnitId());
        // 设置广告位置
        adjustAdRevenue.setAdRevenuePlacement(thisAd.getPlacement());

        try {
            // Tracking errors are printed and not passed back into the MAX callback.
            Adjust.trackAdRevenue(adjustAdRevenue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {
    }
}
