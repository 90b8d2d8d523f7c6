package talnora;

import android.content.Context;

import com.jhuc.ads.internal.NoopNativeAd;

/**
 * a null ad
 */
public class PlaceholderNativeAd extends NoopNativeAd {
    /**
     * Both arguments are ignored; only the superclass's no-argument constructor runs.
     */
    public PlaceholderNativeAd(Context context, String placementId) {
    }
}
