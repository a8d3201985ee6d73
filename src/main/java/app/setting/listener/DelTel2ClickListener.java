/*
 * Routes taps on DelTel2Activity. The send-code button requests an SMS code for the activity's
 * phone, and the start button asks for confirmation through a lazily built ConfirmDialog that
 * carries the typed code. The clear icon empties the code field. Replies to the SMS request go to
 * DelTel2ResultCallback, and the dialog is built with DestroyAccountCallback.
 */
package app.setting.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.setting.DelTel2Activity;

import android.view.View;

import app.callback.HttpClient;
import app.ui.dialog.ConfirmDialog;
import app.login.util.TouchUtil;
import app.media.MediaUtil;
import app.text.TextHelper;

import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

//点击事件
public final class DelTel2ClickListener implements View.OnClickListener {

    public final DelTel2Activity activity;

    public DelTel2ClickListener(DelTel2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DelTel2Activity activity = this.activity;
        int tag = DelTel2Activity.TAG_UNUSED_INT;
        Objects.requireNonNull(activity);
        // Taps are handled only when TouchUtil.isFastClick() returns true; otherwise the click is
        // dropped.
        if (!TouchUtil.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (R.id.tv_send_code == id) {
            String phone = activity.phone;
            DelTel2ResultCallback resultCallback = new DelTel2ResultCallback(activity);
            JSONObject jsonObject = TextHelper.newJsonObjectPair("phone", phone);
            jsonObject.put("type", 3);
            jsonObject.put("areaCode", MediaUtil.getUserInfo().nickname);
            // The reply, success or not, is reported through DelTel2ResultCallback, which shows
            // msg on any non-zero code.
            HttpClient.getInstance().postJson("https://api.example/kb-sys-api/user/sendSmsByType", jsonObject.toJSONString(), resultCallback, -1);
            return;
        }
        if (R.id.tv_start == id) {
            String code = activity.codeEdit.getText().toString();
            // Codes shorter than six characters are ignored here, while six or more pass on to the
            // dialog.
            if (code.length() < 6) {
                return;
            }
            // The dialog is built once per activity and then reused, so its texts and callback are
            // set only on first use.
            if(activity.helper == null){
                activity.helper = new ConfirmDialog(activity.activity, new DestroyAccountCallback(activity), true);
                activity.helper.title = activity.activity.getResources().getString(R.string.tv_recording_back_title);
                activity.helper.setMessage(activity.activity.getResources().getString(R.string.tv_del_tel_tip));
                activity.helper.cancelText = activity.activity.getResources().getString(R.string.tv_cancel);
                activity.helper.confirmText = activity.activity.getResources().getString(R.string.tv_confirm);
            }
            ConfirmDialog confirmDialog = activity.helper;
            // Replaced on every tap, so a reused dialog holds the code typed now rather than one
            // from an earlier tap.
            confirmDialog.args = new Object[]{code};

            // Guards against calling show on a dialog that repeated taps have already opened.
            if(!activity.helper.isShowing()){
                activity.helper.show();
            }
            return;
        }
        if (R.id.img_clear == id) {
            activity.codeEdit.setText("");
        }

    }
}
