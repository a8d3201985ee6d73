/*
 * Parses the base config response and checks its help center item. The help center update is
 * posted to the UI thread only when code is 0, the bean parses, and the item is enabled with a
 * non-empty extra value. Exceptions are printed and nothing is posted.
 */
package app.home.ui;

import ai.cyvato.si_script.bean.main.BaseConfigBean;
import ai.cyvato.si_script.bean.main.BaseConfigItemBean;

import android.text.TextUtils;
import android.util.Log;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSONObject;

/*
 * Parses the base config and, when the help center is enabled with an
 * extra value, posts the help center update to the UI thread.
 */
public class BaseConfigCallback extends BaseFragment.ResponseHandler {

    public final MineTabFragment host;

    public BaseConfigCallback(MineTabFragment host) {
        // ResponseHandler is an inner class of BaseFragment, so the host is bound as its enclosing
        // instance.
        host.super();
        this.host = host;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            BaseFragment fragment = host;
            Log.i(fragment.tag, "onResult: " + response);
            // A missing code makes intValue() throw, which ends in the catch without any UI post.
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(
                    response.get("code")).intValue();
            if (code == 0) {
                String data =
                        response.getString("data");
                BaseConfigBean bean =
                        com.alibaba.fastjson.JSON.parseObject(
                                data,
                                BaseConfigBean.class);
                // fastjson returns null for null data, so a code-0 response without data is
                // skipped here.
                if (bean != null) {
                    BaseConfigItemBean helpCenter =
                            bean.showHelpCenter;
                    // The match is exact and case-sensitive. configValue "TRUE", or "true" with an
                    // empty extValue, posts nothing.
                    if (helpCenter != null
                            && "true".equals(helpCenter.configValue)
                            && !TextUtils.isEmpty(
                            bean.showHelpCenter.extValue)) {
                        // The runnable carries the whole bean so the UI thread can read the help
                        // center values.
                        MineTabFragment.runOnUi(
                                host,
                                new HelpCenterConfigRunnable(
                                        this,
                                        bean));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
