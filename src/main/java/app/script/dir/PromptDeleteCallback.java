/*
 * Reply handler for ScriptListFragment2: a code of 0 posts DeleteSuccessRunnable to the fragment's
 * view, and any other code posts ToastMessageRunnable with the reply.
 */
package app.script.dir;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSONObject;

public class PromptDeleteCallback extends BaseFragment.ResponseHandler {

    public final ScriptListFragment2 scriptFragment;

    public PromptDeleteCallback(ScriptListFragment2 scriptFragment) {
        // The qualified super call binds this handler to the fragment as its enclosing instance.
        scriptFragment.super();
        this.scriptFragment = scriptFragment;
    }

    @Override
    public void onSuccess(JSONObject resp) {
        if (com.alibaba.fastjson.util.TypeUtils.castToInt(resp.get("code")) == 0) {
            ScriptListFragment2.postToView(this.scriptFragment, new DeleteSuccessRunnable(this));
        } else {
            ScriptListFragment2.postToView(this.scriptFragment, new ToastMessageRunnable(this, resp));
        }
    }
}
