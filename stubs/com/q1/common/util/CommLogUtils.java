package com.q1.common.util;

import android.util.Log;

/** Stand-in for the maker's common library (not the real one): logs to android.util.Log. */
public class CommLogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
