/*
 * Sends debug, info and error messages to Android's log under one fixed tag, with the category in
 * brackets before each message, and drops them all when debug mode is off.
 */
package talnora;

import android.util.Log;

public class AdLog {
    /**
     * Read once when the class loads, so creating the debug marker file later changes nothing
     * until the process restarts.
     */
    private static final boolean enabled = DebugMode.isDebug();
    private static final String TAG = "purewater";

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String category, String msg) {
        if (enabled) {
            Log.d(TAG, format(category, msg));
        }
    }

    public static void info(String category, String msg) {
        if (enabled) {
            Log.i(TAG, format(category, msg));
        }
    }

    public static void error(String category, String msg) {
        if (enabled) {
            Log.e(TAG, format(category, msg));
        }
    }

    private static String format(String category, String msg) {
        return "[" + category + "] " + msg;
    }
}
