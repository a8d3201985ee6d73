/*
 * Click handler for the script display's toggles that picks an action by the clicked view's id and
 * skips clicks for which TouchUtil.isFastClick() returns false. While the view is locked, the AI
 * and pinyin toggles are refused with a tip; the text hide and show buttons work regardless.
 */
package app.script.view;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.view.ScriptShowView;

import android.view.View;

import app.login.util.TouchUtil;
import app.media.MediaUtil;

import java.util.Objects;

public final class ScriptShowClickListener implements View.OnClickListener {
    public final ScriptShowView view;

    public ScriptShowClickListener(ScriptShowView scriptShowView) {
        this.view = scriptShowView;
    }

    @Override
    public final void onClick(View view) {
        ScriptShowView scriptShowView = this.view;
        Objects.requireNonNull(scriptShowView);
        if (TouchUtil.isFastClick()) {
            if (R.id.si_check_ai == view.getId()) {
                if (scriptShowView.locked) {
                    MediaUtil.showToast(scriptShowView.context.getString(R.string.tv_script_view_tip));
                } else {
                    scriptShowView.setAiEnabled(!scriptShowView.aiEnabled);
                    // aiEnabled is read after the setter, so the toast shows whatever state the
                    // setter left.
                    MediaUtil.showToastRes(scriptShowView.context, scriptShowView.aiEnabled ? R.string.si_check_tips_on : R.string.si_check_tips_off);
                }
            } else if (R.id.script_txt_hide == view.getId()) {
                scriptShowView.setTextHidden(true);
            } else if (R.id.script_txt_show == view.getId()) {
                scriptShowView.setTextHidden(false);
            } else if (R.id.si_check_spell == view.getId()) {
                if (scriptShowView.locked) {
                    MediaUtil.showToast(scriptShowView.context.getString(R.string.tv_script_view_tip));
                } else {
                    // Unlike the AI toggle, switching pinyin shows no toast.
                    scriptShowView.setPinyinEnabled(!scriptShowView.pinyinEnabled);
                }
            }
        }
    }
}
