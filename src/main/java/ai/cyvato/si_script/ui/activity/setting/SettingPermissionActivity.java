package ai.cyvato.si_script.ui.activity.setting;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.widget.Switch;

import app.media.MediaUtil;
import app.setting.listener.MsgNotifyCheckListener;

/**
 * Permission settings: the per-user message notification switch (on until the user turns it off).
 */
public class SettingPermissionActivity extends BaseActivity {

    public String userId;
    public Switch messageSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_permission);
        GeneralTitleLayout titleLayout = findViewById(R.id.layout_title);
        titleLayout.setClickListener(this::finish);
        messageSwitch = findViewById(R.id.switch_message);
        messageSwitch.setOnCheckedChangeListener(new MsgNotifyCheckListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // read again on each return, as the user may have changed the system setting meanwhile
        userId = MediaUtil.getUserInfo().userId;
        boolean open = SiScript.getDeviceSharedPreferences().getBoolean(userId + "_msgNotify", true);
        messageSwitch.setChecked(open);
    }
}
