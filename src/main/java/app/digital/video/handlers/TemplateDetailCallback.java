/*
 * Receives the template request's response, reads its code and, while the fragment is still added,
 * runs TemplateParseTask on the UI thread so templates only change on the main thread.
 */
package app.digital.video.handlers;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public class TemplateDetailCallback extends BaseFragment.ResponseHandler {

    public final DraftFragment fragment;

    public TemplateDetailCallback(DraftFragment draftFragment) {
        // ResponseHandler is an inner class of BaseFragment, so it needs the fragment as its
        // enclosing instance.
        draftFragment.super();
        fragment = draftFragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            int code = JsonUtil.toInt(jsonObject.get("code"));
            TemplateParseTask task = new TemplateParseTask(this, code, jsonObject);
            // only post back while the fragment is still attached
            if (fragment.isAdded()) {
                fragment.requireActivity().runOnUiThread(task);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
