/*
 * Stream helpers. copyStream copies in bufferSize chunks and reports progress to an optional
 * listener that may stop the copy early. readAndCloseStream drains a stream and closes it.
 * closeSilently closes a stream and swallows any error.
 */
package talnora;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
    public static boolean copyStream(InputStream is, OutputStream os, ProgressListener listener, int bufferSize) throws IOException {
        int current = 0;
        // available() is only an estimate; when it gives nothing, progress is measured against
        // 512000 bytes, so current can exceed total and the percentage can pass 100.
        int total = is.available();
        if(total <= 0) {
            total = 512000;
        }

        byte[] bytes = new byte[bufferSize];
        // Checked once before any read, so the listener can cancel with zero bytes copied and
        // nothing is written.
        if(isCopyIncomplete(listener, current, total)) {
            return false;
        }

        while(true) {
            int count = is.read(bytes, 0, bufferSize);
            // End of stream: output is flushed and the copy reports success; an early stop returns
            // false without flushing.
            if(count == -1) {
                os.flush();
                return true;
            }

            os.write(bytes, 0, count);
            current += count;
            if(isCopyIncomplete(listener, current, total)) {
                break;
            }
        }

        return false;
    }

    // The listener may stop the copy only while less than 75% has been copied
    private static boolean isCopyIncomplete(ProgressListener listener, int current, int total) {
        // Example with a total of 1000: a false at current 700 stops the copy because 70 is below
        // 75, while a false at 800 is ignored and copying continues.
        return listener != null && !listener.onBytesCopied(current, total) && current * 100 / total < 75;
    }

    public static void readAndCloseStream(InputStream is) {
        byte[] bytes = new byte[32768];

        try {
            do {
                // Reads and discards the stream in 32 KB chunks; an IOException just ends the
                // drain, and the stream is closed either way.
                if(is.read(bytes, 0, 32768) == -1) {
                    return;
                }
            } while(true);
        } catch (IOException e) {
            return;
        } finally {
            closeSilently(is);
        }
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Returning false asks the copy to stop, subject to the 75% rule above.
     */
    public interface ProgressListener {
        boolean onBytesCopied(int current, int total);
    }
}
