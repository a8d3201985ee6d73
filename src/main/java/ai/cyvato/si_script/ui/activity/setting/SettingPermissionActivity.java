/*
 * Permission settings screen with one switch for message notifications. Its initial state comes
 * from a preference key built from the stored userId plus "_msgNotify" and defaults to on. Changes
 * are handled by MsgNotifyCheckListener, and the back button finishes the screen.
 */
package ai.cyvato.si_script.ui.activity.setting;

import app.setting.listener.MsgNotifyCheckListener;
import app.login.util.TouchUtil;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

public class SettingPermissionActivity extends BaseActivity implements View.OnClickListener {
    public Switch messageSwitch;
    public TextView titleView;
    public String userId;

    @Override
    public void onClick(View v) {
        // Clicks rejected by TouchUtil.canClick are ignored.
        if (!TouchUtil.canClick()) {
            return;
        }
        if (R.id.iv_back == v.getId()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_permission);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(R.string.tv_permission_setting);
        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        messageSwitch = findViewById(R.id.switch_message);
        // the message notification flag is stored per user
        userId = SiScript.getPreferences().getString("userId", "");
        boolean open = SiScript.getPreferences().getBoolean(userId + "_msgNotify", true);
        messageSwitch.setChecked(open);
        // The listener is attached after setChecked, so showing the stored value does not trigger
        // it.
        messageSwitch.setOnCheckedChangeListener(new MsgNotifyCheckListener(this));
    }
}
