/*
 * Answers BuyDigitalManager's confirm-tip dialog for VideoPlayerActivity. Failure closes the
 * activity with true, and success passes the activity to the static handleBuySuccess. The digital
 * type and the extra arguments are ignored.
 */
package app.ui.callback;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

public class VideoPlayerDigitalCallback implements BuyDigitalManager.ConfirmTipDialogListener {

    public final VideoPlayerActivity activity;

    public VideoPlayerDigitalCallback(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onFailure() {
        activity.close(true);
    }

    @Override
    public void onSuccess(DigitalTypeEnum digitalTypeEnum, Object[] objArr) {
        VideoPlayerActivity.handleBuySuccess(activity);
    }
}
