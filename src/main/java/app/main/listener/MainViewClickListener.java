/*
 * Central click handler for MainActivity views, dispatching on view id. The three bottom tab
 * layouts select tabs 0, 1 and 2. The move and delete layouts call dispatchManageAction with one
 * flag each. The new-user view records an event and opens the new-user dialog, and the upgrade tip
 * opens an acknowledge dialog filled from SiScript's pending upgrade item.
 */
package app.main.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.main.SystemUpgradeItemBean;
import ai.cyvato.si_script.manager.MainPageUtil;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.app.Dialog;
import android.view.View;

import app.callback.PageDismissCallback;
import app.dialog.ErrorDialogHelper;
import app.push.AnalysisUtils;

import java.util.Objects;

public final class MainViewClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainViewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity target = this.activity;
        Objects.requireNonNull(target);
        int viewId = view.getId();
        if (R.id.layout_check_digital == viewId) {
            target.selectTab(0);
        } else if (R.id.layout_check_create == viewId) {
            target.selectTab(1);
        } else if (R.id.layout_check_mine == viewId) {
            target.selectTab(2);
        } else {

            // Move-into-directory passes (true, false) and delete passes (false, true), so each
            // click sets exactly one flag.
            if (R.id.layout_move_into_dir == viewId) {
                target.dispatchManageAction(true, false);
                return;
            }

            if (R.id.layout_delete == viewId) {
                target.dispatchManageAction(false, true);
                return;
            }

            /**
             * 新用户
             */
            if (R.id.view_activity == viewId) {
                AnalysisUtils.onEvent(target.activity, "new_user_activity_pop");
                target.pageUtil.showNewUserDialog();
                return;
            }

            /**
             * 系统消息点击
             */
            if (R.id.layout_system_upgrade_tip == viewId) {
                MainPageUtil pageUtil = target.pageUtil;
                // The dialog is created once with a PageDismissCallback and cached on the page
                // helper.
                if (pageUtil.pendingDialog == null) {
                    pageUtil.pendingDialog = new ErrorDialogHelper(pageUtil.context, new PageDismissCallback(pageUtil), false);
                }
                Dialog dialog = pageUtil.pendingDialog;
                // A copy that is already showing is closed first, so the show below reopens it
                // with the current item's text.
                if (dialog != null) {
                    dialog.dismiss();
                }

                SystemUpgradeItemBean bean = SiScript.pendingUpgradeItem;
                // Without a pending item nothing is shown; the dialog stays created but closed.
                if (bean != null) {
                    ErrorDialogHelper helper = pageUtil.pendingDialog;
                    if (helper != null) {
                        // The title and message come from the item's option name and extend text;
                        // the confirm label is a fixed string resource.
                        helper.title = bean.getOptionName();
                        helper.message = bean.getExtend();
                        helper.confirmText = pageUtil.context.getString(R.string.tv_know);
                        helper.cancelable = false;
                    }
                    Dialog pdialog = pageUtil.pendingDialog;
                    if (pdialog != null && !pdialog.isShowing()) {
                        ErrorDialogHelper pdErr = pageUtil.pendingDialog;
                        if (pdErr != null) {
                            pdErr.show();
                        }
                    }
                }
            }
        }
    }
}
