/*
 * Forwards the title bar's click to SettingThemeActivity.handleBackPress, so the theme screen's
 * own back handling decides what happens.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.setting.SettingThemeActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

/**
 * 返回
 */
public final class ThemeTitleCallback implements GeneralTitleLayout.TitleClickListener {

    public final SettingThemeActivity activity;

    public ThemeTitleCallback(SettingThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        activity.handleBackPress();
    }
}
