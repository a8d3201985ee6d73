/*
 * Handles the payment response for a digital package. On code 0 it posts a success toast to the
 * manager's view, then the post-payment step: afterHigh2Pay for HIGH2 and afterPay for other
 * types. On any other code it posts the server message as a toast. fromCustom adds an analytics
 * event on success and is passed to afterPay.
 */
package app.callback;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.json.util.JsonUtil;
import app.media.MediaUtil;
import app.push.AnalysisUtils;
import com.alibaba.fastjson.JSONObject;

/**
 * 支付回调
 *
 */
public class BuyDigitalPayCallback extends BaseActivity.ApiCallback {

    public final BuyDigitalManager manager;
    public final boolean fromCustom;
    public final DigitalTypeEnum digitalType;

    public BuyDigitalPayCallback(BuyDigitalManager manager, BaseActivity context, boolean fromCustom, DigitalTypeEnum digitalType) {
        context.super();
        this.manager = manager;
        this.fromCustom = fromCustom;
        this.digitalType = digitalType;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int rcode = JsonUtil.toInteger(response.get("code"));
            String msg = response.getString("msg");
            if (rcode == 0) {
                if (fromCustom) {
                    AnalysisUtils.onEvent(manager.activity, "digital_custom_dialog_pay_success");
                }
                // The toast and the post-pay step are posted to the view (the UI thread).
                manager.view.post(new BuySuccessRunnable(this));
                // This is posted after BuySuccessRunnable, so the toast is queued ahead of the
                // follow-up. The HIGH2 path passes null and does not use fromCustom.
                if (digitalType == DigitalTypeEnum.HIGH2) {
                    manager.view.post(() -> manager.afterHigh2Pay(digitalType, null));
                } else {
                    manager.view.post(() -> manager.afterPay(digitalType,  fromCustom));
                }
            } else {
                manager.view.post(() -> MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
