package com.cyvato.videoopt;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the vendor's video library (com.cyvato.videoopt.VideoUtil, native code that no
 * registry serves), which fetches an online video and extracts its sound track as WAV. This
 * machine has no video decoder, so the stand-in fetches the media and accepts it when it already
 * is WAV audio; any other media ends with an error status. Progress and the result go to the
 * listener from the download thread.
 */
public class VideoUtil {

    private static final String TAG = "VideoUtil";

    public interface Listener {
        /** Bytes fetched so far and in all (-1 when the server does not say). */
        default void onProgress(long progress, long total) {
        }

        /** Status 0 with the WAV path, or a negative status with a null path. */
        default void onFinish(int status, String path) {
        }
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts fetching url into outPath; returns -1 at once for a missing url or path, else 0.
     */
    public int downloadAudio(String url, String outPath) {
        if (url == null || url.isEmpty() || outPath == null) {
            return -1;
        }
        new Thread(() -> {
            int status = fetch(url, outPath);
            Listener l = listener;
            if (l != null) {
                l.onFinish(status, status == 0 ? outPath : null);
            }
        }, "video_audio").start();
        return 0;
    }

    /**
     * Starts taking the sound track of a local video into outPath; returns -1 at once for a
     * missing file, else 0.
     */
    public int extractAudio(String videoPath, String outPath) {
        if (videoPath == null || !new File(videoPath).isFile() || outPath == null) {
            return -1;
        }
        new Thread(() -> {
            int status = copyWav(videoPath, outPath);
            Listener l = listener;
            if (l != null) {
                l.onFinish(status, status == 0 ? outPath : null);
            }
        }, "video_audio").start();
        return 0;
    }

    private int copyWav(String videoPath, String outPath) {
        File in = new File(videoPath);
        try (InputStream is = new java.io.FileInputStream(in); OutputStream os = new FileOutputStream(outPath)) {
            byte[] buffer = new byte[8192];
            int n = is.read(buffer);
            if (n < 4 || buffer[0] != 'R' || buffer[1] != 'I' || buffer[2] != 'F' || buffer[3] != 'F') {
                Log.e(TAG, "no decoder for " + videoPath);
                os.close();
                new File(outPath).delete();
                return -3;
            }
            long done = 0;
            do {
                os.write(buffer, 0, n);
                done += n;
                Listener l = listener;
                if (l != null) {
                    l.onProgress(done, in.length());
                }
            } while ((n = is.read(buffer)) > 0);
            return 0;
        } catch (IOException e) {
            Log.e(TAG, "extract " + videoPath, e);
            return -2;
        }
    }

    private int fetch(String url, String outPath) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                Log.e(TAG, "fetch " + url + ": HTTP " + connection.getResponseCode());
                return -2;
            }
            long total = connection.getContentLengthLong();
            File out = new File(outPath);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            byte[] head = new byte[4];
            int headLength = 0;
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    for (int i = 0; i < n && headLength < 4; i++) {
                        head[headLength++] = buffer[i];
                    }
                    os.write(buffer, 0, n);
                    done += n;
                    Listener l = listener;
                    if (l != null) {
                        l.onProgress(done, total);
                    }
                }
            }
            if (headLength < 4 || head[0] != 'R' || head[1] != 'I' || head[2] != 'F' || head[3] != 'F') {
                Log.e(TAG, "no decoder for the media at " + url);
                out.delete();
                return -3;
            }
            return 0;
        } catch (IOException e) {
            Log.e(TAG, "fetch " + url, e);
            return -2;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
