/*
 * Parses the recognizer's JSON result text and passes its payload.result string to the controller
 * listener's updateEtText. A missing payload or malformed JSON makes the run throw, because
 * nothing here catches it.
 */
package app.callback;

import com.alibaba.idst.nui.AsrResult;

public final class UpdateAsrTextTask implements Runnable {

    public final SpeechInputController.NuiCallback owner;
    public final AsrResult asrResult;

    public UpdateAsrTextTask(SpeechInputController.NuiCallback owner, AsrResult asrResult) {
        this.owner = owner;
        this.asrResult = asrResult;
    }

    @Override
    public final void run() {
        owner.controller.listener.updateEtText(com.alibaba.fastjson.JSON.parseObject(asrResult.asrResult).getJSONObject("payload").getString("result"), 0);
    }
}
