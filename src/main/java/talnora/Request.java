/*
 * Describes one GET call: a URL made of a base address plus a path, a parameter map that starts
 * with common app and device values, and a callback. Caller params are added after the common
 * ones, so a caller key such as "_locale" replaces the shared value. send hands the request to the
 * shared dispatcher, which calls buildUrl on its background thread.
 */
package talnora;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class Request {

    private String url;

    private ResponseCallback callback;

    private Map<String, Object> params;

    /**
     * Read once when the class loads, so creating the debug marker file later has no effect until
     * the process restarts. The talnora.baseUrl system property points requests at another server.
     */
    private static final String baseUrl = System.getProperty("talnora.baseUrl", DebugMode.isDebug() ?
            "https://api-debug.adserver.example/v1/" : "https://api.adserver.example/v1/");

    public static Request create(Context context, String path,
                                 Map<String, Object> params,
                                 ResponseCallback callback) {
        return new Request(context, path, params, callback);
    }

    private Request(Context context, String path, Map<String, Object> params, ResponseCallback callback) {
        // path is appended as is. The base ends with a slash, so a path starting with one would
        // produce a double slash.
        url = baseUrl + path;
        this.params = buildCommonParams(context);
        if (params != null) {
            this.params.putAll(params);
        }
        this.callback = callback;
    }

    private Map<String, Object> buildCommonParams(Context context) {
        Map<String, Object> map = new HashMap<String, Object>();

        // Every value must be non-null, because buildUrl calls toString on each. A null user id
        // would throw there, inside the dispatcher, and reach the callback as error code 1.
        map.put("_userId", UserIdProvider.getInstance(context).getUserId());
        map.put("_appPkgName", AppInfo.getPackageName(context));
        map.put("_appVersion", AppVersion.VERSION);
        map.put("_installTime", AppInfo.getInstallTime(context));
        map.put("_updateTime", AppInfo.getUpdateTime(context));
        map.put("_deviceModel", android.os.Build.MODEL);
        map.put("_androidVersion", android.os.Build.VERSION.SDK_INT);
        map.put("_locale", AppInfo.getLocale(context));

        return map;
    }

    final String buildUrl() {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Each value becomes a string through toString and is percent-encoded by the
                // builder. Because the map is a HashMap, the order of the query parameters is not
                // fixed.
                builder.appendQueryParameter(e.getKey(), e.getValue().toString());
            }
        }

        return builder.build().toString();
    }

    public ResponseCallback getCallback() {
        return this.callback;
    }

    /**
     * Execute the request.
     * The response callback will be executed in main thread.
     */
    public void send(Context context) {
        RequestDispatcher.getInstance(context).dispatch(this);
    }

    @Override
    public String toString() {
        return "Request[path=" + url + "params=" + params;
    }
}
