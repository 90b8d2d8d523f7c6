package talnora;

import android.content.Context;

import java.io.File;

public class CacheDirs {
    /**
     * The folder of that name under the app's cache directory; it is made when first written to.
     */
    public static File getDir(Context context, String name) {
        // Nothing is created here; the directory may not exist yet.
        return new File(context.getCacheDir(), name);
    }
}
