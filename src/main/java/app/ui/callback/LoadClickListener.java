/*
 * Handles taps on LoadActivity's launch screen. Tapping the countdown cancels the timer and calls
 * jump at once. Tapping the ad view cancels the timer and follows startAdv's openType: "app" opens
 * the redirect URL in WebActivity through resultLauncher, and "browser" hands it to an external
 * viewer. Anything else, including no ad at all, falls back to jump.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.main.StartAdvBean;
import ai.cyvato.si_script.ui.activity.common.LoadActivity;
import ai.cyvato.si_script.ui.activity.common.WebActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;

import app.login.util.TouchUtil;

import java.util.Objects;

public final class LoadClickListener implements View.OnClickListener {
    public final LoadActivity activity;

    public LoadClickListener(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoadActivity activity = this.activity;
        int i = LoadActivity.mJump;
        Objects.requireNonNull(activity);
        // A null view or a false isFastClick() result drops the tap.
        if (view == null || !TouchUtil.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (R.id.tv_countdown == id) {
            // Cancelling and nulling the timer stops further ticks once the user has chosen where
            // to go.
            CountDownTimer countDownTimer = activity.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                activity.countDownTimer = null;
            }
            activity.jump();
        } else if (R.id.view_jump == id) {
            CountDownTimer countDownTimer = activity.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                activity.countDownTimer = null;
            }
            StartAdvBean startAdvBean = activity.startAdv;
            if (startAdvBean == null || !"app".equals(startAdvBean.openType)) {
                StartAdvBean startAdvBean2 = activity.startAdv;
                if (startAdvBean2 == null || !"browser".equals(startAdvBean2.openType)) {
                    activity.jump();
                    return;
                }
                // Only the "browser" openType reaches this point, so startAdv is known to be
                // non-null.
                Uri parse = Uri.parse(activity.startAdv.androidRedirectUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                // NEW_TASK lets the external viewer run in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                activity.startActivity(intent);
                return;
            }
            Intent intent = new Intent(activity.activity, WebActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", activity.startAdv.androidRedirectUrl);
            intent.putExtra("showTitleBar", true);
            // Launched through resultLauncher so LoadActivity receives a result when the web page
            // closes; no launch options are passed.
            activity.resultLauncher.launch(intent, null);
        }
    }
}
