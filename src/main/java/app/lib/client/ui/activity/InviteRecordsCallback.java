/*
 * Parses the invite records answer, then on the UI thread refills the activity's invites list. It
 * creates the adapter on first use around that same list, and updates the count and empty views.
 */
package app.lib.client.ui.activity;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.InviteBean;
import ai.cyvato.si_script.ui.activity.InviteListActivity;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.view.View;

import app.json.util.JsonUtil;
import app.lib.client.ui.adapter.InviteListAdapter;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Handles the invite records response: code 0 lists the invited users and their count on the UI
 * thread, any other code shows the server's msg.
 */
public class InviteRecordsCallback extends BaseActivity.ApiCallback {
    public final InviteListActivity activity;

    public InviteRecordsCallback(InviteListActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // toInt returns an Integer. A missing code unboxes to a NullPointerException, which
            // the catch below logs, and nothing is shown.
            int code = JsonUtil.toInt(response.get("code"));
            String msg = response.getString("msg");
            if (code == 0) {
                List<InviteBean> invites = JSON.parseArray(response.getString("data"), InviteBean.class);
                activity.runOnUiThread(() -> show(invites));
            } else {
                activity.runOnUiThread(() -> MediaUtil.show(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void show(List<InviteBean> invites) {
        // The list is cleared and refilled in place because the adapter holds this same object.
        // With null data it stays empty.
        activity.invites.clear();
        if (invites != null) {
            activity.invites.addAll(invites);
        }
        if (activity.inviteAdapter == null) {
            activity.inviteAdapter = new InviteListAdapter(activity.invites);
            activity.inviteList.setAdapter(activity.inviteAdapter);
        } else {
            activity.inviteAdapter.notifyDataSetChanged();
        }
        // The count is padded with spaces, so three invites pass " 3 " into the format string.
        activity.inviteNumView.setText(activity.getString(R.string.tv_invite_num, " " + activity.invites.size() + " "));
        activity.emptyLayout.setVisibility(activity.invites.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
