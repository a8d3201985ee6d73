package com.cyvato.videoopt;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app maker's native video library (com.cyvato.videoopt.VideoUtil), which no
 * registry serves: it takes the sound out of a video file, or of a video at a URL, as a WAV file.
 * Media that is WAV already is copied as it is; other media goes through ffmpeg where the machine
 * has it, and fails (a negative return, as the library does) where it hasn't. The work runs on the
 * caller's thread; a started job ends in the listener's onFinish with status 0 and the WAV path.
 */
public class VideoUtil {
    private static final String TAG = "VideoUtil";

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Downloads the media at url, then writes its sound to outPath.
     */
    public int downloadAudio(String url, String outPath) {
        File temp = new File(outPath + ".download");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            if (connection.getResponseCode() != 200) {
                Log.e(TAG, "download " + url + ": " + connection.getResponseCode());
                return -1;
            }
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null && total > 0) {
                        listener.onProgress(done, total);
                    }
                }
            }
            return extractAudio(temp.getPath(), outPath);
        } catch (IOException e) {
            Log.e(TAG, "download " + url + ": " + e);
            return -1;
        } finally {
            temp.delete();
        }
    }

    /**
     * Writes the sound of the video at inPath to outPath as WAV.
     */
    public int extractAudio(String inPath, String outPath) {
        File in = new File(inPath);
        File out = new File(outPath);
        try {
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            if (isWav(in)) {
                Files.copy(in.toPath(), out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } else {
                Process ffmpeg = new ProcessBuilder(Arrays.asList("ffmpeg", "-y", "-loglevel", "error", "-i", inPath,
                        "-vn", "-ac", "1", "-ar", "16000", "-f", "wav", outPath)).redirectErrorStream(true).start();
                ffmpeg.getInputStream().readAllBytes();
                if (!ffmpeg.waitFor(120, TimeUnit.SECONDS) || ffmpeg.exitValue() != 0) {
                    Log.e(TAG, "ffmpeg could not read " + inPath);
                    return -2;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "extract " + inPath + ": " + e);
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
        if (listener != null) {
            listener.onFinish(0, outPath);
        }
        return 0;
    }

    private static boolean isWav(File file) throws IOException {
        if (file.length() < 12) {
            return false;
        }
        byte[] head = new byte[12];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.readFully(head);
        }
        return head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'A' && head[10] == 'V' && head[11] == 'E';
    }

    /**
     * Progress of a download in bytes, and the end of a job.
     */
    public interface Listener {
        default void onProgress(long progress, long total) {
        }

        default void onFinish(int status, String path) {
        }
    }
}
