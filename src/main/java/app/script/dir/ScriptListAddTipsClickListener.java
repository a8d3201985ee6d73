/*
 * Click handler for the add-tips text in the script list. When TouchUtil allows the click and the
 * view is tv_add_tips, it opens the script editor with id -1 and no script.
 */
package app.script.dir;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;

import android.view.View;

import app.login.util.TouchUtil;

import java.util.Objects;

public final class ScriptListAddTipsClickListener implements View.OnClickListener {
    public final ScriptListFragment2 fragment;

    public ScriptListAddTipsClickListener(ScriptListFragment2 scriptListFragment) {
        this.fragment = scriptListFragment;
    }

    @Override
    public final void onClick(View view) {
        ScriptListFragment2 scriptListFragment = this.fragment;
        Object lock = ScriptListFragment2.LOCK;
        Objects.requireNonNull(scriptListFragment);
        // The id check ignores clicks from any other view this listener might be attached to.
        if (TouchUtil.canClick() && R.id.tv_add_tips == view.getId()) {
            ScriptHelper.startScriptEditor(scriptListFragment.activity, -1L, null);
        }
    }
}
