/*
 * Calls video2ScriptUtil.extractAudio for the previewed video at path. The target is a file named
 * temp under the app's external "audio" files directory.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.ui.activity.trans2script.VideoPreviewActivity;

import java.io.File;

public final class PreviewAudioTask implements Runnable {
    public final VideoPreviewActivity activity;

    @Override
    public final void run() {
        activity.video2ScriptUtil.extractAudio(activity.path, activity.activity.getExternalFilesDir("audio") + File.separator + "temp");
    }

    public PreviewAudioTask(VideoPreviewActivity activity) {
        this.activity = activity;
    }
}
