package com.bytedance.labcv.core.effect;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the ByteDance effect demo's resource paths (EffectResourceHelper): where the
 * effect resources are unpacked (see UnzipTask).
 */
public class EffectResourceHelper {
    private final File root;

    public EffectResourceHelper(Context context) {
        root = new File(context.getFilesDir(), "resource");
    }

    public String getComposePath(String node) {
        return new File(new File(root, "ComposeMakeup.bundle"), node).getAbsolutePath();
    }
}
