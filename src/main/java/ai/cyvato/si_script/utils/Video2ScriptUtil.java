/*
 * Produces a .wav file from either a remote audio URL or a local video through VideoUtil, and
 * reports progress and completion back through the given view. The constructor installs a
 * VideoUtil listener. Progress goes into AudioProgressRunnable, and the finish callback goes
 * through notifyAudioFinish, which logs the status and posts an AudioFinishRunnable. downloadAudio
 * and extractAudio share the same steps: clear the old output, start the work, and report status
 * -1 with a null path when VideoUtil returns a negative value. The Scene argument is accepted but
 * not kept.
 */
package ai.cyvato.si_script.utils;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;
import android.view.View;

import app.ui.dialog.AudioParseDialog;
import app.login.util.AudioFinishRunnable;

import com.cyvato.videoopt.VideoUtil;

import java.io.File;
import app.login.util.AudioProgressRunnable;

public class Video2ScriptUtil {

    public final BaseActivity activity;
    public final View view;
    public AudioParseDialog dialog;
    public VideoUtil videoUtil;
    public final ConversionListener listener;

    public Video2ScriptUtil(BaseActivity activity, View view, Scene scene, AudioParseDialog dialog, ConversionListener listener) {
        this.activity = activity;
        this.view = view;
        this.listener = listener;
        videoUtil = new VideoUtil();
        this.dialog = dialog;
        // Both callbacks go through view.post, so the runnables run on the view's UI thread
        // whatever thread VideoUtil calls from.
        videoUtil.setListener(new VideoUtil.Listener() {
            @Override
            public void onProgress(long progress, long total) {
                view.post(new AudioProgressRunnable(Video2ScriptUtil.this, progress, total));
            }

            @Override
            public void onFinish(int status, String path) {
                notifyAudioFinish(status, path);
            }
        });
    }

    public void downloadAudio(String audioUrl, String scriptsDirPath) {
        // the extracted audio is written next to the given path with a .wav suffix
        String outputAudioPath = scriptsDirPath + ".wav";
        File outAudioFile = new File(outputAudioPath);
        // An earlier file at the same path is removed before the new run writes to it.
        if (outAudioFile.exists()) {
            outAudioFile.delete();
        }
        int downloadAudio = videoUtil.downloadAudio(audioUrl, outputAudioPath);
        // A negative return is sent through notifyAudioFinish as status -1 with a null path, the
        // same route a normal finish takes.
        if (downloadAudio < 0) {
            notifyAudioFinish(-1, null);
        }
    }


    /**
     * False once the screen is closing, so late results are dropped.
     */
    public final boolean isActive() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The sound track of a local video, written next to scriptsDirPath as .wav like downloadAudio.
     */
    public void extractAudio(String videoPath, String scriptsDirPath) {
        String outputAudioPath = scriptsDirPath + ".wav";
        File outAudioFile = new File(outputAudioPath);
        if (outAudioFile.exists()) {
            outAudioFile.delete();
        }
        // A negative result is reported like a download failure, as status -1 with no path.
        if (videoUtil.extractAudio(videoPath, outputAudioPath) < 0) {
            notifyAudioFinish(-1, null);
        }
    }

    public final boolean isDialogShowing() {
        // A null dialog counts as not showing.
        return dialog != null && dialog.isShowing();
    }

    public void clearListener() {
        // Passing null to setListener replaces the callbacks installed in the constructor.
        if (videoUtil != null) {
            videoUtil.setListener(null);
        }
    }

    public final void notifyAudioFinish(int status, String wavPath) {
        // A null path is logged as the word "empty".
        Log.d("Video2ScriptUtil", "toAudioFinish," + status + "," + (wavPath != null ? wavPath : "empty"));
        view.post(new AudioFinishRunnable(this, status, wavPath));
    }

    public interface ConversionListener {
        void onProgress(long progress, long total, Object[] args);

        void onFinish(int status, String path, Object[] args);
    }

    /**
     * The sources a conversion can start from.
     */
    public enum Scene {
        CHOOSE_LOCAL_VIDEO,
        CHOOSE_ONLINE_VIDEO,
        CHOOSE_LOCAL_AUDIO
    }
}
