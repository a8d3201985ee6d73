/*
 * Decides the next step once audio conversion ends for the online-video screen. A result that
 * arrives after the progress dialog is gone is only logged. On success with a non-empty path,
 * there are three outcomes. In voiceMode the audio is uploaded under the user's id via SiScript.
 * Otherwise, a set finished flag queues recognition on speechClient's handler, and an unset one
 * posts DismissAsrErrorTask. A failure posts DownloadAudioErrorTask, and submitting is cleared on
 * every branch.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.NetworkMedia;
import ai.cyvato.si_script.bean.common.OssOptBean;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;
import ai.cyvato.si_script.utils.Video2ScriptUtil;

import android.text.TextUtils;
import android.util.Log;

import app.asr.FileTransRecognizer;
import app.asr.RecognizeFileTask;
import app.media.MediaUtil;

public class OnlineAudioCallback implements Video2ScriptUtil.ConversionListener {
    public final ChooseOnlineVideoActivity activity;

    public OnlineAudioCallback(ChooseOnlineVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(int code, String path, Object[] objects) {
        // Only code 0 counts as success; any other code, even with a path, goes to the
        // download-failure branch.
        boolean success = code == 0 ? true : false;
        Log.d(activity.TAG, success + "," + (path != null ? path : "empty"));
        if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
            Log.d(activity.TAG, "toAudioFinish return");
        } else if (success && !TextUtils.isEmpty(path)) {
            if (activity.voiceMode) {
                String userId = MediaUtil.getUserInfo().userId;
                // An empty user id toasts tv_user_id_empty and skips the upload, and the progress
                // dialog stays shown.
                if ("".equals(userId)) {
                    MediaUtil.showToastRes(activity.activity, ai.cyvato.si_script.R.string.tv_user_id_empty);
                } else {
                    NetworkMedia media = NetworkMedia.buildUploadAudioAutoSuffix(userId, path);
                    OssOptBean ossOpt = new OssOptBean(media, true);
                    SiScript.instance.startUpload(activity, ossOpt);
                }
            } else if (activity.finished) {
                // Progress display is switched off, and RecognizeFileTask then runs later on the
                // recognizer's handler instead of inside this callback.
                activity.progressDialog.setShowProgress(false);
                FileTransRecognizer speechClient = activity.speechClient;
                speechClient.handler.post(new RecognizeFileTask(speechClient, path));
            } else {
                // Error paths post through urlEditText, so the dialog and toast calls run on the
                // main thread.
                activity.urlEditText.post(new DismissAsrErrorTask(activity));
            }
        } else {
            activity.urlEditText.post(new DownloadAudioErrorTask(activity));
        }
        activity.submitting = false;
    }

    @Override
    public void onProgress(long progress, long max, Object[] objects) {

    }
}
