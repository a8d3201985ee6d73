/*
 * Saves a tapped theme and marks it as selected. On an allowed click with a listener present, it
 * casts the listener to ThemeSelectListener. It then writes the theme type to shared preferences
 * under the activity's keyPrefix followed by "MAIN_PAGE_THEME", stores it on the activity and
 * redraws the activity's theme list.
 */
package app.setting.adapter;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.setting.SettingThemeEnum;
import ai.cyvato.si_script.ui.activity.setting.SettingThemeActivity;

import android.view.View;

import app.login.util.TouchUtil;
import app.setting.listener.ThemeSelectListener;
import app.text.TextHelper;

public final class SettingThemeClickListener implements View.OnClickListener {
    public final SettingThemeAdapter adapter;
    public final SettingThemeEnum theme;

    public SettingThemeClickListener(SettingThemeAdapter adapter, SettingThemeEnum theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public final void onClick(View v) {
        if(TouchUtil.isClickAllowed(200)) {
            SettingThemeAdapter.ThemeChangeListener listener = adapter.listener;
            if(null != listener) {
                // A listener of any other type throws ClassCastException here.
                SettingThemeActivity activity = ((ThemeSelectListener) listener).activity;
                // persist the chosen theme, then refresh the selection in the list
                SiScript.getPreferences().edit().putInt(TextHelper.appendTwoStrings(new StringBuilder(), activity.keyPrefix, "MAIN_PAGE_THEME"), theme.getType())
                        .apply();
                activity.themeType = theme.getType();
                // The adapter compares this value with row positions, so the theme type also acts
                // as the index of the row to mark.
                activity.themeAdapter.selectedIndex = theme.getType();
                // A full refresh is used because both the old and the new selected rows must
                // rebind.
                activity.themeAdapter.notifyDataSetChanged();
            }
        }
    }
}
