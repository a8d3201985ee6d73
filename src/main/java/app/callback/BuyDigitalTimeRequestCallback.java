/*
 * Turns the network response of a digital-time purchase into UI work posted to the manager's view.
 * Code 0 posts the success action, any other code posts a toast with the server message, and a
 * network failure toasts and dismisses the dialog. The loading dialog is closed in a finally block
 * for every parsed or failed response.
 */
package app.callback;

import ai.cyvato.si_script.manager.BuyDigitalTimeManager;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.media.MediaUtil;
import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

public class BuyDigitalTimeRequestCallback extends BaseActivity.ApiCallback {
    private final BaseActivity activity;
    public final BuyDigitalTimeManager manager;

    public BuyDigitalTimeRequestCallback(BuyDigitalTimeManager buyDigitalTimeManager, BaseActivity baseActivity) {
        // ApiCallback is an inner class of BaseActivity, so this qualified super call binds the
        // outer activity instance.
        baseActivity.super();
        this.manager = buyDigitalTimeManager;
        this.activity = baseActivity;
    }

    @Override
    public void onFailure(String str) {
        this.activity.runOnUiThread(new NetFailToaster(this));
        this.manager.view.post(new DismissDialogTask(this));
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        try {
            try {
                Log.d("BuyDigitalTimeUtil", "buyDigitalTime " + jSONObject.toString());
                // A missing code gives null from castToInt, so the unboxing throws and only the
                // stack trace is printed; the finally block still posts the progress dismissal.
                int code = com.alibaba.fastjson.util.TypeUtils.castToInt(jSONObject.get("code"));
                String msg = jSONObject.getString("msg");
                if (code == 0) {
                    this.manager.view.post(new BuyDigitalTimeSuccessAction(this));
                } else {
                    this.manager.view.post(new Runnable() {
                        @Override
                        public final void run() {
                            MediaUtil.showToast(msg);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            this.manager.view.post(new DismissProgressRunnable(this));
        }
    }
}
