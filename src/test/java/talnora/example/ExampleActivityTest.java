/*
 * Starts ExampleActivity, lets its load finish, then opens the ad screen from the intent that
 * show() started and prints three of its texts. Nothing is asserted, so the test only fails if a
 * step throws.
 */
package talnora.example;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jhuc.ads.IActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the example under Robolectric and prints what the ad screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Test
    public void showsTheRecommendInterstitial() {
        Activity app = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Without idling, the load result would not be delivered and no ad screen would have been
        // started yet.
        shadowOf(getMainLooper()).idle();
        // show() is called with the ExampleActivity as its context, so that activity's shadow
        // records the started intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity adScreen = Robolectric.buildActivity(IActivity.class, started).setup().get();
        // NativeAdLayout's view ids: 5 headline, 2 body, 1 call-to-action.
        System.out.println("headline: " + ((TextView) adScreen.findViewById(5)).getText());
        System.out.println("body: " + ((TextView) adScreen.findViewById(2)).getText());
        System.out.println("call-to-action: " + ((TextView) adScreen.findViewById(1)).getText());
    }
}
