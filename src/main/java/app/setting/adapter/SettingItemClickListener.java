/*
 * Click handler for one SettingAdapter row: when TouchUtil.isClickAllowed(200) returns true, it
 * sends its captured SettingEnum and the adapter's extras to the adapter's listener.
 */
package app.setting.adapter;

import ai.cyvato.si_script.bean.setting.SettingEnum;

import android.view.View;

import app.login.util.TouchUtil;

public final class SettingItemClickListener implements View.OnClickListener {
    public final SettingAdapter adapter;
    public final SettingEnum setting;

    public SettingItemClickListener(SettingAdapter adapter, SettingEnum setting) {
        this.adapter = adapter;
        this.setting = setting;
    }

    @Override
    public final void onClick(View v) {
        if(TouchUtil.isClickAllowed(200)) {
            // Read at click time, so a listener set after binding still gets taps, and a null one
            // makes the tap a no-op.
            SettingAdapter.OnItemClickListener listener = adapter.listener;
            if(null != listener) {
                listener.onItemClick(setting, adapter.extras);
            }
        }
    }
}
