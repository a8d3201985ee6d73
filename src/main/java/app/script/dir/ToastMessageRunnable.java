package app.script.dir;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * Shows the response's msg field as a toast. It is built from a PromptDeleteCallback and reads
 * that callback's fragment.
 */
public final class ToastMessageRunnable
implements Runnable {

    public final PromptDeleteCallback callback;
    public final JSONObject response;

    @Override
    public final void run() {
        ScriptListFragment2 scriptListFragment = callback.scriptFragment;
        JSONObject jSONObject = response;
        BaseActivity activity = scriptListFragment.activity;
        MediaUtil.showToast(jSONObject.getString("msg"));
    }

    public ToastMessageRunnable(PromptDeleteCallback callback, JSONObject response) {
        this.callback = callback;
        this.response = response;
    }
}
