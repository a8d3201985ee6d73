/*
 * Handles the server reply to a script delete request sent from ScriptDirFragment. A zero code
 * ends the handling with no further action; any other code posts a task onto the fragment's
 * refresh layout that shows the reply's message.
 */
package app.script.dir;

import android.view.ViewGroup;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public class DeleteResultCallback extends BaseFragment.ResponseHandler {
    public final ScriptDirFragment fragment;
    public DeleteResultCallback(ScriptDirFragment fragment) {
        // The qualified super call is needed because ResponseHandler is an inner class of
        // BaseFragment, so each handler is tied to one fragment instance.
        fragment.super();
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(JSONObject jsonObject) {
        int codeAfter = JsonUtil.toInteger(jsonObject.get("code"));
        if (0 != codeAfter) {
            ViewGroup refreshLayout = fragment.refreshLayout;
            if (refreshLayout != null) {
                // Posting to the layout moves the message display onto the UI thread; when the
                // layout is not bound yet, no message is shown.
                refreshLayout.post(new ShowMsgFromActivityTask(this, jsonObject));
            }
        }
    }
}
