/*
 * Loads the digital-person package list into the manager. Whether the request succeeds or fails,
 * it counts down the manager's latch so a waiting thread can continue.
 */
package ai.cyvato.si_script.manager;

import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

import app.json.JsonParser;
import app.json.util.JsonUtil;

/**
 * 数字人套餐回调
 */
public class DigitalPkgCallback extends BaseActivity.ApiCallback {

    final BuyDigitalManager manager;
    final BaseActivity ui;

    public DigitalPkgCallback(BuyDigitalManager manager, BaseActivity ui) {
        ui.super();
        this.manager = manager;
        this.ui = ui;
    }

    @Override
    public void onFailure(String message) {
        ui.runOnUiThread(new NetFailToaster(this));
        // The latch is optional; when it is set, each reply counts it down once on either path.
        if (manager.latch != null) {
            manager.latch.countDown();
        }
    }

    @Override
    public void onSuccess(JSONObject res) {
        try {
            int code = JsonUtil.castToInt(res.get("code"));
            if (code == 0) {
                // A nonzero code leaves digitalPkgs unchanged, but the finally block still
                // releases the latch.
                manager.digitalPkgs = JsonParser.parseArray(res.getString("data"), DigitalPkg.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (manager.latch != null) {
                manager.latch.countDown();
            }
        }
    }
}
