/*
 * Answers BuyDigitalManager's high-level confirm-tip dialog for VideoPlayerActivity. Failure
 * closes the activity with true. Success starts a FIGURE customization through customHelper only
 * when the chosen custom type is FIGURE and does nothing otherwise.
 */
package app.ui.callback;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

public class VideoPlayerDigitalListener implements BuyDigitalManager.HighConfirmTipDialogListener {

    public final VideoPlayerActivity activity;

    public VideoPlayerDigitalListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onFailure() {
        activity.close(true);
    }

    @Override
    public void onSuccess(DigitalTypeEnum digitalTypeEnum, HighDigitalCustomTypeEnum customTypeEnum) {
        if (HighDigitalCustomTypeEnum.FIGURE == customTypeEnum) {
            // customHelper must be non-null here, because it is used without a check.
            activity.customHelper.startCustom(HighDigitalCustomTypeEnum.FIGURE);
        }
    }
}
