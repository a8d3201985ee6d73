/*
 * Sends each click on the create fragment to one branch by view id. Two branches need the fragment
 * to sit in MainActivity, which owns the loading dialog, the tab switching and HomeFragment: the
 * make-video request and the template jump. If it does not, those clicks do nothing. The
 * manage-bar branches pass a label, or null when closing, to setManageLayoutState on the host.
 */
package app.home.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.main.MainPageBottomCategoryEnum;
import ai.cyvato.si_script.bean.main.MoreCreateLabelEnum;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.content.Intent;
import android.view.View;

import app.callback.ApiClient;
import app.callback.DigitalListCallback;
import app.login.util.TouchUtil;

import com.alibaba.fastjson.JSONObject;

/*
 * Click handler of the create fragment: making a digital human, making a
 * video with one, the templates, and opening or closing the manage bar of
 * the script and card-video pages.
 */
public final class DigitalClickListener implements View.OnClickListener {

    public final CreateFragment host;

    public DigitalClickListener(CreateFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // A click goes on only when TouchUtil.isFastClick returns true. Otherwise the whole
        // handler returns.
        if (!TouchUtil.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (R.id.layout_go_to_metaverse == id) {
            SiScript.startMakeDigital(host.activity);
        } else if (R.id.layout_create == id) {
            // Same request as jump code 9 of MainActivity, without a script to load.
            if (host.getActivity() instanceof MainActivity) {
                MainActivity activity = (MainActivity) host.getActivity();
                // Showing the dialog only when it is hidden avoids a second show on repeat clicks.
                // DigitalListCallback gets the same pageUtil and the target Intent for the
                // response.
                if (!activity.pageUtil.getLoadingDialog().isShowing()) {
                    activity.pageUtil.getLoadingDialog().show();
                }
                JSONObject object = new JSONObject();
                object.put("sortType", 2);
                ApiClient.getInstance().postJson("https://api.example/prompter-manager/robot/train/listMyRobot", object.toJSONString(),
                        new DigitalListCallback(activity.pageUtil, 0, new Intent(activity, UseDigitalMakeVideoActivity.class)), 10000);
            }
        } else if (R.id.layout_model == id) {
            // The templates are the second page of the digital tab.
            if (host.getActivity() instanceof MainActivity) {
                MainActivity activity = (MainActivity) host.getActivity();
                // The main tab switches first. HomeFragment may then be found, but its views might
                // not exist yet.
                activity.selectTab(0);
                HomeFragment homeFragment = activity.findFragment(HomeFragment.class);
                // viewPager and tabAdapter are only set during HomeFragment's first onResume after
                // it creates its view. Until then, this jump only switches the main tab.
                if (homeFragment != null && homeFragment.viewPager != null) {
                    // The adapter's selection and the pager page are set to the same index, so the
                    // highlighted label matches the page shown.
                    homeFragment.tabAdapter.setSelectedIndex(MainPageBottomCategoryEnum.DIGITAL.getMIndex());
                    homeFragment.tabAdapter.notifyDataSetChanged();
                    homeFragment.viewPager.setCurrentItem(MainPageBottomCategoryEnum.DIGITAL.getMIndex());
                }
            }
        } else if (R.id.layout_manage_script_open == id) {
            host.setManageLayoutState(MoreCreateLabelEnum.SCRIPT, true);
        } else if (R.id.layout_manage_card_video_open == id) {
            host.setManageLayoutState(MoreCreateLabelEnum.DIGITAL_CARD, true);
        } else if (R.id.layout_manage_script_close == id || R.id.layout_manage_card_video_close == id) {
            // Both close buttons share one branch, with no label and a false state.
            host.setManageLayoutState(null, false);
        }
    }
}
