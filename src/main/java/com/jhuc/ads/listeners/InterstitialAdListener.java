package com.jhuc.ads.listeners;

/**
 * Callbacks of an interstitial ad; onNoAs tells that no ad could be had.
 */
public interface InterstitialAdListener {
    void onReceive();

    /**
     * The meaning of code is not defined by this interface.
     */
    void onNoAs(int code);

    void onClicked();
}
