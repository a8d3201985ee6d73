package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.AudioActivity;

import com.alibaba.idst.nui.AsrResult;

/**
 * Shows a final ASR result with mode 0. Partial results use mode 1.
 */
public final class AsrFinalResultTask implements Runnable {
    public final AudioActivity.NuiEventListener holder;
    public final AsrResult result;

    public AsrFinalResultTask(AudioActivity.NuiEventListener holder, AsrResult result) {
        this.holder = holder;
        this.result = result;
    }

    public final void run() {
        this.holder.activity.scriptView.showAsrResult(this.result.asrResult, 0);
    }
}
