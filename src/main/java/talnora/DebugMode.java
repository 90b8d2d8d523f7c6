/*
 * Debug mode is on when a file named jhuc.debug exists at the external storage root. The check
 * runs once and is cached, and it leaves debug mode off if the check throws.
 */
package talnora;

import android.os.Environment;

import java.io.File;

public class DebugMode {
    private static boolean enabled;
    private static boolean checked;

    public static boolean isDebug() {
        if (!checked) {
            try {
                File file = new File(Environment.getExternalStorageDirectory(), "jhuc.debug");
                enabled = file.exists();
            } catch (Exception e) {
            }
            checked = true;
        }

        return enabled;
    }
}
