/*
 * Handles every click on the sound upload screen by view id: adding more audio, submitting,
 * toggling select-all, leaving delete mode and confirming deletion. Submission checks the uploaded
 * clips, joins their URLs into fileObjectKeys and checks the total audio length. It then either
 * edits an existing work order over HTTP with a loading dialog shown, or starts the sound purchase
 * or customization flow. All state read and written lives on the activity, so its adapter,
 * selectAllLayout and bars must exist before clicks arrive.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.fenrotec.DigitalSoundBatchOssOptBean;
import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.chooseaudio.AudioInfo;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.aldator.HighDigitalUploadBean;
import ai.cyvato.si_script.bean.aldator.SoundNetWorkMedia;
import ai.cyvato.si_script.bean.aldator.SoundUploadStepBean;
import ai.cyvato.si_script.ui.activity.fenrotec.DigitalSoundUploadActivity;
import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.callback.CommonConfigManager;
import app.callback.HttpClient;
import app.dialog.LoadingDialog;
import app.ui.dialog.ConfirmDialog;
import app.login.util.TouchUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.media.MediaUtil;

/**
 * Holds the activity it acts on. One instance can serve all of the screen's buttons, since it
 * branches on the view id.
 */
public final class SoundUploadClickListener implements View.OnClickListener {
    public final DigitalSoundUploadActivity activity;

    public SoundUploadClickListener(DigitalSoundUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = DigitalSoundUploadActivity.defaultValue;
        DigitalSoundUploadActivity digitalSoundUploadActivity = this.activity;
        Objects.requireNonNull(digitalSoundUploadActivity);
        // A click is handled only when TouchUtil.isFastClick() returns true; otherwise it is
        // dropped without feedback.
        if (TouchUtil.isFastClick()) {
            int id = view.getId();
            if (R.id.tv_upload_continue == id) {
                // The soundBean is put as the extra even when it is null; only submit checks it.
                Intent chooseSoundIntent = new Intent(digitalSoundUploadActivity.activity, ChooseAudioActivity.class);
                chooseSoundIntent.putExtra("INTENT_KEY_DIGITAL_SOUND_BEAN", digitalSoundUploadActivity.soundBean);
                digitalSoundUploadActivity.startActivity(chooseSoundIntent);
            } else if (R.id.tv_submit == id) {
                // Without a soundBean, submit does nothing and shows no message.
                if (digitalSoundUploadActivity.soundBean != null) {
                    List<SoundNetWorkMedia> soundNetWorkMediaList = digitalSoundUploadActivity.adapter.medias;
                    // A null or empty media list falls through to the submit_error2 toast at the
                    // end.
                    if (soundNetWorkMediaList != null && soundNetWorkMediaList.size() != 0) {
                        boolean uploading = false;
                        // Any clip with upload_status 1 blocks the whole submit with a toast; the
                        // loop stops at the first such clip.
                        Iterator<SoundNetWorkMedia> it = soundNetWorkMediaList.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                if (it.next().upload_status == 1) {
                                    uploading = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (uploading) {
                            MediaUtil.showToast(digitalSoundUploadActivity.getString(R.string.tv_sound_upload_ing_tip));
                            return;
                        }
                        String objectKeys;
                        if (soundNetWorkMediaList.size() == 0) {
                            objectKeys = "";
                        } else {
                            // Only clips with status 2 and a non-empty httpUrl are joined,
                            // separated by commas with no leading comma. For example, clips
                            // (2,"a"), (0,"x"), (2,"b") give "a,b".
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i2 = 0; i2 < soundNetWorkMediaList.size(); i2++) {
                                SoundNetWorkMedia soundNetWorkMedia = soundNetWorkMediaList.get(i2);
                                if (soundNetWorkMedia.upload_status == 2 && !TextUtils.isEmpty(soundNetWorkMedia.httpUrl)) {
                                    stringBuffer.append((stringBuffer.length() == 0 ? "" : ",") + soundNetWorkMedia.httpUrl);
                                }
                            }
                            objectKeys = stringBuffer.toString();
                        }
                        // fileObjectKeys is written before the empty check, so a failed submit
                        // still leaves an empty string on the activity.
                        digitalSoundUploadActivity.fileObjectKeys = objectKeys;
                        // When no clip qualifies, for example when every clip is still at status
                        // 0, submit stops with the submit_error toast.
                        if (TextUtils.isEmpty(objectKeys)) {
                            MediaUtil.showToast(digitalSoundUploadActivity.getString(R.string.tv_sound_upload_submit_error));
                            return;
                        }
                        int length = 0;
                        // Durations come from soundBean.mAllNetworkMediaList, not from the
                        // adapter's media list checked above, and the running sum is cast to int
                        // at each step.
                        for (AudioInfo audioInfo : digitalSoundUploadActivity.soundBean.mAllNetworkMediaList) {
                            length = (int) (audioInfo.getDuration() + length);
                        }
                        app.text.TextHelper.logDebugConcat("isTrueTotalDuring: ", length, "DigitalSoundUploadTag");
                        // Below the minimum, the tip shows CommonConfigManager.timeoutMs / 60 using
                        // integer division. For example, 180 shows 3.
                        if (length >= DigitalSoundBatchOssOptBean.ALL_AUDIO_TOTAL_LENGTH_MIN) {
                            // An existing work order is recognized by a non-empty originId on
                            // mDigitalUploadBean.soundBean; in that case the clips are sent as an
                            // edit instead of going to purchase.
                            SoundUploadStepBean soundUploadStepBean = null;
                            if (digitalSoundUploadActivity.soundBean.mDigitalUploadBean != null) {
                                HighDigitalUploadBean highDigitalUploadBean = digitalSoundUploadActivity.soundBean.mDigitalUploadBean;
                                SoundUploadStepBean soundStepBean = highDigitalUploadBean.soundBean;
                                if (soundStepBean != null && !TextUtils.isEmpty(soundStepBean.originId)) {
                                    soundUploadStepBean = soundStepBean;
                                }
                                if (soundUploadStepBean != null) {
                                    HighDigitalUploadBean highDigitalUploadBean2 = digitalSoundUploadActivity.soundBean.mDigitalUploadBean;
                                    String originId = highDigitalUploadBean2.soundBean.originId;
                                    if (TextUtils.isEmpty(originId)) {
                                        return;
                                    }
                                    LoadingDialog loadingDialog = digitalSoundUploadActivity.loadingDialog;
                                    // The loading dialog is created once and reused, and shown
                                    // only when not already visible, so repeated submits do not
                                    // stack dialogs.
                                    if (loadingDialog == null) {
                                        digitalSoundUploadActivity.loadingDialog = new LoadingDialog(digitalSoundUploadActivity.activity);
                                    }
                                    if (!digitalSoundUploadActivity.loadingDialog.isShowing()) {
                                        digitalSoundUploadActivity.loadingDialog.show();
                                    }
                                    // The request body is built from the originId and logged
                                    // before it is posted.
                                    String buildUploadParams = digitalSoundUploadActivity.buildUploadParams(originId);
                                    Log.i("DigitalSoundUploadTag", "editWorkOrder: " + buildUploadParams);
                                    // The response goes to DigitalSoundUploadCallback, and the
                                    // return keeps the purchase branch below from also running.
                                    HttpClient.getInstance().postJson("https://api.example/tts-train/openapi/workorder/clientEdit", buildUploadParams, new DigitalSoundUploadCallback(digitalSoundUploadActivity), -1);
                                    return;
                                }
                            }
                            //购买数字人
                            DigitalTypeEnum digitalTypeEnum = DigitalTypeEnum.getDigitalTypeEnum(digitalSoundUploadActivity.soundBean.mDigitalPkg.packageLevel);
                            DigitalTypeEnum digitalTypeEnum2 = DigitalTypeEnum.SOUND;
                            if (digitalTypeEnum == digitalTypeEnum2) {
                                digitalSoundUploadActivity.buyManager.checkBuy(digitalTypeEnum2, false);
                            } else {
                                digitalSoundUploadActivity.payDialogHelper.startCustom(HighDigitalCustomTypeEnum.SOUND);
                            }
                        } else {
                            MediaUtil.showToast(digitalSoundUploadActivity.getString(R.string.tv_select_audio_length_tip, Integer.valueOf(CommonConfigManager.timeoutMs / 60)));
                        }
                    } else {
                        MediaUtil.showToast(digitalSoundUploadActivity.getString(R.string.tv_sound_upload_submit_error2));
                    }
                }
            } else if (R.id.rl_select == id) {
                // pendingRefresh holds the select-all state here: each tap flips it and pushes the
                // new value to the layout and to every item.
                boolean allSelected = !digitalSoundUploadActivity.pendingRefresh;
                digitalSoundUploadActivity.pendingRefresh = allSelected;
                digitalSoundUploadActivity.selectAllLayout.setSelected(allSelected);
                digitalSoundUploadActivity.setAllSelected(digitalSoundUploadActivity.pendingRefresh);
            } else if (R.id.tv_back == id) {
                // Leaving delete mode hides the delete bar, shows the bottom bar and clears
                // every selection.
                digitalSoundUploadActivity.deleteBar.setVisibility(View.GONE);
                digitalSoundUploadActivity.bottomBar.setVisibility(View.VISIBLE);
                digitalSoundUploadActivity.pendingRefresh = false;
                digitalSoundUploadActivity.selectAllLayout.setSelected(false);
                digitalSoundUploadActivity.setAllSelected(false);
            } else if (R.id.tv_delete == id) {
                // The delete ConfirmDialog, kept in ossUploadTask, is built once with
                // DigitalSoundDeleteCallback. Its title, message and button texts are reset from
                // resources on every tap.
                if (digitalSoundUploadActivity.ossUploadTask == null) {
                    digitalSoundUploadActivity.ossUploadTask = new ConfirmDialog(digitalSoundUploadActivity.activity, new DigitalSoundDeleteCallback(digitalSoundUploadActivity), false);
                }
                ConfirmDialog confirmDialog = digitalSoundUploadActivity.ossUploadTask;
                confirmDialog.title = digitalSoundUploadActivity.activity.getString(R.string.tv_tip);
                ConfirmDialog confirmDialog2 = digitalSoundUploadActivity.ossUploadTask;
                confirmDialog2.setMessage(digitalSoundUploadActivity.activity.getString(R.string.tv_sound_clone_delete_audio));
                ConfirmDialog confirmDialog3 = digitalSoundUploadActivity.ossUploadTask;
                confirmDialog3.cancelText = digitalSoundUploadActivity.activity.getString(R.string.tv_no);
                ConfirmDialog confirmDialog4 = digitalSoundUploadActivity.ossUploadTask;
                confirmDialog4.confirmText = digitalSoundUploadActivity.activity.getString(R.string.tv_yes);
                ConfirmDialog confirmDialog5 = digitalSoundUploadActivity.ossUploadTask;
                // The dialog can be dismissed without choosing a button, and show is skipped when
                // it is already visible.
                confirmDialog5.cancelable = true;
                if (!digitalSoundUploadActivity.ossUploadTask.isShowing()) {
                    digitalSoundUploadActivity.ossUploadTask.show();
                }
            }
        }
    }
}
