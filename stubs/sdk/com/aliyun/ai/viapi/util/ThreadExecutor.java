package com.aliyun.ai.viapi.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Aliyun VIAPI SDK's thread helper (ThreadExecutor).
 */
public class ThreadExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
