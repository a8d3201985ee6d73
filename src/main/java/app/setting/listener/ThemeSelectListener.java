/*
 * Registers the theme screen as a SettingThemeAdapter.ThemeChangeListener; the class declares only
 * the activity field and its constructor.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.setting.SettingThemeActivity;

import app.setting.adapter.SettingThemeAdapter;

/**
 * 主题切换回调
 */
public final class ThemeSelectListener implements SettingThemeAdapter.ThemeChangeListener {

    public final SettingThemeActivity activity;

    public ThemeSelectListener(SettingThemeActivity activity) {
        this.activity = activity;
    }

}
