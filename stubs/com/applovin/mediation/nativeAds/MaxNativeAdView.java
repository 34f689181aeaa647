// Stand-in for the AppLovin MAX native ad view: a plain orange placeholder.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xF0, 0x8C, 0x1E));
    }
}
