package com.cyvato.videoopt;

import android.util.Log;

/**
 * Stand-in for the native video library that pulls the audio track of a video (local or online)
 * into a WAV file for speech recognition. Its native decoder isn't available here, so a request
 * is answered as by a library that can't decode: downloadAudio returns -1 and writes nothing.
 */
public class VideoUtil {

    /** Told of the conversion's progress by the native library; nothing to tell here. */
    public interface Listener {
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 when the conversion starts, a negative value when it can't.
     */
    public int downloadAudio(String url, String outputPath) {
        Log.w("VideoUtil", "no decoder for " + url);
        return -1;
    }
}
