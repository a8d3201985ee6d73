/*
 * Delivers a finished conversion result from Video2ScriptUtil to its listener when run. If the
 * util is no longer active, it logs and reports code -1 with null text in place of the captured
 * code and text. In either case nothing is sent when the listener is null.
 */
package app.login.util;

import ai.cyvato.si_script.utils.Video2ScriptUtil;

import android.util.Log;

public final class AudioFinishRunnable implements Runnable {
    public final int code;
    public final String text;
    public final Video2ScriptUtil util;

    public AudioFinishRunnable(Video2ScriptUtil video2ScriptUtil, int code, String text) {
        this.util = video2ScriptUtil;
        this.code = code;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Video2ScriptUtil util = this.util;
        int code = this.code;
        String text = this.text;
        if (!util.isActive()) {
            Log.d("Video2ScriptUtil", "toAudioFinish return");
            Video2ScriptUtil.ConversionListener callback = util.listener;
            if (callback != null) {
                callback.onFinish(-1, null, null);
            }
        } else {
            Video2ScriptUtil.ConversionListener callback = util.listener;
            if (callback != null) {
                callback.onFinish(code, text, null);
            }
        }
    }
}
