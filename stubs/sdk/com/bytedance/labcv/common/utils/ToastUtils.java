package com.bytedance.labcv.common.utils;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

/**
 * Stand-in for the ByteDance effect demo's toast helper (ToastUtils): a short toast in the
 * running application.
 */
public class ToastUtils {

    public static void show(String msg) {
        Log.i("ToastUtils", msg);
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (ReflectiveOperationException e) {
            Log.w("ToastUtils", "no application for the toast");
        }
    }
}
