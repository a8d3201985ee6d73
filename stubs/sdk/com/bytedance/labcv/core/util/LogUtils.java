package com.bytedance.labcv.core.util;

import android.util.Log;

/**
 * Stand-in for the ByteDance effect demo's logger (LogUtils).
 */
public class LogUtils {
    public static void e(String msg) {
        Log.e("labcv", msg);
    }
}
