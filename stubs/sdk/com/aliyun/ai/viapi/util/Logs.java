package com.aliyun.ai.viapi.util;

import android.util.Log;

/**
 * Stand-in for the Aliyun VIAPI SDK's logger (Logs).
 */
public class Logs {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
