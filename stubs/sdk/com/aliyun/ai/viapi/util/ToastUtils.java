package com.aliyun.ai.viapi.util;

import android.widget.Toast;

/**
 * Stand-in for the Aliyun VIAPI SDK's toast holder (ToastUtils): one toast reused for every text.
 */
public class ToastUtils {
    public static Toast toast;
}
