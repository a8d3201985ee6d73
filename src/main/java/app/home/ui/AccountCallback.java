/*
 * Turns the purchase account response into an AccountBean stored on the host fragment, or into a
 * toast of the server message when the code is non-zero or data is missing. On the success path
 * the finally block posts VipBadgeRunnable even after a parse error. The failure and auth-error
 * paths first run the base handler and then post AccountRefreshStopRunnable to the UI thread.
 */
package app.home.ui;

import ai.cyvato.si_script.bean.account.AccountBean;

import app.carousel.BaseFragment;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

/*
 * Handles the purchase account response: stores the account bean or
 * shows the server message, and always posts the follow-up UI update.
 */
public class AccountCallback extends BaseFragment.ResponseHandler {

    /**
     * Fragment that receives the parsed bean and runs every UI post.
     */
    public final MineTabFragment host;

    public AccountCallback(MineTabFragment host) {
        // ResponseHandler is an inner class of BaseFragment, so the host is bound as its enclosing
        // instance.
        host.super();
        this.host = host;
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        MineTabFragment.runOnUi(host,
                new AccountRefreshStopRunnable(this));
    }

    @Override
    public void onAuthError(JSONObject response) {
        super.onAuthError(response);
        MineTabFragment.runOnUi(host,
                new AccountRefreshStopRunnable(this));
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // If "code" is absent, castToInt gives null and the unboxing throws; the catch takes
            // it and the finally still runs.
            int code =
                    com.alibaba.fastjson.util.TypeUtils.castToInt(response.get("code"));
            // Final so the toast lambda can capture it.
            final String msg = response.getString("msg");
            if (code == 0
                    && response.getString("data") != null) {
                host.accountBean =
                        com.alibaba.fastjson.JSON.parseObject(
                                response.getString("data"),
                                AccountBean.class);
            } else {
                // Reached for any non-zero code, or for code 0 with no data.
                MineTabFragment.runOnUi(host,
                        () -> MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after either branch and after a caught exception.
            MineTabFragment.runOnUi(host,
                    new VipBadgeRunnable(this));
        }
    }
}
