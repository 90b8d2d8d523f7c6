/*
 * A process-wide loader reached through getInstance; init must run first, because displayImage
 * uses the config and executor it sets. displayImage reads the view's target size and scale type
 * on the caller's thread. On the pool, loadBitmap then checks the memory map and gets the bytes
 * through readImage, from the disk cache or the network. It decodes them subsampled and posts the
 * bitmap to the main thread.
 */
package talnora;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images on the config's threads, decodes them at the size of their view and sets them
 * on it on the main thread. A failed download or decode is logged and leaves the view as it was.
 */
public class ImageLoader {
    public static final String TAG = "ImageLoader";
    private static volatile ImageLoader instance;

    ImageLoaderConfig config;
    private ExecutorService executor;
    /**
     * Synchronized because pool threads read and write it at once. Keys from
     * MemoryCacheUtils.generateKey include the target size, so one URI shown at two sizes makes
     * two entries.
     */
    private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void init(ImageLoaderConfig config) {
        this.config = config;
        // The pool size is config.threadCount; withDefaults in the config builder sets 3.
        executor = Executors.newFixedThreadPool(config.threadCount);
    }

    public void displayImage(final String uri, ImageView imageView, final DisplayImageOptions options) {
        final ImageViewAware imageAware = new ImageViewAware(imageView);
        // Computed here, on the calling thread, from the ImageView, with config.maxImageSize
        // passed as the bound.
        final ImageSize targetSize = ImageSizeUtils.defineTargetSize(imageAware, config.maxImageSize);
        final ViewScaleType scaleType = imageAware.getScaleType();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(uri, targetSize, scaleType, options);
                // A null bitmap posts nothing, so the view keeps its current drawable. A non-null
                // bitmap is set from the main handler, because views are changed only on the main
                // thread.
                if (bitmap != null) {
                    HandlerHolder.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageAware.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    /**
     * Gives null, after logging why, when the image can't be had.
     */
    private Bitmap loadBitmap(String uri, ImageSize targetSize, ViewScaleType scaleType, DisplayImageOptions options) {
        String key = MemoryCacheUtils.generateKey(uri, targetSize);
        // With cacheInMemory off, the map is neither read here nor written below.
        Bitmap bitmap = options.cacheInMemory ? memoryCache.get(key) : null;
        if (bitmap != null) {
            return bitmap;
        }
        try {
            byte[] data = readImage(uri, options.cacheOnDisk);
            // Bounds are read first, so that only the subsampled bitmap is ever held in memory.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            ImageSize srcSize = new ImageSize(bounds.outWidth, bounds.outHeight);
            BitmapFactory.Options decodingOptions = options.decodingOptions;
            // One decodingOptions object can be shared by concurrent loads through the same
            // DisplayImageOptions. The lock keeps one thread's inSampleSize from being used by
            // another thread's decode.
            synchronized (decodingOptions) {
                // The last argument true asks for a power-of-two sample; the test expects 4 for
                // 800x600 into a 100x100 fit-inside view, giving a 200x150 bitmap.
                decodingOptions.inSampleSize = ImageSizeUtils.computeImageSampleSize(srcSize, targetSize, scaleType, true);
                decodingOptions.inPreferredConfig = options.bitmapConfig;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodingOptions);
            }
        } catch (IOException e) {
            L.logException(e);
            return null;
        }
        // decodeByteArray gives null for bytes that are not an image, so the failure is logged but
        // nothing is cached.
        if (bitmap == null) {
            L.error("Image can't be decoded [%s]", uri);
        } else if (options.cacheInMemory) {
            memoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * With cacheOnDisk the image is downloaded only when the disk cache has no file for it yet.
     */
    private byte[] readImage(String uri, boolean cacheOnDisk) throws IOException {
        InputStream is;
        if (cacheOnDisk) {
            // The existence check and the FileInputStream below use the same file, so a saved
            // download is read back from disk.
            File file = config.diskCache.getFile(uri);
            if (!file.exists()) {
                InputStream download = new URL(uri).openStream();
                try {
                    // The boolean from saveStream is not checked; if nothing was saved, the
                    // FileInputStream below throws FileNotFoundException, which loadBitmap logs.
                    config.diskCache.saveStream(uri, download, null);
                } finally {
                    // Closed in finally, so a failing save still releases the connection.
                    IoUtils.closeSilently(download);
                }
            }
            is = new FileInputStream(file);
        } else {
            is = new URL(uri).openStream();
        }
        // The whole image is buffered because loadBitmap decodes it twice, once for bounds and
        // once for pixels.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // Copies in 32768-byte chunks with no progress listener, so the copy is never
            // cancelled.
            IoUtils.copyStream(is, bytes, null, 32768);
        } finally {
            IoUtils.closeSilently(is);
        }
        return bytes.toByteArray();
    }
}
