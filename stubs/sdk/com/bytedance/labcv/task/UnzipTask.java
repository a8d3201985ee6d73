package com.bytedance.labcv.task;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Stand-in for the ByteDance effect demo's resource task (UnzipTask): copies an asset folder of
 * effect resources into the app's files folder off the main thread. The result is false when
 * the folder is missing or a copy fails.
 */
public class UnzipTask extends AsyncTask<String, Void, Boolean> {

    public interface IUnzipViewCallback {
        Context getContext();

        void onStartTask();

        void onEndTask(boolean result);
    }

    private final WeakReference<IUnzipViewCallback> callback;
    private final Context context;

    public UnzipTask(IUnzipViewCallback callback) {
        this.callback = new WeakReference<>(callback);
        this.context = callback.getContext().getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
        IUnzipViewCallback cb = callback.get();
        if (cb != null) {
            cb.onStartTask();
        }
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        try {
            return copy(context.getAssets(), paths[0], context.getFilesDir());
        } catch (IOException e) {
            Log.e("UnzipTask", "copy " + paths[0] + " failed: " + e.getMessage());
            return false;
        }
    }

    private static boolean copy(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            new File(target, path).mkdirs();
            for (String child : children) {
                copy(assets, path + "/" + child, target);
            }
            return true;
        }
        try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(new File(target, path))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        IUnzipViewCallback cb = callback.get();
        if (cb != null) {
            cb.onEndTask(result);
        }
    }
}
