/*
 * Supplies the highlight targets and step handling for a shorter HomeFragment guide. It has no
 * slideshow or create-layout steps. Ending the guide works as in CreateGuideListener: the shadow
 * view is hidden and the notification dialog is offered until "asked_notify" is stored.
 */
package app.home.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.utils.NewUserViewUtil;

import android.view.View;

import app.login.util.TimeUtils;

import java.util.ArrayList;

/**
 * The shorter guide: steps 2 to 6 only, driven by videoGuideUtil with the last flag set to true.
 */
public class CreateSimpleGuideListener implements NewUserViewUtil.GuideCallback {
    public final HomeFragment host;

    public CreateSimpleGuideListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onStep(int step) {
        // Each step in range shows the guide again; any other step value ends the guide.
        switch (step) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if (host.getActivity() instanceof MainActivity) {
                    host.videoGuideUtil.showGuide(((MainActivity) host.getActivity()).getShadowView(), NewUserViewUtil.Type.MAIN, false, true);
                }
                break;
            default:
                if (host.getActivity() instanceof MainActivity) {
                    ((MainActivity) host.getActivity()).getShadowView().setVisibility(View.GONE);
                }
                // Both conditions must hold: the question was never answered and system
                // notifications are currently off.
                if (!SiScript.getDeviceSharedPreferences().getBoolean("asked_notify", false) && !TimeUtils.isNotificationEnabled(host.activity)) {
                    HomeFragment.showNotifyPermissionDialog(host);
                }
                break;
        }
    }

    @Override
    public ArrayList<View> getViews(int step) {
        ArrayList<View> result = new ArrayList<>();
        // The three bottom-category steps use children 0, 1 and 2 of bottomCategories.
        switch (step) {
            case 2:
                result.add(host.rootView.findViewById(R.id.layout_make_video));
                break;
            case 3:
                result.add(host.rootView.findViewById(R.id.layout_share));
                break;
            case 4:
                result.add(host.bottomCategories.getChildAt(0));
                break;
            case 5:
                result.add(host.bottomCategories.getChildAt(1));
                break;
            case 6:
                result.add(host.bottomCategories.getChildAt(2));
                break;
            default:
                break;
        }
        // Null stands for "no target", e.g. for step 7, which this guide does not cover.
        return result.isEmpty() ? null : result;
    }
}
