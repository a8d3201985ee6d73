package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.AudioActivity;

import com.alibaba.idst.nui.AsrResult;

/**
 * Shows a partial ASR result with mode 1. Final results use mode 0.
 */
public final class AsrPartialResultTask implements Runnable {
    public final AudioActivity.NuiEventListener holder;
    public final AsrResult result;

    public AsrPartialResultTask(AudioActivity.NuiEventListener holder, AsrResult result) {
        this.holder = holder;
        this.result = result;
    }

    public final void run() {
        this.holder.activity.scriptView.showAsrResult(this.result.asrResult, 1);
    }
}
