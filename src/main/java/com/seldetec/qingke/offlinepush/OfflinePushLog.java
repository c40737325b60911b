/*
 * Thin wrapper over android.util.Log that adds a shared prefix to every tag, so that all
 * offline-push log lines can be filtered together.
 */
package com.seldetec.qingke.offlinepush;

import android.util.Log;

public class OfflinePushLog {
    private final static String PRE = "TUIOfflinePush-";

    /**
     * Builds the tag by prepending PRE, so the tag "Manager" is logged as
     * "TUIOfflinePush-Manager".
     */
    private static String mixTag(String tag) {
        return PRE + tag;
    }

    public static void v(String tag, String s) {
        Log.v(mixTag(tag), s);
    }

    public static void d(String tag, String s) {
        Log.d(mixTag(tag), s);
    }

    public static void i(String tag, String s) {
        Log.i(mixTag(tag), s);
    }

    public static void w(String tag, String s) {
        Log.w(mixTag(tag), s);
    }

    public static void e(String tag, String s) {
        Log.e(mixTag(tag), s);
    }

}
