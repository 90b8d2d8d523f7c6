/*
 * Robolectric tests of the image pipeline, starting with an end-to-end load through a local HTTP
 * server and the disk cache. They also check sample-size math for fit-inside and crop, and that
 * the disk cache keeps a file only when the copy completes. Other tests cover the reserve folder,
 * IoUtils.copyStream's rule for stopping, ImageViewAware's sizes and scale types, and memory-cache
 * keys. The display helper uses the loader from ImageLoaderHolder and idles the main looper until
 * the posted bitmap arrives.
 */
package talnora;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void displaysDownloadedImageFromDiskCache() throws Exception {
        // Counts server hits, to show the second display is served from the disk file without a
        // new request.
        final AtomicInteger requests = new AtomicInteger();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 800x600 PNG written with ImageIO, so BitmapFactory has actual image bytes to
        // decode.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 on loopback takes a free port, read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/img.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.incrementAndGet();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                // Closing the exchange ends the response, so the client stream reaches end of
                // data.
                exchange.close();
            }
        });
        server.start();
        try {
            String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
            Context context = RuntimeEnvironment.getApplication();
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();

            // 800x600 into 100x100, fit inside with powers of 2: sampled by 4.
            ImageView view = display(context, base + "/img.png", options);
            Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
            // 800 / 4 = 200 and 600 / 4 = 150, the subsampled size the comment above predicts.
            assertEquals(200, bitmap.getWidth());
            assertEquals(150, bitmap.getHeight());
            // The file under the disk cache's name shows readImage saved the download before
            // decoding it.
            assertTrue(ImageLoader.getInstance().config.diskCache.getFile(base + "/img.png").exists());

            // Same URI, new view: requests stays 1 because the disk file already exists, and
            // memory caching is off in these options.
            assertNotNull(display(context, base + "/img.png", options).getDrawable());
            assertEquals(1, requests.get());

            // A path with no handler returns HTTP 404, so the load fails and the view still has no
            // drawable after the helper's 2 seconds of polling.
            assertNull(display(context, base + "/missing.png", options).getDrawable());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop(0);
        }
    }

    @Test
    public void sampleSizeFitsInsideOrCrops() {
        ImageSize src = new ImageSize(2000, 500);
        ImageSize target = new ImageSize(250, 250);
        // A 4:1 source into a square target: fit inside expects 2000 / 250 = 8, crop expects 500 /
        // 250 = 2; with powers of two the test expects 4 and 1 instead.
        assertEquals(8, ImageSizeUtils.computeImageSampleSize(src, target, ViewScaleType.FIT_INSIDE, false));
        assertEquals(2, ImageSizeUtils.computeImageSampleSize(src, target, ViewScaleType.CROP, false));
        assertEquals(4, ImageSizeUtils.computeImageSampleSize(src, target, ViewScaleType.FIT_INSIDE, true));
        assertEquals(1, ImageSizeUtils.computeImageSampleSize(src, target, ViewScaleType.CROP, true));
        // No texture size is reported here, so the 2048 floor bounds the decoded size.
        assertEquals(3, ImageSizeUtils.computeImageSampleSize(new ImageSize(5000, 100), new ImageSize(5000, 100), ViewScaleType.CROP, false));
        // ceil(5000 / 2048) = 3, the same floor the line above hits for a 5000x100 image.
        assertEquals(3, ImageSizeUtils.computeMinImageSampleSize(new ImageSize(5000, 100)));
    }

    @Test
    public void diskCacheRenamesOnlyCompleteFiles() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        FileDiskCache cache = new FileDiskCache(new File(dir, "cache"));
        // Always returns false, asking copyStream to stop after the first chunk.
        IoUtils.ProgressListener stop = new IoUtils.ProgressListener() {
            @Override
            public boolean onBytesCopied(int current, int total) {
                return false;
            }
        };
        // A stopped save returns false, and the listing below expects the folder to exist but hold
        // no file at all.
        assertFalse(cache.saveStream("a", new ByteArrayInputStream(new byte[10]), stop));
        assertEquals(0, new File(dir, "cache").list().length);
        assertTrue(cache.saveStream("a", new ByteArrayInputStream(new byte[10]), null));
        // After a full save the folder holds exactly one file, the one getFile names, so no
        // partial or temporary file is left.
        assertEquals(Arrays.asList(cache.getFile("a").getName()), Arrays.asList(new File(dir, "cache").list()));

        // A cache folder that can't be made, under a plain file, gives way to the reserve.
        File blocker = new File(dir, "blocker");
        assertTrue(blocker.createNewFile());
        // This constructor takes a reserve folder and a FileNameGenerator; the cache folder can't
        // be made because its parent is a plain file.
        FileDiskCache reserved = new FileDiskCache(new File(blocker, "cache"), new File(dir, "reserve"), DefaultFileNameGenerator.create());
        assertEquals(new File(dir, "reserve"), reserved.getFile("a").getParentFile());
    }

    @Test
    public void listenerStopsCopyOnlyBelowThreeQuarters() throws IOException {
        IoUtils.ProgressListener stopFromHalf = new IoUtils.ProgressListener() {
            @Override
            public boolean onBytesCopied(int current, int total) {
                // Asks to stop until half of total is copied; from 50 of 100 on it returns true.
                return current < total / 2;
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Chunk 60: after the first chunk 60 of 100 is copied, the listener returns false, and 60
        // is below 75, so the copy stops there and returns false.
        assertFalse(IoUtils.copyStream(new ByteArrayInputStream(new byte[100]), out, stopFromHalf, 60));
        assertEquals(60, out.size());
        out.reset();
        // Chunk 80: after the first chunk 80 of 100 is at least three quarters, so the listener's
        // false is ignored and all 100 bytes are copied.
        assertTrue(IoUtils.copyStream(new ByteArrayInputStream(new byte[100]), out, stopFromHalf, 80));
        assertEquals(100, out.size());
    }

    @Test
    public void viewSizeFallsBackToMaxSize() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 40));
        view.setMaxWidth(70);
        ImageViewAware aware = new ImageViewAware(view);
        // Width from WRAP_CONTENT gives no size, so the maxWidth of 70 is used; the height of 40
        // comes straight from the params.
        assertEquals(70, aware.getWidth());
        assertEquals(40, aware.getHeight());
        // An ImageView's default FIT_CENTER maps to FIT_INSIDE; CENTER_CROP maps to CROP just
        // below.
        assertEquals(ViewScaleType.FIT_INSIDE, aware.getScaleType());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        assertEquals(ViewScaleType.CROP, aware.getScaleType());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
        // MATCH_PARENT before layout is no size, and mMaxHeight unset is none either.
        assertEquals(70, aware.getWidth());
        // A bare ImageView with no layout params also reports a height of 0.
        assertEquals(0, new ImageViewAware(new ImageView(RuntimeEnvironment.getApplication())).getHeight());
    }

    @Test
    public void memoryKeysCompareByUriOnly() {
        String key = MemoryCacheUtils.generateKey("a_b.png", new ImageSize(100, 80));
        // Key format is the URI, an underscore, then width x height.
        assertEquals("a_b.png_100x80", key);
        Comparator<String> comparator = MemoryCacheUtils.createKeyComparator();
        // Equal despite different sizes: the comparator ignores the size part.
        assertEquals(0, comparator.compare(key, "a_b.png_1x1"));
        // A different URI compares nonzero even with the same size.
        assertTrue(comparator.compare(key, "a.png_100x80") != 0);
    }

    /**
     * Each call makes a new 100x100 view, so every load here targets 100x100 and the disk cache
     * persists across calls.
     */
    private static ImageView display(Context context, String uri, DisplayImageOptions options) throws InterruptedException {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        ImageLoaderHolder.getImageLoader(context).displayImage(uri, view, options);
        // Polls up to 100 times, 20 ms apart, idling the main looper so the Runnable posted by
        // displayImage runs; it stops early once a drawable is set.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return view;
    }
}
