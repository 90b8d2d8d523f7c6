/*
 * Placeholder native ad that keeps NoopNativeAd behaviour; the constructor ignores its context and
 * size arguments.
 */
package talnora;

import android.content.Context;

import com.jhuc.ads.internal.NoopNativeAd;

public class SizedPlaceholderNativeAd extends NoopNativeAd {

    public SizedPlaceholderNativeAd(Context context, int width, int height) {
    }
}
