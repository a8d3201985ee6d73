package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.AudioActivity;

import com.alibaba.idst.nui.AsrResult;

/**
 * Moves the script on by a partial ASR result (index 0). Final results use index 1.
 */
public final class AsrPartialResultTask implements Runnable {
    public final AudioActivity.NuiEventListener holder;
    public final AsrResult result;

    public AsrPartialResultTask(AudioActivity.NuiEventListener holder, AsrResult result) {
        this.holder = holder;
        this.result = result;
    }

    public final void run() {
        this.holder.activity.scriptView.updateProgress(this.result.asrResult, 0);
    }
}
