/*
 * Handles the reply to a sound upload request in DigitalSoundUploadActivity. A code of 0 posts a
 * SoundRefreshRunnable to the activity's layout, any other code posts a toast with the reply's
 * msg, and a network failure shows a failure toast on the UI thread. Every path closes the
 * activity's dialog.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.ui.activity.fenrotec.DigitalSoundUploadActivity;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

public class DigitalSoundUploadCallback extends BaseActivity.ApiCallback {

    public final DigitalSoundUploadActivity activity;

    public DigitalSoundUploadCallback(final DigitalSoundUploadActivity activity) {
        // This qualified super call is needed because ApiCallback is an inner class of
        // BaseActivity and needs an enclosing instance.
        activity.super();
        this.activity = activity;
    }


    @Override
    public void onFailure(String msg) {
        activity.runOnUiThread(new NetFailToaster(this));
        DigitalSoundUploadActivity.dismissDialog(activity);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Log.i("DigitalSoundUploadTag", "onResult: " + jsonObject);
        try {
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(jsonObject.get("code"));
            String msg = jsonObject.getString("msg");
            if (code == 0) {
                DigitalSoundUploadActivity.postToLayout(activity, new SoundRefreshRunnable(this));
            } else {
                DigitalSoundUploadActivity.postToLayout(activity, () -> app.media.MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the dialog closes whether the reply parses, fails to parse, or
            // throws.
            DigitalSoundUploadActivity.dismissDialog(activity);
        }
    }

}
