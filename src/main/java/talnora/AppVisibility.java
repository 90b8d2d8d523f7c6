/*
 * Counts started screens through paired onStart and onStop calls; the app counts as visible while
 * the count is above zero.
 */
package talnora;

public class AppVisibility {
    private static int visibleCount;

    public static void onStart() {
        visibleCount++;
    }

    public static void onStop() {
        visibleCount--;
    }

    public static boolean isVisible() {
        boolean visible = visibleCount > 0;
        AdLog.debug("", "isAppVisible " + visible);
        return visible;
    }
}
