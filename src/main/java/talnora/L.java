/*
 * Logs through android.util.Log under ImageLoader.TAG. verbose prints only when debug is enabled,
 * and every method prints only while logEnabled is set. Messages are formatted only when arguments
 * are given, and an exception adds its stack trace.
 */
package talnora;

import android.util.Log;

public final class L {
    /**
     * volatile so that setDebug from one thread is seen by loggers running on other threads.
     */
    private static volatile boolean debugEnabled = false;
    private static volatile boolean logEnabled = true;

    public static void setDebug(boolean debug) {
        debugEnabled = debug;
    }

    public static void verbose(String message, Object... args) {
        if(debugEnabled) {
            // Verbose messages go out at DEBUG priority.
            println(Log.DEBUG, null, message, args);
        }

    }

    public static void info(String message, Object... args) {
        println(Log.INFO, null, message, args);
    }


    public static void warn(String message, Object... args) {
        println(Log.WARN, null, message, args);
    }

    public static void logException(Throwable ex) {
        println(Log.ERROR, ex, null);
    }

    public static void error(String message, Object... args) {
        println(Log.ERROR, null, message, args);
    }

    private static void println(int priority, Throwable ex, String message, Object... logMessageArgs) {
        if(logEnabled) {
            // With no arguments the message is passed unformatted, so a literal % in it is not
            // read as a format specifier.
            String msg = logMessageArgs.length > 0?String.format(message, logMessageArgs):message;
            if(ex != null) {
                // logException passes no message, so the exception's own message heads the entry.
                if(msg == null) {
                    msg = ex.getMessage();
                }

                msg = String.format("%1$s\n%2$s", msg, Log.getStackTraceString(ex));
            }

            Log.println(priority, ImageLoader.TAG, msg);
        }

    }
}
