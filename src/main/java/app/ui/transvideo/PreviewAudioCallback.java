/*
 * Decides the next step once audio conversion ends for the video preview screen, in the same order
 * as OnlineAudioCallback but keyed on isPaused and asrReady. It returns early, only logging,
 * unless loadingDialog exists and is showing. On success with a non-empty path, isPaused uploads
 * the audio and asrReady queues RecognizeFileTask on asrRecognizer's handler. If neither flag is
 * set, it dismisses loading and toasts tv_asr_init_error. Unlike the online version, it calls the
 * dialog and toast directly instead of posting, and it keeps no submitting flag.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.NetworkMedia;
import ai.cyvato.si_script.bean.common.OssOptBean;
import ai.cyvato.si_script.ui.activity.trans2script.VideoPreviewActivity;
import ai.cyvato.si_script.utils.Video2ScriptUtil;

import android.text.TextUtils;
import android.util.Log;

import app.asr.FileTransRecognizer;
import app.asr.RecognizeFileTask;
import app.media.MediaUtil;

public class PreviewAudioCallback implements Video2ScriptUtil.ConversionListener {
    public final VideoPreviewActivity activity;

    public PreviewAudioCallback(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(int code, String path, Object[] objects) {
        // Only code 0 is a success; a non-zero code with a valid path still takes the failure
        // branch.
        boolean success = code == 0 ? true : false;
        boolean shouldExecute = false;
        Log.d(activity.TAG, success + "," + (path != null ? path : "empty"));
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            shouldExecute = true;
        }
        if (!shouldExecute) {
            Log.d(activity.TAG, "toAudioFinish return");
            return;
        }
        if (success && !TextUtils.isEmpty(path)) {
            if (activity.isPaused) {
                String userId = MediaUtil.getUserInfo().userId;
                // An empty user id toasts and skips the upload, leaving the loading dialog shown.
                if ("".equals(userId)) {
                    MediaUtil.showToastRes(activity.activity, R.string.tv_user_id_empty);
                } else {
                    NetworkMedia media = NetworkMedia.buildUploadAudioAutoSuffix(userId, path);
                    OssOptBean ossOpt = new OssOptBean(media, true);
                    SiScript.instance.startUpload(activity, ossOpt);
                }
            } else if (activity.asrReady) {
                activity.loadingDialog.setShowProgress(false);
                FileTransRecognizer asrRecognizer = activity.asrRecognizer;
                asrRecognizer.handler.post(new RecognizeFileTask(asrRecognizer, path));
            } else {
                activity.dismissLoading();
                MediaUtil.showToastRes(activity.activity, R.string.tv_asr_init_error);
            }
        } else {
            activity.dismissLoading();
            // The failure text is resolved with getString and passed to showToast, rather than
            // through showToastRes as the other branches do.
            MediaUtil.showToast(activity.getString(R.string.tv_download_audio_fail));
        }
    }


    @Override
    public void onProgress(long progress, long max, Object[] objects) {
    }
}
