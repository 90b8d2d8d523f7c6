/*
 * Configures the shared ImageLoader singleton once, with a disk cache in the jhuc/imagecache/
 * directory and five threads, and then hands it out.
 */
package talnora;

import android.content.Context;

import java.io.File;

public class ImageLoaderHolder {

    private static boolean initialized = false;

    /**
     * Only the first caller's Context is used, both for the cache directory and for the config.
     */
    private static void initImageLoader(Context context) {
        File dir = CacheDirs.getDir(context, "jhuc/imagecache/");
        ImageLoaderConfig.ImageLoaderConfigBuilder configBuilder =
                new ImageLoaderConfig.ImageLoaderConfigBuilder(context);
        ImageLoaderConfig config = configBuilder
                .withDefaults()
                .diskCache(new FileDiskCache(dir))
                .threadCount(5)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    public static ImageLoader getImageLoader(Context context) {
        // The outer check skips locking once setup is done. The inner check stops two threads that
        // both passed the outer one from each calling init.
        if (!initialized) {
            synchronized (ImageLoaderHolder.class) {
                if (!initialized) {
                    initImageLoader(context);
                    initialized = true;
                }
            }
        }
        return ImageLoader.getInstance();
    }
}
