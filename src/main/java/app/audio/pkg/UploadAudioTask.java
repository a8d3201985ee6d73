/*
 * Starts the upload of the finished recording. It builds an upload media descriptor from the
 * activity's userId and recordPath and wraps it with the two uploading progress texts. It then
 * passes this to SiScript.instance.startUpload, with the activity's networkMediaListener as the
 * listener.
 */
package app.audio.pkg;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.NetworkMedia;
import ai.cyvato.si_script.bean.common.OssOptBean;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

public final class UploadAudioTask implements Runnable {
    public final RecordBraleViaActivity activity;

    @Override
    public final void run() {
        NetworkMedia networkMedia = NetworkMedia.buildUploadAudioAutoSuffix(activity.userId, activity.recordPath);
        OssOptBean optBean = new OssOptBean(networkMedia, true,
                activity.getString(R.string.tv_uploading),
                activity.getString(R.string.tv_uploading_audio_pkg),
                null, null);
        SiScript.instance.startUpload(activity.networkMediaListener, optBean);
    }

    public UploadAudioTask(RecordBraleViaActivity activity) {
        this.activity = activity;
    }
}
