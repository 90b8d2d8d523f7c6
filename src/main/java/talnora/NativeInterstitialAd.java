/*
 * Adapts a native ad to the interstitial API. load starts the native ad unless it is already
 * loading, and the native ad's listener sets the loaded flag and forwards each result to the
 * caller's listener. show opens an activity holding the ad, clears the flag and records that a
 * recommendation was shown, so each successful load supports one show. Calling load again after a
 * successful, unshown load only replays onReceive on the main thread.
 */
package talnora;

import android.content.Context;
import android.os.Handler;

import com.jhuc.ads.AdError;
import com.jhuc.ads.IActivity;
import com.jhuc.ads.internal.AbsNativeAd;
import com.jhuc.ads.listeners.InterstitialAdListener;
import com.jhuc.ads.listeners.NativeAdListener;

public class NativeInterstitialAd implements InterstitialAdApi {
    /**
     * Set only by onAdLoaded, and cleared by show and before a fresh load; isLoaded reports this
     * flag, not the native ad's own state.
     */
    private boolean loaded;
    private Context context;
    private AbsNativeAd nativeAd;
    private InterstitialAdListener listener;
    private static Handler mainHandler = HandlerHolder.mainHandler;

    public NativeInterstitialAd(Context context) {
        this.context = context;
        nativeAd = new ConcreteNativeAd(this.context);
        // adListener is a field initializer, so it is already assigned when the constructor body
        // runs.
        nativeAd.setMobulaAdListener(adListener);
        log("create " + Thread.currentThread());
    }

    @Override
    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
        log("load " + Thread.currentThread());
        if (isLoaded()) {
            log("already loaded, just callback");
            if (listener != null) {
                // Posted rather than called directly, so onReceive never runs inside the caller's
                // load call.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onReceive();
                    }
                });
            }
        } else {
            if (nativeAd.isAdLoading()) {
                log("already loading...");
            } else {
                // Cleared before starting so a stale true from an earlier cycle cannot survive a
                // new load.
                loaded = false;
                nativeAd.load();
            }
        }
    }

    @Override
    public boolean isLoading() {
        return nativeAd.isAdLoading();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void show() {
        log("show");
        loaded = false;
        NativeAdHolder holder = new NativeAdHolder(nativeAd);
        IActivity.start(context, holder);
        RecommendHelper.markRecommendShown(context);
    }

    private void log(String info) {
        AdLog.info("recommendI", this + " " + info);
    }

    private NativeAdListener adListener = new NativeAdListener() {
        @Override
        public void onError(AdError error) {
            log("onError " + error.getErrorCode() + " " + error.getErrorMessage());
            if (listener != null) {
                // Every native ad error is reported as onNoAs with 0; the error code and message
                // reach only the log.
                listener.onNoAs(0);
            }
        }

        @Override
        public void onAdLoaded() {
            log("onLoaded");
            loaded = true;
            if (listener != null) {
                listener.onReceive();
            }
        }

        @Override
        public void onClick() {
            log("onAdClicked");
            if (listener != null) {
                listener.onClicked();
            }
        }
    };
}
