package talnora;

import com.jhuc.ads.listeners.InterstitialAdListener;

/**
 * An interstitial ad: load it, wait for the listener's onReceive, then show it.
 */
public interface InterstitialAdApi {
    void setListener(InterstitialAdListener listener);

    void load();

    boolean isLoading();

    boolean isLoaded();

    /**
     * Call only once isLoaded is true.
     */
    void show();
}
