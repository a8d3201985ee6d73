/*
 * Shows the localized delete-success toast when run, reading the string through the
 * ScriptListFragment2 held by the PromptDeleteCallback it was built with; it does not refresh the
 * list itself.
 */
package app.script.dir;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.media.MediaUtil;

public final class DeleteSuccessRunnable
implements Runnable {

    public final PromptDeleteCallback callback;

    @Override
    public final void run() {
        ScriptListFragment2 scriptListFragment = callback.scriptFragment;
        BaseActivity activity = scriptListFragment.activity;
        MediaUtil.showToast(scriptListFragment.getString(R.string.tv_del_success));
    }

    public DeleteSuccessRunnable(PromptDeleteCallback callback) {
        this.callback = callback;
    }
}
