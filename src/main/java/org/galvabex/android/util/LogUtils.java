/*
 * Static error logger behind a debug switch. DEBUG starts false, so nothing is logged until
 * init(String) or init with true is called. The overload with a tag argument appends that tag to
 * the global tag.
 */
package org.galvabex.android.util;

import android.util.Log;

/**
 * Log工具类，开发调试日志使用
 *
 */
public class LogUtils {

    private static String mTAG = "小明";
    private static boolean DEBUG;

    public static void init(String TAG) {
        DEBUG = true;
        mTAG = TAG;
    }

    public static void init(boolean debug) {
        DEBUG = debug;
    }

    public static void init(String TAG, boolean debug) {
        DEBUG = debug;
        mTAG = TAG;
    }

    public static void e(String msg) {
        e(mTAG, msg, null);
    }

    public static void e(String msg, Throwable e) {
        e(mTAG, msg, e);
    }

    public static void e(String TAG, String msg) {
        // The tag is appended to the global tag: with a global tag "App" and tag "Net", the log
        // tag becomes "AppNet".
        e(mTAG + TAG, msg, null);
    }

    private static void e(String tag, String msg, Throwable e) {
        if (DEBUG) {
            Log.e(tag, msg, e);
        }
    }
}
