package talnora;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Settings of the shared ImageLoader: where images are cached on disk, how many threads load them,
 * and the largest size a bitmap is decoded at.
 */
public class ImageLoaderConfig {
    /**
     * Must be set before any load with cacheOnDisk; readImage uses it without a check.
     */
    final DiskCache diskCache;
    /**
     * Stays 0 without withDefaults or threadCount, and then init's newFixedThreadPool throws
     * IllegalArgumentException.
     */
    final int threadCount;
    /**
     * Only withDefaults sets this; no other setter exists.
     */
    final ImageSize maxImageSize;

    private ImageLoaderConfig(ImageLoaderConfigBuilder builder) {
        diskCache = builder.diskCache;
        threadCount = builder.threadCount;
        maxImageSize = builder.maxImageSize;
    }

    public static class ImageLoaderConfigBuilder {
        private Context context;
        private DiskCache diskCache;
        private int threadCount;
        private ImageSize maxImageSize;

        public ImageLoaderConfigBuilder(Context context) {
            this.context = context;
        }

        /**
         * Three threads, and the screen's size as the largest decode size.
         */
        public ImageLoaderConfigBuilder withDefaults() {
            threadCount = 3;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Pixels in the current orientation, e.g. 1080x1920 in portrait.
            maxImageSize = new ImageSize(dm.widthPixels, dm.heightPixels);
            return this;
        }

        public ImageLoaderConfigBuilder diskCache(DiskCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public ImageLoaderConfigBuilder threadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}
