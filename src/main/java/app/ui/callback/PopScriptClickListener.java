/*
 * Opens the floating script window from PopScriptActivity's confirm button. onClick acts only when
 * TouchUtil.isFastClick returns true and the view is tv_confirm, and only when no current float
 * window is showing. If needed, it builds a window around a new PopScriptView and registers it
 * under the default tag in FloatWindowManager's static map. It then rebinds the activity's
 * callbacks, loads the script into the view and shows the window.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.PopScriptActivity;
import ai.cyvato.si_script.ui.activity.login.LoginActivity;
import ai.cyvato.si_script.ui.view.PopScriptView;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.BounceInterpolator;

import app.floatwindow.FloatWindowHolder;
import app.floatwindow.FloatWindowManager;
import app.login.util.TouchUtil;
import app.push.AnalysisUtils;

import java.util.HashMap;

public final class PopScriptClickListener implements View.OnClickListener {
    public final PopScriptActivity activity;

    public PopScriptClickListener(PopScriptActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (TouchUtil.isFastClick()) {
            if (R.id.tv_confirm == view.getId()) {
                // The start event is logged only when popFrom is non-empty.
                if (!TextUtils.isEmpty(this.activity.popFrom)) {
                    AnalysisUtils.onEvent(this.activity.activity, "autocue_start_record_autocue");
                }

                // A window that is already showing is left untouched, so repeated confirms neither
                // reload the script nor show it again.
                if (FloatWindowManager.getCurrent() == null || !FloatWindowManager.getCurrent().isShowing()) {
                    // create the float window when none exists yet
                    if (FloatWindowManager.getCurrent() == null || FloatWindowManager.getCurrent().getView() == null) {
                        // The view and the config are built on the application context rather than
                        // on the activity.
                        PopScriptView scriptView = new PopScriptView(this.activity.getApplicationContext());
                        Context context = this.activity.getApplicationContext();
                        FloatWindowManager.FloatWindowConfig config = new FloatWindowManager.FloatWindowConfig(context);
                        config.view = scriptView;
                        // The same margin dimension is used for both the left and top offsets.
                        config.marginLeft = this.activity.getResources().getDimensionPixelOffset(R.dimen.pop_script_margin);
                        config.marginTop = this.activity.getResources().getDimensionPixelOffset(R.dimen.pop_script_margin);
                        config.gravity = Gravity.CENTER_HORIZONTAL;
                        new BounceInterpolator();
                        // LoginActivity is the only class listed in allowedPages.
                        Class[] pages = new Class[]{LoginActivity.class};
                        config.autoDock = false;
                        config.allowedPages = pages;
                        config.actionCallback = this.activity.emptyListener;
                        config.actionHandler = this.activity.scriptCallback;
                        config.draggable = true;
                        config.dragView = scriptView.getDragView();
                        config.scaleView = scriptView.getScaleView();
                        config.showView = scriptView.getShowView();
                        config.changeSizeListener = scriptView.getChangeSizeListener();
                        // The map is created lazily. Any earlier holder under the default tag is
                        // removed before the new one is put, so at most one holder sits under that
                        // tag.
                        if (FloatWindowManager.windowMap == null) {
                            FloatWindowManager.windowMap = new HashMap<>();
                        }

                        FloatWindowManager.windowMap.remove("default_float_window_tag");
                        if (config.view != null) {
                            FloatWindowHolder windowHolder = new FloatWindowHolder(config);
                            FloatWindowManager.windowMap.put("default_float_window_tag", windowHolder);
                        }
                    }

                    // The callbacks are set on every show, so a window that already existed is
                    // bound to this activity's listeners.
                    FloatWindowManager.getCurrent().setCallbacks(this.activity.emptyListener, this.activity.scriptCallback);
                    // The script is loaded only when the window's view is a PopScriptView.
                    if (FloatWindowManager.getCurrent().getView() instanceof PopScriptView) {
                        ((PopScriptView) FloatWindowManager.getCurrent().getView()).setScript(this.activity.script);
                    }

                    FloatWindowManager.getCurrent().show();
                }
            }

        }
    }
}
