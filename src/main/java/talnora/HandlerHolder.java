/*
 * Shares one main-thread Handler across the package. It starts the Mobile Ads SDK only when the ad
 * config allows ads and records that in initialized, which ShowDecider.isSlotEligible requires.
 */
package talnora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

public class HandlerHolder {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    static boolean initialized;

    public static void initialize(Context ctx) {
        if (AdConfig.getInstance(ctx).canShowAd()) {
            MobileAds.initialize(ctx.getApplicationContext());
            initialized = true;
        }

    }
}
