/*
 * Robolectric tests around PrefsStore settings: HandlerHolder set up only when Ae is on,
 * ShowDecider's show rules and slot eligibility, and base64 storage of strings. They also cover
 * AppInfo's install time in seconds, AppVisibility's start/stop count and RetryPolicy's try limit.
 * All tests share one PrefsStore instance, so each sets the flags it relies on before acting.
 */
package talnora;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsStore store = PrefsStore.getInstance(app);

    @Test
    public void initializeOnlyWhenAdsAreAllowed() {
        // Reset first, because an earlier test may already have initialized HandlerHolder.
        HandlerHolder.initialized = false;
        store.setAe(false);
        HandlerHolder.initialize(app);
        assertFalse(HandlerHolder.initialized);
        store.setAe(true);
        HandlerHolder.initialize(app);
        assertTrue(HandlerHolder.initialized);
    }

    @Test
    public void showDeciderRules() {
        store.setAe(true);
        store.setOe(true);
        store.setCs(3);
        store.setCd(2);
        // Slot 100 is expected to map to the exit_interstitial id; slot 555 further down has none.
        ShowDecider decider = new ShowDecider(app, 100);
        assertEquals("exit_interstitial", decider.getAdId());
        store.setDt(100, -1);
        // Shown from the third impression of the day, and at most twice a day when filled.
        assertFalse(decider.shouldShow());
        // With Cs 3 and Cd 2: after 0 and 1 recorded impressions shouldShow is false, after 2 it
        // is true, and after two filled ones it is false again.
        decider.recordImpression(false);
        assertFalse(decider.shouldShow());
        decider.recordImpression(false);
        assertTrue(decider.shouldShow());
        decider.recordImpression(true);
        decider.recordImpression(true);
        assertFalse(decider.shouldShow());
        store.setDt(100, -1);
        assertFalse(decider.shouldShow());
        // After setDt, getFst for slot 100 is expected to be 0.
        assertEquals(0, store.getFst(100, -1));

        // With ads off the threshold passes; with exit ads off nothing shows.
        store.setAe(false);
        assertTrue(decider.shouldShow());
        store.setOe(false);
        assertFalse(decider.shouldShow());

        store.setOe(true);
        // A slot with no id gives a null id and is never shown, even with Ae and Oe on.
        assertNull(new ShowDecider(app, 555).getAdId());
        assertFalse(new ShowDecider(app, 555).shouldShow());
    }

    @Test
    public void slotEligibility() {
        store.setAe(true);
        HandlerHolder.initialized = false;
        // Eligibility is expected to need both an initialized HandlerHolder and Ae on; slot 1
        // stays ineligible even then.
        assertFalse(new ShowDecider(app, 100).isSlotEligible());
        HandlerHolder.initialize(app);
        assertTrue(new ShowDecider(app, 100).isSlotEligible());
        assertFalse(new ShowDecider(app, 1).isSlotEligible());
        store.setAe(false);
        assertFalse(new ShowDecider(app, 100).isSlotEligible());
    }

    @Test
    public void stringsAreStoredBase64() throws Exception {
        // The store keeps the context it was first made with, which may be an earlier test's.
        Field context = PrefsStore.class.getDeclaredField("context");
        context.setAccessible(true);
        // The store is expected to write to the jduc preferences file, read here directly to check
        // the stored form.
        SharedPreferences prefs = ((Context) context.get(store)).getSharedPreferences("jduc", 0);
        // The non-ASCII character checks that getPl returns exactly the string written through
        // setPl.
        store.setPl("päl");
        // trim allows surrounding whitespace in the stored value.
        assertEquals("cMOkbA==", prefs.getString("pl", null).trim());
        assertEquals("päl", store.getPl(null));
        store.setTt(3, 7);
        store.incrementTt(3);
        // setTt(3, 7) and then one incrementTt(3) should leave 8 as a plain int under key tt-3.
        assertEquals(8, prefs.getInt("tt-3", 0));
    }

    @Test
    public void appInfoTimesInSeconds() throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // A millisecond install time of 1500000000123 is expected back as 1500000000 seconds, the
        // 123 ms dropped.
        info.firstInstallTime = 1500000000123L;
        Field loaded = AppInfo.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        // Clearing the static loaded flag by reflection makes AppInfo read the patched
        // PackageInfo, not values kept from an earlier test.
        loaded.set(null, false);
        assertEquals(1500000000L, AppInfo.getInstallTime(app));
        assertEquals("com.jhuc.ads", AppInfo.getPackageName(app));
    }

    @Test
    public void visibilityCountsStartedScreens() {
        // Drains any count left by earlier tests, so the counts below start from zero.
        while (AppVisibility.isVisible()) {
            AppVisibility.onStop();
        }
        AppVisibility.onStart();
        AppVisibility.onStart();
        AppVisibility.onStop();
        // Two starts and one stop leave one started screen, so the app is still visible; the next
        // stop brings the count to zero.
        assertTrue(AppVisibility.isVisible());
        AppVisibility.onStop();
        assertFalse(AppVisibility.isVisible());
    }

    @Test
    public void retryPolicyAllowsLimitTries() {
        // Limit 2: one increment leaves tries, two leave none, and reset restores them; 0 is
        // passed in every call.
        RetryPolicy policy = new RetryPolicy(2);
        policy.increment();
        assertTrue(policy.hasRemaining(0));
        policy.increment();
        assertFalse(policy.hasRemaining(0));
        policy.reset();
        assertTrue(policy.hasRemaining(0));
    }
}
