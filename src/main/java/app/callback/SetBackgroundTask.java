/*
 * Finishes a successful background reply on the UI thread. It closes the loading indicator, stores
 * the reply's data string as the bean's background URL, and then runs the follow-up task, which
 * therefore sees the updated bean.
 */
package app.callback;

import ai.cyvato.si_script.bean.common.RecordScriptBean;

import com.alibaba.fastjson.JSONObject;

public final class SetBackgroundTask implements Runnable {

    public final ScriptCoverCallback owner;
    public final RecordScriptBean bean;
    public final JSONObject result;
    public final Runnable onSuccessTask;

    public SetBackgroundTask(ScriptCoverCallback owner, RecordScriptBean bean, JSONObject result, Runnable onSuccessTask) {
        this.owner = owner;
        this.bean = bean;
        this.result = result;
        this.onSuccessTask = onSuccessTask;
    }

    @Override
    public final void run() {
        owner.util.dismissLoading();
        bean.backgroundUrl = result.getString("data");
        // onSuccessTask is run directly with no null check, so callers must always supply one.
        onSuccessTask.run();
    }
}
