/*
 * Handles clicks on the second phone-change screen, acting only when TouchUtil.isFastClick()
 * returns true. Send-code checks the new number locally and posts a code request, with the reply
 * going to ChangeTel2CodeCallback. Start posts the number and code to the modify endpoint, with
 * ChangeTel2VerifyCallback handling the reply. The two clear icons empty their fields.
 */
package app.setting.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.setting.ChangeTel2Activity;

import android.view.View;

import app.callback.ApiClient;
import app.login.util.TouchUtil;
import app.media.MediaUtil;
import app.text.TextHelper;

import com.alibaba.fastjson.JSONObject;

/**
 * 修改手机号
 */
public final class ChangeTel2ClickListener implements View.OnClickListener {

    public final ChangeTel2Activity activity;

    public ChangeTel2ClickListener(ChangeTel2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (TouchUtil.isFastClick()) {
            int i = view.getId();
            if (R.id.tv_send_code == i) {
                String phone = activity.telEdit.getText().toString();
                // The local check is only a length of at least 11 and a leading "1". For example,
                // "13800138000" passes, "1380013" shows the empty tip and "23800138000" shows the
                // invalid tip; neither failure sends a request.
                if (phone.length() < 11) {
                    MediaUtil.showToast(activity.getString(R.string.tv_new_tel_empty_tip));
                } else if (!phone.startsWith("1")) {
                    MediaUtil.showToast(activity.getString(R.string.tv_new_tel_invalid_tip));
                } else {
                    JSONObject json = TextHelper.newJsonObjectPair("phoneNo", phone);
                    // The call's receiver, TextHelper.putIntResult(2, json, "codeType"), is
                    // evaluated before json.toJSONString(). The first-screen listener passes 1
                    // here.
                    TextHelper.putIntResult(2, json, "codeType").postJson(
                            "https://api.example/guiyu-prompter-manager/login/code",
                            json.toJSONString(), new ChangeTel2CodeCallback(activity), -1);
                }
            } else if (R.id.tv_start == i) {
                String code = activity.codeEdit.getText().toString();
                String phone = activity.telEdit.getText().toString();
                // If the code or the number is too short, nothing happens and no toast is shown.
                // The leading "1" is checked only once both lengths pass.
                if (code.length() >= 6 && phone.length() >= 11) {
                    if (!phone.startsWith("1"))
                        MediaUtil.showToast(activity.getString(R.string.tv_new_tel_invalid_tip));
                    else {
                        JSONObject json = new JSONObject();
                        json.put("phoneNo", phone);
                        json.put("code", code);
                        ApiClient.getInstance().postJson(
                                "https://api.example/guiyu-prompter-manager//user/phoneModify",
                                json.toJSONString(), new ChangeTel2VerifyCallback(activity), -1);
                    }
                }
            } else if (R.id.img_clear == i) {
                activity.codeEdit.setText("");
            } else if (R.id.img_clear_tel == i) {
                activity.telEdit.setText("");
            }
        }
    }
}
