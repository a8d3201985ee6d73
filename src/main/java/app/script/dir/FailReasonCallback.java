/*
 * Handles a save response for the script list. When the response code is non-zero, the data field
 * is parsed as a list of fail reasons and handed, together with the response, to a
 * ScriptMessageRunnable posted on the fragment's view.
 */
package app.script.dir;

import ai.cyvato.si_script.bean.script.ScriptFailReasonBean;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class FailReasonCallback extends BaseFragment.ResponseHandler {
    public final ScriptListFragment2 scriptFragment;

    public FailReasonCallback(ScriptListFragment2 scriptFragment) {
        scriptFragment.super();
        this.scriptFragment = scriptFragment;
    }

    @Override
    public void onSuccess(JSONObject resp) {
        try {
            if (com.alibaba.fastjson.util.TypeUtils.castToInt(resp.get("code")) != 0) {
                List<ScriptFailReasonBean> reasons = com.alibaba.fastjson.JSON.parseArray(resp.getString("data"), ScriptFailReasonBean.class);

                ScriptListFragment2.postToView(this.scriptFragment, new ScriptMessageRunnable(this, reasons, resp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
