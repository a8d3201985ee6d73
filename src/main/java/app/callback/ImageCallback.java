/*
 * Both Glide outcomes are posted through TorreVioUtil.runOnUi with owner.util, and each first
 * dismisses the loading view. Failure ends with an upload-failed toast, and success stores the
 * file path. Both methods return false, so Glide still carries out its usual handling of the
 * result.
 */
package app.callback;

import ai.cyvato.si_script.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import app.media.MediaUtil;

/**
 * Receives the local background image that ScriptCoverCallback falls back to. The file's path
 * becomes the bean's backgroundUrl before the callback runs.
 */
public class ImageCallback implements RequestListener<File> {

    public final ScriptCoverCallback owner;

    public ImageCallback(ScriptCoverCallback owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        TorreVioUtil.runOnUi(owner.util, () -> {
            owner.util.dismissLoading();
            MediaUtil.showToast(owner.util.activity.getString(R.string.tv_upload_fail));
        });
        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        TorreVioUtil.runOnUi(owner.util, () -> {
            owner.util.dismissLoading();
            owner.bean.backgroundUrl = resource.getAbsolutePath();
            // If no callback is set, the path is stored and nothing else runs.
            if (owner.callback != null) {
                owner.callback.run();
            }
        });
        return false;
    }
}
