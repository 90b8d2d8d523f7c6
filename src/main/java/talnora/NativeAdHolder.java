package talnora;

import com.jhuc.ads.internal.AbsNativeAd;

/**
 * Carries a native ad to the ad screen.
 */
public class NativeAdHolder {
    /**
     * Final, so the ad can't be swapped after IActivity.start stores the holder.
     */
    public final AbsNativeAd nativeAd;

    public NativeAdHolder(AbsNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
