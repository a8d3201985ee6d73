package app.home.ui;

import ai.cyvato.si_script.bean.message.UnReadMessageBean;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

/*
 * Handles the unread message query of the mine tab and posts the badge
 * update; a bad code or a missing body leaves the badge as it was.
 */
public class UnreadMessageCallback extends BaseFragment.ResponseHandler {

    public final MineTabFragment host;

    public UnreadMessageCallback(MineTabFragment host) {
        // ResponseHandler is an inner class of BaseFragment, so the host fragment is its enclosing
        // instance.
        host.super();
        this.host = host;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            Integer code = TypeUtils.castToInt(response.get("code"));
            if (code != null && code == 0 && response.getString("data") != null) {
                UnReadMessageBean bean = JSON.parseObject(response.getString("data"), UnReadMessageBean.class);
                if (bean != null) {
                    MineTabFragment.runOnUi(host, new UnreadBadgeRunnable(this, bean));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
