/*
 * Seeds a DiskCache from the files already in its directory, recording each file's modification
 * time as its access time and then setting the byte total and file count.
 */
package app.login.util;

import java.io.File;

public class CacheScanner implements Runnable {
    public final ACache.DiskCache cache;

    public CacheScanner(ACache.DiskCache diskCache) {
        this.cache = diskCache;
    }

    @Override
    public void run() {
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // set.
        File[] listFiles = this.cache.dir.listFiles();
        if (listFiles != null) {
            int length = listFiles.length;
            int i = 0;
            int size = 0;
            while (i < length) {
                File file = listFiles[i];
                size = (int) (((long) size) + file.length());
                i++;
                this.cache.sizes.put(file, Long.valueOf(file.lastModified()));
            }
            // The sum is held as an int while files are added.
            this.cache.totalSize.set((long) size);
            this.cache.fileCount.set(listFiles.length);
        }
    }
}
