package talnora;

/**
 * Callbacks for a Request; exactly one of the two runs per sent request that has a callback.
 */
public interface ResponseCallback {
    /**
     * Called when HTTP request has been executed and server has returned some response.
     * It is guaranteed that this callback is running in main thread.
     */
    void onResponse(HttpResponse response);

    /**
     * Called when error occurs, i.e., network error.
     * It is guaranteed that this callback is running in main thread.
     */
    void onError(ErrorInfo info);
}
