/*
 * Hands out one shared dispatcher, created as an HttpRequestDispatcher on first use; the Context
 * argument is not used.
 */
package talnora;

import android.content.Context;

public abstract class RequestDispatcher {
    private static RequestDispatcher instance;

    public static RequestDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new HttpRequestDispatcher();
        }
        return instance;
    }

    public abstract void dispatch(Request request);
}
