package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the NUI SDK's asset helper (CommonUtils). The SDK's own model assets don't exist
 * here; its workspace directory is made so that the rest of the set-up finds it.
 */
public class CommonUtils {

    public static String getModelPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "asr_my";
    }

    public static boolean copyAssetsData(Context context) {
        File workspace = new File(getModelPath(context));
        return workspace.isDirectory() || workspace.mkdirs();
    }
}
