// Stand-in for data transport's logging helper (obfuscated h_2), merged with an init callback.
package com.google.android.gms.internal.auth;

import android.util.Log;

public class h_2 {
    public volatile Throwable failure;
    public volatile Object loaded;

    public void n(Throwable error) {
        failure = error;
    }

    public void onLoaded(Object repo) {
        loaded = repo;
    }

    /**
     * Always truncates to 23 characters; data transport does so only below API 26.
     */
    public static String j(String tag) {
        String full = "TRuntime." + tag;
        return full.length() > 23 ? full.substring(0, 23) : full;
    }

    public static void d(String tag, String format, Object arg) {
        String logTag = j(tag);
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }

    public static void e(String tag, String message, Throwable error) {
        String logTag = j(tag);
        if (Log.isLoggable(logTag, Log.ERROR)) {
            Log.e(logTag, message, error);
        }
    }
}
