/*
 * Parses the digital package list reply into the owner's digitalPkg, then posts the caller's
 * onSuccess runnable to the owner's view.
 */
package app.callback;

import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.json.JsonParser;
import app.json.util.JsonUtil;
import com.alibaba.fastjson.JSONObject;

/**
 * 查询数字人套餐列表回调
 *
 */
public class DigitalPkgQueryCallback extends BaseActivity.ApiCallback {


    public final DigitalPkgManager owner;
    public final Runnable onSuccess;

    public DigitalPkgQueryCallback(DigitalPkgManager owner, BaseActivity context, Runnable onSuccess) {
        context.super();
        this.owner = owner;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int code = JsonUtil.toInteger(response.get("code"));
            if (code == 0) {
                String data = response.getString("data");
                //json转bean
                owner.digitalPkg = JsonParser.parse(data, DigitalPkg.class);
            }
            // This checks owner.digitalPkg, not this reply, so onSuccess still runs after an error
            // code if a package was loaded earlier. Nothing runs when the view or the runnable is
            // null.
            if (owner.digitalPkg != null && onSuccess != null && owner.view != null) {
                owner.view.post(onSuccess);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
