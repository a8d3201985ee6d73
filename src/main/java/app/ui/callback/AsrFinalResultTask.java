package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.AudioActivity;

import com.alibaba.idst.nui.AsrResult;

/**
 * Moves the script on by a final ASR result (index 1). Partial results use index 0.
 */
public final class AsrFinalResultTask implements Runnable {
    public final AudioActivity.NuiEventListener holder;
    public final AsrResult result;

    public AsrFinalResultTask(AudioActivity.NuiEventListener holder, AsrResult result) {
        this.holder = holder;
        this.result = result;
    }

    public final void run() {
        this.holder.activity.scriptView.updateProgress(this.result.asrResult, 1);
    }
}
