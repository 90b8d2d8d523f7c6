/*
 * Creates a NativeInterstitialAd in onCreate and calls show() from its onReceive, so the ad
 * appears as soon as the load succeeds. onStart and onStop are passed on to AppVisibility.
 */
package talnora.example;

import android.app.Activity;
import android.os.Bundle;

import com.jhuc.ads.listeners.InterstitialAdListener;

import talnora.AppVisibility;
import talnora.HandlerHolder;
import talnora.NativeInterstitialAd;

/**
 * The host app's part: starts the SDK, reports its screen's visibility, and shows the recommend
 * interstitial as soon as it is loaded.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called first, before any ad object is created or loaded.
        HandlerHolder.initialize(this);
        // Declared final so the anonymous listener can call show() on it.
        final NativeInterstitialAd interstitialAd = new NativeInterstitialAd(this);
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onReceive() {
                interstitialAd.show();
            }

            @Override
            public void onNoAs(int code) {
            }

            @Override
            public void onClicked() {
            }
        });
        interstitialAd.load();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each onStart here is matched by an AppVisibility.onStop call in onStop.
        AppVisibility.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppVisibility.onStop();
    }
}
