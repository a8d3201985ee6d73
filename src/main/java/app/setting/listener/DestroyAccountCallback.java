/*
 * Reacts to the delete-account confirm dialog. Both buttons dismiss activity.helper if it is
 * showing. Confirm then posts the stored phone, the SMS code passed as the first dialog argument
 * and an area code to the destroy endpoint, with DelTel2DeleteCallback handling the reply.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.setting.DelTel2Activity;

import app.callback.ApiClient;
import app.media.MediaUtil;
import app.ui.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONObject;

/**
 * 注销账号回调
 */
public class DestroyAccountCallback implements ConfirmDialog.ConfirmDialogListener {

    public final DelTel2Activity activity;

    public DestroyAccountCallback(DelTel2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String title, Object[] obj) {
        if (activity.helper != null && activity.helper.isShowing())
            activity.helper.dismiss();

        // If obj[0] is not a String, for example when obj is null or empty, the dialog closes and
        // no request is made.
        if (obj != null && obj.length > 0 && obj[0] instanceof String) {
            String smsCode = (String) obj[0];
            String phone = activity.phone;
            DelTel2DeleteCallback callback = new DelTel2DeleteCallback(activity);
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            json.put("smsCode", smsCode);
            // The areaCode value is read from MediaUtil.getUserInfo().nickname.
            json.put("areaCode", MediaUtil.getUserInfo().nickname);
            ApiClient.getInstance().postJson("https://api.example/kb-sys-api/user/destroy",
                    json.toJSONString(), callback, -1);
        }
    }

    @Override
    public void onCancel(String title, Object[] obj) {
        if (activity.helper != null && activity.helper.isShowing())
            activity.helper.dismiss();
    }
}
