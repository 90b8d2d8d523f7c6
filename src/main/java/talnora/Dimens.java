/*
 * Converts dp values to pixels using the display density, which is cached after the first
 * successful lookup.
 */
package talnora;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Dimens {

    private static float density = 0;

    public static int dp(Context context, int d) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 5dp at density
        // 1.5 gives 7.5 + 0.5 = 8px.
        return (int) (d * getDensity(context) + 0.5f);
    }

    private static float getDensity(Context context) {
        if (density != 0) {
            return density;
        }

        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            density = dm.density;
        } catch (Exception e) {
            // This fallback of 1.0 is not stored, so the next call tries the lookup again.
            return 1.0f;
        }

        return density;
    }
}
