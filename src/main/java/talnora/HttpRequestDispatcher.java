/*
 * Runs each Request as a GET on one background thread, in the order the requests were submitted,
 * and posts the outcome to the request's callback on the main thread. execute opens the connection
 * and reads a 2xx body as text, or turns any failure into an error response. It then delivers the
 * result and always disconnects. Errors carry code 3 for a status outside 200–299 and code 1 for
 * any exception, including a URL that cannot be built.
 */
package talnora;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class HttpRequestDispatcher extends RequestDispatcher {

    /**
     * Posting through this handler is what puts every callback on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One worker thread runs requests one at a time in submission order, so a slow request delays
     * every request queued behind it.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void dispatch(final Request request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        });
    }

    /**
     * Exceptions from openConnection, including its RuntimeException for a bad URL, are caught
     * here and become code 1, so deliver runs for every request.
     */
    private void execute(final Request request) {
        HttpURLConnection connection = null;
        try {
            HttpResponse response;
            try {
                connection = openConnection(request);
                response = readResponse(connection);
            } catch (Exception e) {
                response = errorResponse(1);
            }
            deliver(request, response);
        } finally {
            // Runs even if deliver throws, so the connection is always released; a null connection
            // is skipped inside disconnect.
            disconnect(connection);
        }
    }

    /**
     * Wraps URL and setup failures in RuntimeException so that execute has a single catch path.
     * The network exchange itself happens later, when readResponse calls getResponseCode.
     */
    private static HttpURLConnection openConnection(Request request) {
        URL url;
        try {
            url = new URL(request.buildUrl());
        } catch (MalformedURLException e) {
            throw new RuntimeException("could not construct URL for request", e);
        }

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
        } catch (IOException e) {
            disconnect(connection);
            throw new RuntimeException("could not construct request body", e);
        }

        return connection;
    }

    private static HttpResponse readResponse(HttpURLConnection connection) {
        InputStream inputStream = null;
        try {
            int code = connection.getResponseCode();
            // Only 200 to 299 count as success; for example, a 404 or 500 returns code 3 without
            // reading any body.
            if (code >= 200 && code < 300) {
                inputStream = connection.getInputStream();
            } else {
                return errorResponse(3);
            }

            // A 2xx response with an empty body gives an empty string rather than an error.
            String body = readStream(inputStream);
            HttpResponse response = new HttpResponse();
            response.body = body;
            return response;
        } catch (Exception e) {
            return errorResponse(1);
        } finally {
            closeQuietly(inputStream);
        }
    }

    private static String readStream(InputStream inputStream) throws IOException {
        BufferedInputStream bis = null;
        InputStreamReader isr = null;

        try {
            bis = new BufferedInputStream(inputStream);
            // No charset is given, so the bytes are decoded with the platform's default charset.
            isr = new InputStreamReader(bis);

            StringBuilder sb = new StringBuilder();
            // Reads up to 2048 chars at a time and appends only the l chars actually read on each
            // pass.
            int bufferSize = 2 * 1024;
            char[] buffer = new char[bufferSize];
            int l;
            while ((l = isr.read(buffer)) != -1) {
                sb.append(buffer, 0, l);
            }
            return sb.toString();
        } finally {
            closeQuietly(bis);
            closeQuietly(isr);
        }
    }

    /**
     * The body stays null, so callers tell failures apart by a non-null error.
     */
    private static HttpResponse errorResponse(int code) {
        HttpResponse response = new HttpResponse();
        response.error = new ErrorInfo(code);
        return response;
    }

    /**
     * With no callback the response is dropped. Otherwise exactly one of onError or onResponse
     * runs, chosen by whether error is set.
     */
    private void deliver(final Request request, final HttpResponse response) {
        final ResponseCallback callback = request.getCallback();
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (response.error != null) {
                        callback.onError(response.error);
                    } else {
                        callback.onResponse(response);
                    }
                }
            });
        }
    }

    private static void disconnect(URLConnection connection) {
        // The null check lets callers pass a connection that was never opened.
        if (connection != null && connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
    }

    private static void closeQuietly(Closeable closeable)
    {
        // Close failures are ignored so that cleanup never replaces the result already computed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
