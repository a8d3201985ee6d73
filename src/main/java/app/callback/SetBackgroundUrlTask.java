/*
 * Copies the reply's data string into the bean's backgroundUrl, then runs the follow-up task.
 * Unlike SetBackgroundTask it leaves loading alone, because BackgroundCallback dismisses loading
 * itself.
 */
package app.callback;

import ai.cyvato.si_script.bean.common.RecordScriptBean;

import com.alibaba.fastjson.JSONObject;

public final class SetBackgroundUrlTask implements Runnable {

    public final RecordScriptBean bean;
    public final JSONObject json;
    public final Runnable onSuccessTask;

    public SetBackgroundUrlTask(RecordScriptBean bean, JSONObject json, Runnable onSuccessTask) {
        this.bean = bean;
        this.json = json;
        this.onSuccessTask = onSuccessTask;
    }

    @Override
    public final void run() {
        bean.backgroundUrl = json.getString("data");
        onSuccessTask.run();
    }
}
