/*
 * Defines the settings entries, each pairing a type with a label resource, an icon, an optional
 * activity class to open and optional permissions. getSettingEnum() and getAboutOurEnum() split
 * the constants into two fixed menus, and getSettingEnum(int) maps a type back to its entry. Every
 * constant passes 0 as its icon and null as its permissions.
 */
package ai.cyvato.si_script.bean.setting;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.setting.AboutOurActivity;
import ai.cyvato.si_script.ui.activity.setting.AccountSecurityActivity;
import ai.cyvato.si_script.ui.activity.setting.SettingPermissionActivity;
import ai.cyvato.si_script.ui.activity.setting.SettingThemeActivity;

import java.util.ArrayList;
import java.util.List;

public enum SettingEnum {
    /**
     * Only the first four entries name an activity; for LOGOUT through PRIVACY_POLICY, getClazz
     * returns null.
     */
    ACCOUNT_SECURITY(0, R.string.tv_account_security, 0, AccountSecurityActivity.class, null),
    PERMISSION(1, R.string.tv_permission_setting, 0, SettingPermissionActivity.class, null),
    THEME(2, R.string.tv_theme_setting, 0, SettingThemeActivity.class, null),
    ABOUT_OUR(3, R.string.tv_about_our, 0, AboutOurActivity.class, null),
    LOGOUT(4, R.string.tv_logout, 0, null, null),
    VERSION(5, R.string.tv_version_update, 0, null, null),
    USER_AGREEMENT(6, R.string.tv_user_agreement, 0, null, null),
    PRIVACY_POLICY(7, R.string.tv_privacy_policy, 0, null, null);

    private final int detail;
    private final int type;
    private final int icon;
    private final String[] permissions;
    private final Class clazz;

    /**
     * The parameters take the type before the label resource, even though the fields declare
     * detail first, so each constant lists its type first.
     */
    SettingEnum(int type, int detail, int icon, Class clazz, String[] permissions) {
        this.detail = detail;
        this.type = type;
        this.icon = icon;
        this.clazz = clazz;
        this.permissions = permissions;
    }

    /**
     * New mutable list of the five main entries, types 0 to 4 in order.
     */
    public static List<SettingEnum> getSettingEnum() {
        List<SettingEnum> list = new ArrayList<>();
        list.add(ACCOUNT_SECURITY);
        list.add(PERMISSION);
        list.add(THEME);
        list.add(ABOUT_OUR);
        list.add(LOGOUT);
        return list;
    }

    /**
     * New mutable list of the three about-page entries, types 5 to 7.
     */
    public static List<SettingEnum> getAboutOurEnum() {
        List<SettingEnum> list = new ArrayList<>();
        list.add(VERSION);
        list.add(USER_AGREEMENT);
        list.add(PRIVACY_POLICY);
        return list;
    }

    /**
     * This overload of the list method scans values() and returns null for an unknown type such as
     * 8.
     */
    public static SettingEnum getSettingEnum(int type) {
        for (SettingEnum se : values()) {
            if (se.getType() == type) return se;
        }
        return null;
    }

    public Class getClazz() {
        return clazz;
    }

    public int getDetail() {
        return detail;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Returns the stored array itself, which is null for every current constant.
     */
    public String[] getPermissions() {
        return permissions;
    }

    public int getType() {
        return type;
    }
}
