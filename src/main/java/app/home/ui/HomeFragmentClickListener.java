/*
 * Routes clicks on the home fragment. Theme starts the theme settings screen. Make video asks for
 * the user's robot list, and share asks for two invite records. Both requests go through a
 * DigitalFragmentUtil kept on the host and created lazily, so the two branches share one instance
 * along with its loading dialog and state.
 */
package app.home.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.DigitalFragmentUtil;
import ai.cyvato.si_script.ui.activity.setting.SettingThemeActivity;

import android.content.Intent;
import android.view.View;

import app.callback.AgentInviteCallback;
import app.callback.ApiClient;
import app.callback.DigitalFragmentCallback;
import app.callback.ProxyInviteCallback;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/*
 * Click handler of the home fragment: theme settings, making a video
 * with a digital robot and sharing.
 */
public final class HomeFragmentClickListener implements View.OnClickListener {

    public final HomeFragment host;

    public HomeFragmentClickListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment host = this.host;
        // The click goes on only when TouchUtil.isFastClick() returns true.
        if (!TouchUtil.isFastClick()) {
            return;
        }

        int id = view.getId();
        if (R.id.img_change_theme == id) {
            host.startActivity(new Intent(host.activity, SettingThemeActivity.class));

        } else if (R.id.layout_make_video == id) {
            // Created on first use and kept on the host; the share branch below uses the same
            // instance.
            if (host.digitalUtil == null) {
                host.digitalUtil = new DigitalFragmentUtil(host.activity);
            }
            DigitalFragmentUtil util = host.digitalUtil;
            // The last used robot id is read from preferences and handed to the callback along
            // with the select handler.
            Integer lastUsedId =
                    MediaUtil.getIntPref("last_used_digital_id");
            DigitalSelectCallback selectCallback = new DigitalSelectCallback(host);
            // The loading dialog is shown before the request is sent, unless it is already
            // visible.
            if (!util.getLoadingDialog().isShowing()) {
                util.getLoadingDialog().show();
            }
            JSONObject params = new JSONObject();
            ((Map) params).put("sortType", (Object) Integer.valueOf(2));
            // The trailing 10000 is passed as the fourth argument of postJson.
            ApiClient.getInstance().postJson(
                    "https://api.example/guiyu-prompter-manager/robot/train/listMyRobot",
                    params.toJSONString(),
                    new DigitalFragmentCallback(util, lastUsedId, selectCallback),
                    10000);

        } else if (R.id.layout_share == id) {
            if (host.digitalUtil == null) {
                host.digitalUtil = new DigitalFragmentUtil(host.activity);
            }
            DigitalFragmentUtil util = host.digitalUtil;
            if (!util.getLoadingDialog().isShowing()) {
                util.getLoadingDialog().show();
            }
            // Resets the util's invite state so values from an earlier share do not carry into the
            // two responses below.
            util.inviteCode = "";
            util.readyCount = 0;
            // Both GETs are issued back to back without waiting, and both callbacks write to the
            // same util.
            ApiClient.getInstance().get(
                    "https://api.example/kb-sys-api/agent/get",
                    new ProxyInviteCallback(util));
            ApiClient.getInstance().get(
                    "https://api.example/kb-sys-api/customer/get",
                    new AgentInviteCallback(util));
        }
    }
}
