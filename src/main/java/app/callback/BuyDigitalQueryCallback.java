/*
 * Handles the account-balance reply that comes before buying a digital package and decides whether
 * to pay. On code 0 it compares the returned balance with the package's payCount through
 * TimeUtils.isAmountEnough. A shortfall posts ShowBalanceDialogTask to the manager's view, and an
 * enough balance calls BuyDigitalManager.pay directly. Other codes show the server message as a
 * toast.
 */
package app.callback;

import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.json.util.JsonUtil;
import app.login.util.TimeUtils;
import app.media.MediaUtil;
import com.alibaba.fastjson.JSONObject;

/**
 * 查询账户余额回调
 *
 */
public class BuyDigitalQueryCallback extends BaseActivity.ApiCallback {

    public final BuyDigitalManager manager;
    public final DigitalTypeEnum digitalType;
    public final boolean fromCustom;

    public BuyDigitalQueryCallback(BuyDigitalManager manager, BaseActivity context, DigitalTypeEnum digitalType, boolean fromCustom) {
        context.super();
        this.manager = manager;
        this.digitalType = digitalType;
        this.fromCustom = fromCustom;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            Log.d("BuyDigitalUtil", "queryAccountBalance " + response.toString());
            int code = JsonUtil.toInteger(response.get("code"));
            String msg = response.getString("msg");
            if (code == 0) {
                String data = response.getString("data");
                // A missing balance, a missing package or a comparison that returns null each end
                // the flow silently, with no dialog or toast.
                if (data == null) {
                    return;
                }
                DigitalPkg digitalPkg = manager.getDigitalPkg(digitalType);
                if (digitalPkg == null) {
                    return;
                }
                // payCount is turned into a string (for example 30 becomes "30") and compared with
                // the balance string. A null result stops the flow.
                Boolean result = TimeUtils.isAmountEnough(data, Integer.toString(digitalPkg.payCount));
                if (result == null) {
                    return;
                }
                if (!result) {
                    manager.view.post(new ShowBalanceDialogTask(this, digitalType, fromCustom));
                } else {
                    // pay is called on this callback's own thread, while the shortage dialog is
                    // posted to the view.
                    BuyDigitalManager.pay(manager,  digitalType, fromCustom);
                }
            } else {
                manager.view.post(() ->  MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
