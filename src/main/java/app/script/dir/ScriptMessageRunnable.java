/*
 * When run, passes the stored list and the response's msg text to ScriptHelper.showFailReasons,
 * using the activity of the fragment held by its FailReasonCallback.
 */
package app.script.dir;

import ai.cyvato.si_script.manager.ScriptHelper;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class ScriptMessageRunnable
implements Runnable {
    public final FailReasonCallback callback;
    public final List list;
    public final JSONObject response;

    @Override
    public final void run() {
        ScriptListFragment2 scriptListFragment = callback.scriptFragment;
        ScriptHelper.showFailReasons(scriptListFragment.activity, list, response.getString("msg"));
    }

    public ScriptMessageRunnable(FailReasonCallback failReasonCallback, List list, JSONObject response) {
        this.callback = failReasonCallback;
        this.list = list;
        this.response = response;
    }
}
