/*
 * Progress listener for the partner web screen. When a batch network task reports DONE, it copies
 * the image at the activity's local path into the media store as a PNG and reports the outcome by
 * toast. On ERR it only toasts a failure; other progress states do nothing.
 */
package app.partner.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum;
import ai.cyvato.si_script.ui.activity.partner.PartnerWebActivity;

import app.batch.progress.BatchProgressListener;
import app.login.util.TimeUtils;
import app.media.MediaUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Objects;

public final class PartnerQrcodeSaveCallback implements BatchProgressListener {
    public final PartnerWebActivity activity;

    public PartnerQrcodeSaveCallback(PartnerWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(BatchNetworkProgressEnum progressEnum, NetworkTask task) {
        PartnerWebActivity activity2 = this.activity;
        Objects.requireNonNull(activity2);
        if (BatchNetworkProgressEnum.DONE == progressEnum) {
            FileInputStream fileInputStream = null;
            try {
                File file = new File(activity2.localImagePath);
                fileInputStream = new FileInputStream(file);
                // The saved name is generated by TimeUtils from this prefix and a .png suffix.
                String fileName = "Studio_";
                if (MediaUtil.insertMediaFromStream(activity2.activity, TimeUtils.generateFileName(fileName, ".png"), fileInputStream, "image/png") != null) {
                    // The local file is deleted only when the insert returns non-null, so a failed
                    // save leaves it on disk.
                    file.delete();
                    MediaUtil.showToast(activity2.getString(R.string.tv_kol_save_qrcode_toast));
                } else {
                    MediaUtil.showToast(activity2.getString(R.string.tv_guide_video_save_pic_fail));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            SiScript.progressManager.dismissDialogs();
        } else if (BatchNetworkProgressEnum.ERR == progressEnum) {
            MediaUtil.showToast(activity2.getString(R.string.tv_guide_video_save_pic_fail));
        }
    }
}
