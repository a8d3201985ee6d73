/*
 * Handles both buttons of a confirm dialog about digital time. Either choice first dismisses the
 * owner's dialog if it is showing, then takes an optional RecordScriptBean from the first
 * argument. Confirm hands that bean to the owner's listener to buy time. Cancel finishes the
 * owner's context on the UI thread when the bean's remaining time is zero or less.
 */
package app.callback;

import ai.cyvato.si_script.bean.common.RecordScriptBean;

import app.ui.dialog.ConfirmDialog;

public class DigitalPayListener implements ConfirmDialog.ConfirmDialogListener {
    public final TorreVioUtil owner;

    public DigitalPayListener(TorreVioUtil t) {
        owner = t;
    }

    @Override
    public void onConfirm(String tag, Object[] args) {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }

        // A missing first argument, or one of another type, leaves the bean null, so the later
        // step is skipped.
        RecordScriptBean recordBean = null;
        if (args != null && args.length > 0
                && args[0] instanceof RecordScriptBean) {
            recordBean = (RecordScriptBean) args[0];
        }

        if (recordBean != null && recordBean.digital != null
                && owner.listener != null) {
            owner.listener.onBuyTime(recordBean, null);
        }
    }

    @Override
    public void onCancel(String tag, Object[] args) {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }

        RecordScriptBean recordBean = null;
        if (args != null && args.length > 0
                && args[0] instanceof RecordScriptBean) {
            recordBean = (RecordScriptBean) args[0];
        }

        if (recordBean != null && recordBean.digital != null &&
                recordBean.digital.mRestTime <= 0L) {
            TorreVioUtil.runOnUi(owner, owner.context::finish);
        }
    }
}
