package app.ui.callback;

import ai.cyvato.si_script.SiScript;

import android.util.Log;

import app.media.MediaUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Keeps a recording that was not handed back to a caller: copies the file into the shared audio
 * collection. Runs on its own thread; a missing file is skipped.
 */
public class AudioSaveTask implements Runnable {

    public final String path;

    public AudioSaveTask(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            MediaUtil.insertMediaFromStream(SiScript.instance, file.getName(), in, "audio/x-wav");
        } catch (Exception e) {
            Log.e("AudioSaveTask", "save " + path, e);
        }
    }
}
