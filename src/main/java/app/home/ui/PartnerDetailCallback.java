/*
 * Parses the partner detail response and posts one runnable to the host's UI thread. With code 0
 * and data it posts PartnerAuditRunnable, and with code 0 and no data it posts
 * ApplyStatusRunnable. A parse error posts PartnerApplyRunnable and a failure posts
 * PartnerApplyRetryRunnable. A non-zero code posts nothing.
 */
package app.home.ui;

import ai.cyvato.si_script.bean.partner.PartnerDetailBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

/*
 * Handles the partner detail response and updates the partner
 * state of the mine tab on the UI thread.
 */
public class PartnerDetailCallback
        extends BaseActivity.ApiCallback {

    public final MineTabFragment host;

    public PartnerDetailCallback(MineTabFragment host, BaseActivity activity) {
        // ApiCallback is an inner class of BaseActivity, so the given activity is its enclosing
        // instance, while host receives the results.
        activity.super();
        this.host = host;
    }

    @Override
    public void onFailure(String errorInfo) {
        MineTabFragment.runOnUi(host, new PartnerApplyRetryRunnable(this));
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(
                    response.get("code"));

            // A non-zero code matches neither branch and leaves the partner state unchanged.
            if (code == 0
                    && response.getString("data") != null) {
                PartnerDetailBean bean =
                        com.alibaba.fastjson.JSON.parseObject(
                                response.getString("data"),
                                PartnerDetailBean.class);
                // A data string that parses to null ends the call without any UI update.
                if (bean == null) {
                    return;
                }
                MineTabFragment.runOnUi(host, new PartnerAuditRunnable(this, bean));
            } else if (code == 0) {
                MineTabFragment.runOnUi(host, new ApplyStatusRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the parsing or posting above sends the host to the apply state.
            MineTabFragment.runOnUi(host, new PartnerApplyRunnable(this));
        }
    }
}
