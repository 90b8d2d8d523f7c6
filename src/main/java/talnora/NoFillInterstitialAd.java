/*
 * Interstitial that never has an ad: load reports onNoAs(0) on the main thread, it never reports
 * loading or loaded, show does nothing, and the constructor ignores its arguments.
 */
package talnora;

import android.content.Context;
import android.os.Handler;

import com.jhuc.ads.listeners.InterstitialAdListener;

public class NoFillInterstitialAd implements InterstitialAdApi {
    private InterstitialAdListener listener;
    private static Handler mainHandler = HandlerHolder.mainHandler;

    public NoFillInterstitialAd(Context context, int noAdRatio) {
        // do nothing
    }

    @Override
    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
        // Copied to a local so the posted task uses the listener set at load time, even if
        // setListener runs before the task executes.
        final InterstitialAdListener listener = this.listener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAs(0);
                }
            });
        }
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void show() {
        // do nothing
    }
}
