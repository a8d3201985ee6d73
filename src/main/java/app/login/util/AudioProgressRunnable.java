/*
 * Pushes one audio parsing progress update into Video2ScriptUtil's dialog and listener when run,
 * and only logs once the util is inactive. It sets the dialog's message and progress mode, stores
 * and shows the percentage, shows the dialog if hidden, then forwards the raw counts.
 */
package app.login.util;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.utils.Video2ScriptUtil;

import android.util.Log;

import app.ui.dialog.AudioParseDialog;

public final class AudioProgressRunnable implements Runnable {
    public final Video2ScriptUtil util;
    public final long progress;
    public final long total;

    public AudioProgressRunnable(Video2ScriptUtil video2ScriptUtil, long progress, long total) {
        this.util = video2ScriptUtil;
        this.progress = progress;
        this.total = total;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Video2ScriptUtil util = this.util;
        long progress = this.progress;
        long total = this.total;
        if (!util.isActive()) {
            Log.d("Video2ScriptUtil", "updateAudioProgress return");
        } else {
            util.dialog.setMessage(util.activity.getString(R.string.tv_parse_audio_text_ing));
            util.dialog.setShowProgress(true);
            AudioParseDialog dialog = util.dialog;
            // Multiplying by 100 before dividing keeps precision: 250 of 1000 gives 25, where
            // dividing first would give 0.
            int percent = (int) (100L * progress / total);
            dialog.progress = percent;
            // The percent is stored on the dialog first; its bar and text change only once its
            // views are initialized and it is showing.
            if (dialog.initialized && dialog.isShowing()) {
                dialog.progressBar.setProgress(percent);
                dialog.percentText.setText(dialog.context.getString(R.string.tv_percent, Integer.valueOf(percent)));
            }
            if (!util.dialog.isShowing()) {
                util.dialog.show();
            }
            Video2ScriptUtil.ConversionListener callback = util.listener;
            if (callback != null) {
                // Arguments go total first, then progress.
                callback.onProgress(total, progress, null);
            }
        }
    }
}
