/*
 * Drives the new-user guide on the script editor. It supplies the views to highlight for each tip
 * and reacts as each step is shown.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;
import ai.cyvato.si_script.utils.NewUserViewUtil;

import android.view.View;

import java.util.ArrayList;

public class EditScriptGuideCallback implements NewUserViewUtil.GuideCallback {
    public final EditScriptActivity activity;

    public EditScriptGuideCallback(EditScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<View> getViews(int currentTip) {
        ArrayList<View> views = new ArrayList<>();
        // Only tip 4 fills the title and content with sample text and highlights newUserView.
        // Every other tip returns null instead of an empty list.
        if (currentTip == 4) {
            activity.titleEdit.setText(activity.sampleScriptText);
            activity.contentEdit.setText(activity.introText);
            views.add(activity.newUserView);
        }

        if (views.isEmpty()) {
            return null;
        }
        return views;
    }

    @Override
    public void onStep(int showingTip) {
        // Any step other than 5 hides the shadow view. Step 5 saves the script with true and
        // leaves the shadow view as it is.
        if (showingTip != 5) {
            activity.newUserShadowView.setVisibility(View.GONE);
        } else {
            activity.saveScript(true);
        }
    }

}
