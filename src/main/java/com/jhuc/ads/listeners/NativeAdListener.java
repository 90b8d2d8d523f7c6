package com.jhuc.ads.listeners;

import com.jhuc.ads.AdError;

/**
 * Callbacks of a native ad.
 */
public interface NativeAdListener {
    /**
     * Called on a failed load, with code and message in error.
     */
    void onError(AdError error);

    void onAdLoaded();

    void onClick();
}
