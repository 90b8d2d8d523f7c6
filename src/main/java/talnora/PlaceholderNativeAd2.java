package talnora;

import android.content.Context;

import com.jhuc.ads.internal.NoopNativeAd;

/**
 * The constructor ignores its arguments; everything else is inherited from NoopNativeAd.
 */
public class PlaceholderNativeAd2 extends NoopNativeAd {

    public PlaceholderNativeAd2(Context context, int width, int height) {
    }
}
