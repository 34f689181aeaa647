package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;

/**
 * Starts Adjust. An install attributed to any network other than "Organic" turns on the switch
 * that JS asks for with 2001.
 */
public class AdjustGlobalApplication extends Application {
    public static boolean adjustWzSwitchFlag = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AdjustConfig config = new AdjustConfig(this, "ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                Log.i("adjust", "---------> onAttributionChanged:" + attribution.network);
                adjustWzSwitchFlag = !"Organic".equals(attribution.network);
            }
        });
        Adjust.onCreate(config);
    }
}
