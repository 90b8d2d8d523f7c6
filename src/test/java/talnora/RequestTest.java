/*
 * Tests Request against a local HTTP server that records each query string and answers with fixed
 * JSON. The base URL is pointed at that server through the talnora.baseUrl system property. The
 * test checks the common parameters added to every request, the body delivered to onResponse,
 * error code 3 for a path with no handler, and error code 1 once the server is stopped. The send
 * helper runs each request and blocks until its callback arrives.
 */
package talnora;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sendsCommonParamsAndReportsErrors() throws Exception {
        final AtomicReference<String> query = new AtomicReference<String>();
        // Port 0 makes the system pick a free port, which is read back from getAddress() below.
        // Backlog 0 uses the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The raw query keeps its percent-encoding, and Uri decodes it later.
                query.set(exchange.getRequestURI().getRawQuery());
                byte[] body = "{\"ae\":true}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        // The only server Request ever calls here is this one.
        System.setProperty("talnora.baseUrl", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/v1/");

        assertEquals("{\"ae\":true}", send("config", Collections.<String, Object>singletonMap("_locale", "xx")));
        // A path is put in front so Uri.parse can read the parameters. For example,
        // "_locale=xx&..." becomes "/v1/config?_locale=xx&...".
        Uri uri = Uri.parse("/v1/config?" + query.get());
        assertEquals("xx", uri.getQueryParameter("_locale"));
        // Request adds these parameters on top of the ones the caller passes.
        assertEquals(app.getPackageName(), uri.getQueryParameter("_appPkgName"));
        assertEquals(AppVersion.VERSION, uri.getQueryParameter("_appVersion"));
        assertEquals(UserIdProvider.getInstance(app).getUserId(), uri.getQueryParameter("_userId"));

        // The server has no context for "missing", and null params are accepted.
        assertEquals("error 3", send("missing", null));
        // stop(0) closes the server right away, so the next request cannot connect.
        server.stop(0);
        assertEquals("error 1", send("config", null));
    }

    /**
     * Sends the request and waits for its callback, which must come on the main thread.
     */
    private String send(String path, Map<String, Object> params) throws InterruptedException {
        // Stays null until a callback fires, and that is what ends the wait loop below.
        final AtomicReference<String> result = new AtomicReference<String>();
        Request.create(app, path, params, new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                assertSame(getMainLooper(), Looper.myLooper());
                result.set(response.body);
            }

            @Override
            public void onError(ErrorInfo info) {
                result.set("error " + info.getCode());
            }
        }).send(app);
        // Waits up to 200 rounds of 20 ms, about four seconds, idling the main looper each round
        // so posted callbacks can run. Returns null if none arrived.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return result.get();
    }
}
