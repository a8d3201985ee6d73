package ai.cyvato.si_script.ui.activity.setting;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.setting.SettingEnum;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.setting.adapter.SettingAdapter;
import app.setting.listener.LogoutCallback;
import app.setting.listener.PermissionRequestCallback;
import app.ui.dialog.ConfirmDialog;

/**
 * System settings: one row per SettingEnum.getSettingEnum(). A row asks for its permissions first;
 * then it opens its screen, and the logout row asks for a confirmation.
 */
public class SettingActivity extends BaseActivity {

    public SettingAdapter adapter;
    public ConfirmDialog logoutDialog;
    public boolean needInit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        needInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needInit) {
            GeneralTitleLayout titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(this::finish);
            adapter = new SettingAdapter(activity);
            adapter.items.clear();
            adapter.items.addAll(SettingEnum.getSettingEnum());
            adapter.extras = new Object[0];
            adapter.listener = new PermissionRequestCallback(this);
            RecyclerView rvSetting = findViewById(R.id.rv_setting);
            rvSetting.setAdapter(adapter);
            needInit = false;
        }
    }

    @Override
    public void permissionsGet(boolean granted, int requestCode) {
        super.permissionsGet(granted, requestCode);
        SettingEnum setting = SettingEnum.getSettingEnum(requestCode);
        if (!granted || setting == null) return;
        if (setting == SettingEnum.LOGOUT) {
            if (logoutDialog == null) {
                logoutDialog = new ConfirmDialog(activity, new LogoutCallback(this), true);
                logoutDialog.setup(getString(R.string.tv_recording_back_title), getString(R.string.tv_logout_tip),
                        getString(R.string.tv_fail_train_cancel), getString(R.string.tv_confirm));
            }
            if (!logoutDialog.isShowing()) {
                logoutDialog.show();
            }
        } else if (setting.getClazz() != null) {
            startActivity(new Intent(activity, setting.getClazz()));
        }
    }
}
