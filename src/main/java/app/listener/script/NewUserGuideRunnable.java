/*
 * Starts the make-digital-video guide on EditScriptActivity. It creates a NewUserViewUtil with an
 * EditScriptGuideCallback and shows it over newUserShadowView.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;
import ai.cyvato.si_script.utils.NewUserViewUtil;

import app.media.MediaUtil;

public final class NewUserGuideRunnable implements Runnable {
    public final EditScriptActivity.GuideTrigger owner;

    public NewUserGuideRunnable(EditScriptActivity.GuideTrigger owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EditScriptActivity activity = owner.getActivity();

        // Runs only when no helper exists yet, so repeated runs do not stack guides. The
        // preference must also equal 4; when the key is missing, the default of 1 fails this
        // check.
        if (activity.newUserTipHelper == null
                && 4 == MediaUtil.getIntPrefWithDefault("make_digital_video_guide", 1)) {
            activity.newUserTipHelper = new NewUserViewUtil(activity.activity, new EditScriptGuideCallback(activity));
            activity.newUserTipHelper.showNewUserView(
                    activity.newUserShadowView,
                    NewUserViewUtil.Type.MAKE_DIGITAL_VIDEO,
                    false);
        }
    }


}
