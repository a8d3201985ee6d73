/*
 * Handles the reply to fetchPrompterInfo. Code 0 with data parses a ScriptHelper.Script and posts
 * ScriptLoadedRunnable. Another code posts ScriptErrorRunnable with the server message. A network
 * failure posts RefreshStopRunnable through runOnUiThread and ScriptLoadFailRunnable through
 * titleView.
 */
package ai.cyvato.si_script.ui.activity.digital;

import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.module.script.ui.activity.common.RefreshStopRunnable;
import app.module.script.ui.activity.digital.DismissLoadingRunnable;
import app.module.script.ui.activity.digital.ScriptErrorRunnable;
import app.module.script.ui.activity.digital.ScriptLoadFailRunnable;
import app.module.script.ui.activity.digital.ScriptLoadedRunnable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

public class ScriptCallback extends BaseActivity.HttpCallback {

    private final DigitalDetailActivity outer;

    public ScriptCallback(DigitalDetailActivity outer) {
        outer.super();
        this.outer = outer;
    }

    @Override
    public void onFailure(String message) {
        outer.runOnUiThread(new RefreshStopRunnable(this));
        DigitalDetailActivity.postToTitle(outer, new ScriptLoadFailRunnable(this));
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            int code = TypeUtils.castToInt(jsonObject.get("code"));
            String msg = jsonObject.getString("msg");
            // Parsing is attempted only when the code is 0 and data reads as a non-null string.
            if (code == 0 && null != jsonObject.getString("data")) {
                ScriptHelper.Script script = JSON.parseObject(jsonObject.getString("data"), ScriptHelper.Script.class);

                DigitalDetailActivity.postToTitle(outer, new ScriptLoadedRunnable(this, script));
            } else {
                DigitalDetailActivity.postToTitle(outer, new ScriptErrorRunnable(this, msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after every response, including one that threw during parsing, so
            // DismissLoadingRunnable is posted whenever titleView exists. The failure path does
            // not post it.
            DigitalDetailActivity.postToTitle(outer, new DismissLoadingRunnable(this));
        }
    }
}
