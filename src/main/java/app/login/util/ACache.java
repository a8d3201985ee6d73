/*
 * Caches strings in files under the app cache directory, keeping one ACache per directory and
 * process id. A key maps to a file named by the hash of the key, joined with the current user id
 * when one is set. DiskCache keeps each file's last access time in sizes, plus running byte and
 * file totals. Before each write it evicts the least recently stamped files until the count and
 * byte limits fit, and a background CacheScanner fills this state from files already on disk.
 * Reads join the file's lines, delete entries that MediaUtil.isLicenseExpired rejects, and may
 * strip a prefix ending at the first space.
 */
package app.login.util;

import android.content.Context;
import android.os.Process;

import app.media.MediaUtil;
import app.text.TextHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ACache {
    /**
     * Keyed by the cache directory's absolute path, an underscore and the process id; get reads
     * and fills it without locking.
     */
    public static Map<String, ACache> instances = new HashMap();
    public DiskCache cache;

    public class DiskCache {
        public final long maxSize;
        public final int maxCount;
        /**
         * Despite its name, maps each tracked file to its last access time in milliseconds;
         * evictOldest removes the file with the smallest value.
         */
        public final Map<File, Long> sizes = Collections.synchronizedMap(new HashMap());
        public final AtomicInteger fileCount;
        public File dir;
        public final AtomicLong totalSize;

        public DiskCache(File dir, long maxSize, int maxCount) {
            this.dir = dir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            // The scanner runs on its own thread, so sizes and totals stay empty until it
            // finishes, and its final set replaces any counts added meanwhile.
            new Thread(new CacheScanner(this)).start();
        }

        /**
         * Returns the evicted file's length for the caller to subtract from totalSize, or 0 when
         * nothing is tracked. The entry is dropped even if the delete fails, and the length is
         * still returned.
         */
        public final long evictOldest() {
            if (this.sizes.isEmpty()) {
                return 0;
            }
            Long l = null;
            File file = null;
            Set<Map.Entry<File, Long>> entrySet = this.sizes.entrySet();
            // A synchronized map must be locked by hand while its entry set is iterated; other
            // threads calling put or remove wait until the scan ends.
            synchronized (this.sizes) {
                for (Map.Entry<File, Long> entry : entrySet) {
                    if (file == null) {
                        file = entry.getKey();
                        l = entry.getValue();
                    } else {
                        Long l2 = entry.getValue();
                        if (l2.longValue() < l.longValue()) {
                            file = entry.getKey();
                            l = l2;
                        }
                    }
                }
            }
            // The length is read before the delete, since a deleted file reports 0.
            long length = file.length();
            file.delete();
            this.sizes.remove(file);
            return length;
        }

        /**
         * First evicts until one more file fits maxCount, then until this file's length fits
         * maxSize, stopping early if nothing is left to evict. For example, at a 50000000 cap with
         * 49990000 used, a 20000-byte file forces eviction down to 49980000. Finally it stamps the
         * access time.
         */
        public static void recordFile(DiskCache diskCache, File file) {
            while (diskCache.fileCount.get() + 1 > diskCache.maxCount && !diskCache.sizes.isEmpty()) {
                diskCache.totalSize.addAndGet(-diskCache.evictOldest());
                diskCache.fileCount.addAndGet(-1);
            }
            diskCache.fileCount.addAndGet(1);
            long length = file.length();
            while (diskCache.totalSize.get() + length > diskCache.maxSize && !diskCache.sizes.isEmpty()) {
                diskCache.totalSize.addAndGet(-diskCache.evictOldest());
            }
            diskCache.totalSize.addAndGet(length);
            // The same timestamp goes to the file's modification time and to the map, so a later
            // scan rebuilds the same access order.
            Long valueOf = Long.valueOf(System.currentTimeMillis());
            file.setLastModified(valueOf.longValue());
            diskCache.sizes.put(file, valueOf);
        }

        public final File fileFor(String str) {
            String userId = MediaUtil.getUserInfo().userId;
            // For key "token" and user id "42" the name source is "token_42"; with no user id it
            // is just "token".
            String str2 = userId != null ? TextHelper.concatThree(str, "_", userId) : str;
            // The file name is the decimal String.hashCode of that source, which may be negative;
            // keys with equal hash codes map to the same file.
            return new File(this.dir, "" + str2.hashCode());
        }

        /**
         * Looking up a key stamps the file and adds it to sizes even when the file does not exist.
         */
        public final File getFile(String str) {
            File fileFor = fileFor(str);
            Long valueOf = Long.valueOf(System.currentTimeMillis());
            fileFor.setLastModified(valueOf.longValue());
            this.sizes.put(fileFor, valueOf);
            return fileFor;
        }
    }

    public ACache(File file, long j, int i) {
        // Fails fast when the directory is missing and cannot be created.
        if (!file.exists() && !file.mkdirs()) {
            throw new RuntimeException(TextHelper.newBuilderFrom("can't make dirs in ").append(file.getAbsolutePath()).toString());
        }
        this.cache = new DiskCache(file, j, i);
    }

    public static ACache get(Context context) {
        File file = new File(context.getCacheDir(), "ACache");
        Map map = instances;
        StringBuilder stringBuilder = new StringBuilder();
        // The lookup uses getAbsoluteFile and the store below uses getAbsolutePath; both render
        // the same path, so the keys match.
        stringBuilder.append(file.getAbsoluteFile());
        stringBuilder.append("_");
        stringBuilder.append(Process.myPid());
        ACache aCache = (ACache) map.get(stringBuilder.toString());
        if (aCache == null) {
            // Default limits are 50000000 bytes and no practical file-count cap.
            aCache = new ACache(file, 50000000, Integer.MAX_VALUE);
            map = instances;
            stringBuilder = new StringBuilder();
            stringBuilder.append(file.getAbsolutePath());
            stringBuilder.append("_");
            stringBuilder.append(Process.myPid());
            map.put(stringBuilder.toString(), aCache);
        }
        return aCache;
    }

    public void put(String str, String str2) {
        File fileFor = this.cache.fileFor(str);
        // Overwriting an existing entry first removes its old length and count, because recordFile
        // adds the new file as if it were fresh.
        if (fileFor.exists()) {
            this.cache.totalSize.addAndGet(-fileFor.length());
            this.cache.fileCount.addAndGet(-1);
        }
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(fileFor), 1024);
            bufferedWriter.write(str2);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.flush();
                    bufferedWriter.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            // Runs in finally, so the file is recorded even when opening or writing failed.
            DiskCache.recordFile(this.cache, fileFor);
        }
    }

    public String getAsString(String str) {
        // Uses getFile rather than fileFor, so each read also refreshes the entry's access time.
        File file = this.cache.getFile(str);
        if (!file.exists()) {
            return null;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            String str2 = "";
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Lines are joined with no separator, so line breaks in the stored value are lost
                // on read.
                str2 = str2 + readLine;
            }
            // Content that isLicenseExpired rejects deletes the file and reads as a miss.
            if (MediaUtil.isLicenseExpired(str2)) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.cache.getFile(str).delete();
                return null;
            }
            if (str2 != null && MediaUtil.hasDotSpaceHeader(str2.getBytes())) {
                // Character 32 is the space: for "abc hello" the result is "hello", the text after
                // the first space.
                str2 = str2.substring(str2.indexOf(32) + 1, str2.length());
            }
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return str2;
        } catch (IOException e) {
            e.printStackTrace();
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
    }
}
