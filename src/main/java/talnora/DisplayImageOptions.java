/*
 * Per-request image settings built with the nested Builder; ImageLoader reads the package-private
 * final fields directly when it decodes and caches. Builder defaults are ARGB_8888, a new
 * BitmapFactory.Options and both caches off.
 */
package talnora;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * How one image is decoded and whether it is kept in memory or on disk.
 */
public class DisplayImageOptions {
    final Bitmap.Config bitmapConfig;
    /**
     * Held by reference, not copied. ImageLoader writes inSampleSize and inPreferredConfig into it
     * under a lock on each decode. One instance can serve many loads, but values set there before
     * build are overwritten.
     */
    final BitmapFactory.Options decodingOptions;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;

    private DisplayImageOptions(Builder builder) {
        bitmapConfig = builder.bitmapConfig;
        decodingOptions = builder.decodingOptions;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
    }

    public static class Builder {
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        /**
         * Made once per Builder, so every DisplayImageOptions built from the same Builder shares
         * this one object.
         */
        private BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        private boolean cacheInMemory;
        private boolean cacheOnDisk;

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder decodingOptions(BitmapFactory.Options decodingOptions) {
            this.decodingOptions = decodingOptions;
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
