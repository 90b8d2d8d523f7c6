/*
 * Loads the package name, install and update times and the default locale's country code on the
 * first call to any getter, then returns the cached values. Later calls return them even when
 * given a different Context.
 */
package talnora;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.Locale;

/**
 * Utility class for retrieving application info.
 */
public class AppInfo {
    private static boolean loaded;
    private static int versionCode;
    private static String packageName;
    private static long installTime;
    private static long updateTime;
    private static String locale;
    private static String androidId;

    public static String getPackageName(Context context) {
        loadInfo(context);
        return packageName;
    }

    public static long getInstallTime(Context context) {
        loadInfo(context);
        return installTime;
    }

    public static long getUpdateTime(Context context) {
        loadInfo(context);
        return updateTime;
    }

    public static String getLocale(Context context) {
        loadInfo(context);
        return locale;
    }

    /**
     * Synchronized so only one thread fills the fields. loaded is set last, after every field, so
     * a later caller never sees a partly filled set.
     */
    private static synchronized void loadInfo(Context context) {
        if (!loaded) {
            packageName = context.getPackageName();
            try {
                // If the package lookup fails, versionCode and both times stay 0 and loading still
                // finishes.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                versionCode = packageInfo.versionCode;
                // PackageInfo reports milliseconds and these fields hold seconds; for example,
                // 90061234 ms becomes 90061.
                installTime = packageInfo.firstInstallTime / 1000L;
                updateTime = packageInfo.lastUpdateTime / 1000L;
            } catch (PackageManager.NameNotFoundException e) {
            }
            // Only the country part is stored, for example "US", or an empty string when the
            // default locale has no country.
            locale = Locale.getDefault().getCountry();
            androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "android_id");
            loaded = true;
        }
    }

}
