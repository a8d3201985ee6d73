/*
 * Deletes the file at the given path, logging when delete returns false and printing any exception
 * instead of rethrowing it.
 */
package app.ui.callback;

import android.util.Log;

public final class CacheFileDeleter implements Runnable
{
    public final String path;
    public CacheFileDeleter(String path) { this.path = path; }
    @Override
    public void run() {
        try {
            if (!new java.io.File(path).delete()) Log.e("123", "delete cache file error!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
