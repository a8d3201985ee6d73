/*
 * Handles a background reply for a RecordScriptBean. On code 0 with data, it posts
 * SetBackgroundTask through TorreVioUtil.runOnUi, which closes loading, stores data as the bean's
 * background URL and runs the callback. Otherwise it downloads imagePath with Glide and hands the
 * outcome to ImageCallback. A network failure runs NetFailToaster and then dismisses the progress
 * dialog on the UI thread.
 */
package app.callback;

import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.digital.GreenScene;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Objects;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class ScriptCoverCallback extends BaseActivity.ApiCallback {

    public final RecordScriptBean bean;
    public final TorreVioUtil util;
    public final Runnable callback;
    /**
     * Read only when the server returns no usable background, as the source of the fallback
     * download.
     */
    public final String imagePath;
    public final GreenScene scene;
    public ScriptCoverCallback(TorreVioUtil util, BaseActivity activity,
                               RecordScriptBean bean, Runnable callback, String imagePath,
                               GreenScene scene) {
        activity.super();
        this.util = util;
        this.bean = bean;
        this.callback = callback;
        this.imagePath = imagePath;
        this.scene = scene;
    }

    @Override
    public void onFailure(String msg) {
        outerActivity.runOnUiThread(new NetFailToaster(this));
        TorreVioUtil.runOnUi(util, new DismissLoadingTask(ScriptCoverCallback.this));
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(result.get("code"));
            result.getString("msg");
            if (code == 0 && result.getString("data") != null) {
                TorreVioUtil.runOnUi(util, new SetBackgroundTask(ScriptCoverCallback.this, bean, result, callback));
            } else {
                // Download the file at imagePath in its original size
                BaseActivity owner = util.activity;
                // Glide needs a live activity to start a load. A null activity throws here, and
                // the exception is caught below.
                Objects.requireNonNull(owner,
                        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                // The request manager comes from the activity, so the download follows that
                // activity's lifecycle.
                RequestManager requestManager = Glide.get(owner).getRequestManagerRetriever().get(owner);
                // downloadOnly fetches the source into Glide's cache as a File instead of decoding
                // it into an image.
                RequestBuilder<File> request = requestManager.downloadOnly();
                request = request.load(imagePath);
                // ImageCallback receives the download's success or failure, so any handling of the
                // fallback result happens there.
                request = request.listener(new ImageCallback(ScriptCoverCallback.this));
                request.preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
