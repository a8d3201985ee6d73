/*
 * Title-bar click handler for the audio chooser screen: each click on the title's back action
 * calls handleBack on the activity passed in at construction.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

public final class ChooseAudioBackListener implements GeneralTitleLayout.TitleClickListener {
    public final ChooseAudioActivity activity;

    public ChooseAudioBackListener(ChooseAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        int i = ChooseAudioActivity.DEFAULT;
        this.activity.handleBack();
    }
}
