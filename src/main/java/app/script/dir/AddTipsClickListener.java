package app.script.dir;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;

import android.view.View;

import app.login.util.TouchUtil;

/** Opens the script editor for the target directory when the add tips text is clicked. */
public final class AddTipsClickListener implements View.OnClickListener {
    public final ScriptDirFragment owner;

    public AddTipsClickListener(ScriptDirFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ScriptDirFragment owner = this.owner;
        // Acts only when isFastClick returns true. The id check limits the action to the add tips
        // text.
        if (TouchUtil.isFastClick()) {
            int vid = view.getId();
            if (R.id.tv_add_tips == vid) {
                // A new script opens inside the target directory, with no existing script passed.
                ScriptHelper.startScriptEditor(owner.activity, owner.targetScript.id, null);
            }
        }
    }
}
