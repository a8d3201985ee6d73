/*
 * Runnable that reports why a script save failed, using the response JSON it was built with. It
 * parses the "data" field into ScriptFailReasonBean entries and passes them, with the "msg" text,
 * to ScriptHelper.showFailReasons. When parsing yields no list, it falls back to a toast of "msg".
 */
package app.listener.script;

import ai.cyvato.si_script.bean.script.ScriptFailReasonBean;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;

import app.json.JsonParser;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Objects;

public final class EditScriptFailReasonTask implements Runnable {
    public final EditScriptActivity activity;
    public final JSONObject json;

    public EditScriptFailReasonTask(EditScriptActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final void run() {
        BaseActivity activity = this.activity;
        JSONObject json = this.json;
        Objects.requireNonNull(activity);
        List list = JsonParser.parseArray(json.getString("data"), ScriptFailReasonBean.class);
        // Only a null result takes the toast path; an empty list still goes to showFailReasons.
        if (list != null) {
            ScriptHelper.showFailReasons(activity.activity, list, json.getString("msg"));
        } else {
            MediaUtil.showToast(json.getString("msg"));
        }
    }
}
