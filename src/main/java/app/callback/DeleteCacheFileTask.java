/*
 * Deletes one cache file as a Runnable. When File.delete reports false, for example because the
 * file does not exist, it logs an error. Any exception thrown is printed rather than propagated.
 */
package app.callback;

import android.util.Log;

import java.io.File;

public final class DeleteCacheFileTask implements Runnable {

    public final String path;

    public DeleteCacheFileTask(String path) {
        this.path = path;
    }

    @Override
    public final void run() {
        try {
            if (!new File(path).delete()) {
                Log.e("123", "delete cache file error!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
