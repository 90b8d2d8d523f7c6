/*
 * Robolectric tests for the SDK's interstitial and native ads. They cover the recommend
 * interstitial's load, show, click and close path, repeated and overlapping loads, a no-fill
 * interstitial, and native ad click targets. Loading only finishes when the main looper is idled,
 * so each test idles it between load() and its checks. The shared listener writes every callback
 * into calls, each followed by a space, and the tests compare that whole string so both the order
 * and the count of callbacks are checked.
 */
package talnora;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhuc.ads.IActivity;
import com.jhuc.ads.internal.NoopNativeAd;
import com.jhuc.ads.listeners.InterstitialAdListener;
import com.jhuc.ads.listeners.NativeAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    /**
     * shadowOf(app) records each activity started through the application, and
     * getNextStartedActivity returns them one at a time in start order.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test, so this log starts empty in every test.
     */
    private final StringBuilder calls = new StringBuilder();
    private final InterstitialAdListener listener = new InterstitialAdListener() {
        @Override
        public void onReceive() {
            calls.append("receive ");
        }

        @Override
        public void onNoAs(int code) {
            // The code goes straight after "noAs", so code 0 is logged as "noAs0 ".
            calls.append("noAs" + code + " ");
        }

        @Override
        public void onClicked() {
            calls.append("clicked ");
        }
    };

    @Test
    public void recommendInterstitialShowsClicksAndCloses() {
        // Stored value for key 0 is set to 0 first, so the later getRlst(0) > 0 check can only
        // pass if show() wrote to it.
        PrefsStore.getInstance(app).setRlst(0);
        NativeInterstitialAd ad = new NativeInterstitialAd(app);
        ad.setListener(listener);
        ad.load();
        // The load result is posted to the main looper rather than delivered inside load(), so the
        // ad stays unloaded until the looper is idled.
        assertFalse(ad.isLoaded());
        shadowOf(getMainLooper()).idle();
        assertTrue(ad.isLoaded());

        ad.show();
        // Showing uses up the loaded ad, so isLoaded turns false again.
        assertFalse(ad.isLoaded());
        assertTrue(PrefsStore.getInstance(app).getRlst(0) > 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IActivity.class.getName(), started.getComponent().getClassName());
        // Building IActivity from the recorded intent hands the screen the same extras that show()
        // put in it.
        Activity screen = Robolectric.buildActivity(IActivity.class, started).setup().get();
        assertEquals("Phone Cleaner", ((TextView) screen.findViewById(5)).getText().toString());
        assertNotNull(((ImageView) screen.findViewById(4)).getDrawable());

        // Clicking view 6 should start an ACTION_VIEW intent for the recommend's clickUrl and call
        // onClicked once, after the earlier onReceive.
        screen.findViewById(6).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(RecommendHelper.loadRecommend(app).clickUrl, view.getDataString());
        assertEquals("receive clicked ", calls.toString());

        // The close square is drawn over the card, after its content.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // Clicking the close square finishes the ad screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void secondLoadCallsBackAgainAndLoadWhileLoadingIsDropped() throws Exception {
        NativeInterstitialAd ad = new NativeInterstitialAd(app);
        ad.setListener(listener);
        ad.load();
        shadowOf(getMainLooper()).idle();
        // A second load after the first one finishes calls onReceive again, so the log holds
        // "receive " twice.
        ad.load();
        shadowOf(getMainLooper()).idle();
        assertEquals("receive receive ", calls.toString());
        assertTrue(ad.isLoaded());

        final int[] loads = new int[1];
        // The ad's private field nativeAd is replaced through reflection, so renaming that field
        // makes this test fail with NoSuchFieldException.
        Field nativeAd = NativeInterstitialAd.class.getDeclaredField("nativeAd");
        nativeAd.setAccessible(true);
        NativeInterstitialAd loading = new NativeInterstitialAd(app);
        // This ad always reports that it is loading and counts its load() calls. A count of 0
        // shows that load() is not forwarded while a load is in progress.
        nativeAd.set(loading, new NoopNativeAd() {
            @Override public boolean isAdLoading() {
                return true;
            }

            @Override public void load() {
                loads[0]++;
            }
        });
        loading.load();
        assertEquals(0, loads[0]);
    }

    @Test
    public void noFillInterstitialReportsNoAd() {
        NoFillInterstitialAd ad = new NoFillInterstitialAd(app, 100);
        ad.setListener(listener);
        ad.load();
        // Just like a successful load, the no-fill result only arrives once the main looper is
        // idled.
        assertEquals("", calls.toString());
        shadowOf(getMainLooper()).idle();
        assertEquals("noAs0 ", calls.toString());
        // After reporting no ad, the object is neither loading nor loaded.
        assertFalse(ad.isLoading() || ad.isLoaded());
    }

    @Test
    public void nativeAdClickTargets() {
        ConcreteNativeAd ad = new ConcreteNativeAd(app);
        final int[] clicks = new int[1];
        ad.setMobulaAdListener(new NativeAdListener() {
            @Override public void onError(com.jhuc.ads.AdError error) {
            }

            @Override public void onAdLoaded() {
            }

            @Override public void onClick() {
                clicks[0]++;
            }
        });
        View container = new View(app);
        View button = new View(app);
        // When a list of clickable views is given, only those views get click listeners and the
        // container gets none.
        ad.registerViewForInteraction(container, Collections.singletonList(button));
        assertFalse(container.hasOnClickListeners());
        button.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // Without a list, the container itself becomes the click target.
        ad.registerViewForInteraction(container);
        container.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // Each click starts exactly one activity, so no third intent is left over.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, clicks[0]);
    }
}
