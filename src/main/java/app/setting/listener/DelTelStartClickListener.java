/*
 * Moves from DelTelActivity to DelTel2Activity when the start button is tapped; taps on other
 * views do nothing.
 */
package app.setting.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.setting.DelTel2Activity;
import ai.cyvato.si_script.ui.activity.setting.DelTelActivity;

import android.content.Intent;
import android.view.View;

import app.login.util.TouchUtil;

import java.util.Objects;

//点击事件
public final class DelTelStartClickListener implements View.OnClickListener {

    public final DelTelActivity activity;

    public DelTelStartClickListener(DelTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DelTelActivity activity = this.activity;
        int tag = DelTelActivity.TAG_UNUSED_INT;
        Objects.requireNonNull(activity);
        // The tap proceeds only when TouchUtil.isFastClick() returns true, the same gate used by
        // the other listeners here.
        if (!TouchUtil.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (R.id.tv_start == id) {
            // The new screen is started with the activity's activity field as Context, and
            // DelTelActivity itself is not finished.
            activity.startActivity(new Intent(activity.activity, DelTel2Activity.class));
            return;
        }
    }
}
