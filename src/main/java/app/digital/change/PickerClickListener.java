/*
 * Dispatches clicks on the digital-selection screen by view id, but only after
 * TouchUtil.isValidClick accepts the click. The start button's label picks the path: make a video
 * with the selected digital, or open FenroTecVideoActivity. The make-now buttons start digital
 * creation. The tip row opens the custom-digital commit page with the LOW package.
 */
package app.digital.change;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.common.RecordScriptTypeEnum;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.aldator.AldaTorBean;
import ai.cyvato.si_script.ui.activity.fenrotec.FenroTecVideoActivity;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomDigitalCommitActivity;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.login.util.TouchUtil;

import app.media.MediaUtil;

/**
 * 功能：点击事件统一处理
* */
public final class PickerClickListener implements View.OnClickListener {
    public final SelectDigitalFragment owner;

    public PickerClickListener(SelectDigitalFragment selectDigitalFragment) {
        this.owner = selectDigitalFragment;
    }

    @Override
    public final void onClick(View view) {
        SelectDigitalFragment owner = this.owner;
        int index = SelectDigitalFragment.DEFAULT_MODE;
        if (TouchUtil.isValidClick()) {
            int id = view.getId();
            if (id == R.id.tv_start) {
                // UpdateListTask sets this label when the list has items, and the make-now label
                // when the list is empty.
                if (owner.getString(R.string.tv_go_to_make).equals(owner.startButton.getText().toString())) {
                    if (owner.selectedDigital == null) {
                        MediaUtil.showToast(owner.getString(R.string.tv_please_check_one_digital));
                    } else {
                        AldaTorBean mAldaTorBean = owner.activityBean.mAldaTorBean;
                        // A non-empty speakerId must be a decimal integer string, because
                        // Integer.parseInt throws otherwise. It becomes both the digital's TTS
                        // speaker and the stored tts_select_id.
                        if (mAldaTorBean != null && !TextUtils.isEmpty(mAldaTorBean.speakerId)) {
                            owner.selectedDigital.ttsSpeaker = owner.activityBean.mAldaTorBean.speakerId;
                            SiScript.getPreferences().edit()
                                    .putInt("tts_select_id", Integer.parseInt(owner.activityBean.mAldaTorBean.speakerId))
                                    .apply();
                        }
                        MediaUtil.putIntPref("last_used_digital_id", owner.selectedDigital.id);
                        // The record bean carries the selected digital and the activity's script,
                        // with type NULL, to UseDigitalMakeVideoActivity.
                        RecordScriptBean bean = new RecordScriptBean(owner.selectedDigital, owner.activityBean.script,
                                RecordScriptTypeEnum.NULL);
                        Intent intent = new Intent(owner.activity, UseDigitalMakeVideoActivity.class);
                        intent.putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", bean);
                        owner.startActivity(intent);
                    }
                } else {
                    owner.startActivity(new Intent(owner.activity, FenroTecVideoActivity.class));
                    // The host activity is finished only if it still exists and is not already
                    // finishing or destroyed.
                    if (owner.getActivity() != null && !owner.getActivity().isDestroyed()
                            && !owner.getActivity().isFinishing()) {
                        owner.getActivity().finish();
                    }
                }
            } else if (R.id.tv_empty_make_now != id && R.id.tv_make_now != id) {
                if (R.id.layout_tip == id && owner.buyManager != null) {
                    Intent intent = new Intent(owner.activity, CustomDigitalCommitActivity.class);
                    intent.putExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN",
                            owner.buyManager.getDigitalPkg(DigitalTypeEnum.LOW));
                    owner.startActivity(intent);
                }
            } else {
                // Both make-now buttons, the one on the empty layout and the regular one, start
                // digital creation.
                SiScript.startMakeDigital(owner.activity);
            }
        }
    }

}
