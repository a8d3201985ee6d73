/*
 * Handles main page events for MainActivity. It toggles the new-user entry view, and it chooses
 * between selecting the create tab and running the dialog-loading step. It also shows or hides the
 * system upgrade tip based on SiScript's static pending flag and upgrade item.
 */
package app.main.listener;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.manager.MainPageUtil;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.view.View;

import app.media.MediaUtil;

public class MainGuideCallback implements MainPageUtil.MainPageCallback {

    public final MainActivity activity;

    public MainGuideCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The view is shown when visible is false and hidden when it is true, so the flag is
        // inverted here.
        activity.layoutNewUserActivity.setVisibility(visible == false ? View.VISIBLE : View.GONE);
        // When create_guide is not stored it defaults to 1, so the create tab (index 1) is
        // selected; only a stored 0 leads to loadDialog.
        int introValue = MediaUtil.getIntPrefWithDefault("create_guide", 1);
        if (introValue != 0) {
            activity.selectTab(1);
        } else {
            activity.loadDialog();
        }
    }

    @Override
    public void onGuideDismissed() {
        activity.layoutNewUserActivity.setVisibility(View.GONE);
        activity.loadDialog();
    }

    @Override
    public void updateUpgradeTip() {
        // The tip appears only when an upgrade is pending and its item exists; otherwise the text
        // is cleared and collapsed.
        if (SiScript.pending && SiScript.upgradeItem != null) {
            activity.layoutSystemUpgradeTip.setVisibility(View.VISIBLE);
            // A null extend value is shown as empty text.
            String extend = SiScript.upgradeItem.getExtend() != null ? SiScript.upgradeItem.getExtend() : "";
            activity.tvSystemUpgradeTip.setText(extend);
            activity.tvSystemUpgradeTip.expand(true);
        } else {
            activity.layoutSystemUpgradeTip.setVisibility(View.GONE);
            activity.tvSystemUpgradeTip.setText("");
            activity.tvSystemUpgradeTip.collapse(true);
        }
    }
}
