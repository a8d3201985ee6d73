/*
 * Turns a tap on a settings list item into a permission request on SettingActivity, passing the
 * permissions and type carried by the tapped SettingEnum value; the obj array is not used.
 */
package app.setting.listener;

import ai.cyvato.si_script.bean.setting.SettingEnum;
import ai.cyvato.si_script.ui.activity.setting.SettingActivity;

import app.setting.adapter.SettingAdapter;

/**
 * 设置权限
 */
public final class PermissionRequestCallback implements SettingAdapter.OnItemClickListener {

    public final SettingActivity activity;

    public PermissionRequestCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(SettingEnum setting, Object[] obj) {
        activity.requestPermission(setting.getPermissions(), setting.getType());
    }
}
