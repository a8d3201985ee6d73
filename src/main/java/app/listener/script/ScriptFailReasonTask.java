/*
 * Reports why a script failed. It parses the response's "data" field into ScriptFailReasonBean
 * entries and shows them with the response's "msg" text.
 */
package app.listener.script;

import ai.cyvato.si_script.bean.script.ScriptFailReasonBean;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.script.SoundScriptActivity;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import app.json.JsonParser;

public final class ScriptFailReasonTask implements Runnable {

    public final SoundScriptActivity activity;
    public final JSONObject data;

    public ScriptFailReasonTask(SoundScriptActivity activity, JSONObject data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        List<ScriptFailReasonBean> reasons = JsonParser.parseList(data.getString("data"), ScriptFailReasonBean.class);
        // A non-null list, even an empty one, goes to ScriptHelper.showFailReasons; when parseList
        // yields null, only "msg" is shown as a toast.
        if (reasons != null) {
            ScriptHelper.showFailReasons(activity.activity, reasons, data.getString("msg"));
        } else {
            MediaUtil.showToast(data.getString("msg"));
        }
    }
}
