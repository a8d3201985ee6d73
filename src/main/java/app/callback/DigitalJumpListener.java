/*
 * Listens to a DigitalPurchaseHelper's confirm dialog. Both buttons dismiss the helper's dialog
 * when it is showing. Confirm starts the next customisation screen only when the first extra is a
 * HighDigitalUploadBean. Cancel reports true and the stored type to the helper's listener.
 */
package app.callback;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.aldator.HighDigitalUploadBean;

import android.content.Intent;

import app.ui.dialog.ConfirmDialog;

public class DigitalJumpListener implements ConfirmDialog.ConfirmDialogListener {

    public final DigitalPurchaseHelper owner;
    public final HighDigitalCustomTypeEnum customType;

    public DigitalJumpListener(DigitalPurchaseHelper helper, HighDigitalCustomTypeEnum type) {
        owner = helper;
        customType = type;
    }

    @Override
    public void onConfirm(String tag, Object[] objects) {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }

        // Null or empty objects, or a first element of another type, only dismiss the dialog.
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof HighDigitalUploadBean) {
                // 声音定制完成后跳到形象定制，其他情况跳到声音定制
                Intent intent = new Intent(owner.context, customType == HighDigitalCustomTypeEnum.SOUND ? HighDigitalCustomTypeEnum.FIGURE.getJumpTo() : HighDigitalCustomTypeEnum.SOUND.getJumpTo());
                intent.putExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN", owner.onlineBean);
                intent.putExtra("INTENT_CUSTOM_JUMP_TO_MAIN_PAGE", true);
                // With CLEAR_TOP, if the target activity is already in the task, the activities
                // above it are finished instead of another copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.context.startActivity(intent);
            }
        }
    }

    @Override
    public void onCancel(String tag, Object[] objects) {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }

        if (owner.listener != null) {
            owner.listener.onResult(true, customType);
        }
    }
}
