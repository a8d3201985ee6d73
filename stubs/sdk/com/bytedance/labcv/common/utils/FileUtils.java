package com.bytedance.labcv.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the ByteDance effect demo's file helper (FileUtils).
 */
public class FileUtils {

    /** A new file path for a recording, in the app's external "audio" folder. */
    public static String generateAudioFile(Context context) {
        File dir = context.getExternalFilesDir("audio");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "audio");
        }
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".m4a").getAbsolutePath();
    }
}
