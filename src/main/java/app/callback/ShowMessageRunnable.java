/*
 * When run, shows as a toast the msg field of the JSON response captured at construction.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

public final class ShowMessageRunnable
implements Runnable {
    public final ResultNotifier owner;
    public final JSONObject response;

    @Override
    public final void run() {
        ResultNotifier resultNotifier = this.owner;
        JSONObject jSONObject = this.response;
        BaseActivity baseActivity = resultNotifier.host.activity;
        // fastjson returns null for a missing key, so a response without msg passes null to
        // showToast.
        MediaUtil.showToast(jSONObject.getString("msg"));
    }

    public ShowMessageRunnable(ResultNotifier resultNotifier, JSONObject jSONObject) {
        this.owner = resultNotifier;
        this.response = jSONObject;
    }
}
