/*
 * Sends the title bar's back click to the recording activity's showExitDialog, so leaving the
 * recording screen goes through that dialog.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

public final class RecordTitleBackListener implements GeneralTitleLayout.TitleClickListener {
    public final RecordBraleViaActivity activity;
    
    @Override
    public final void onClick() {
        activity.showExitDialog();
    }

    public RecordTitleBackListener(RecordBraleViaActivity activity) {
        this.activity = activity;
    }
}
