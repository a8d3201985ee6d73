/*
 * Runnable that carries one speech-recognition result and, when run, pushes its recognized text
 * into the controller's listener.
 */
package app.callback;

import com.alibaba.idst.nui.AsrResult;

import app.json.JsonParser;

public final class AsrResultUpdater implements Runnable {
    public final SpeechInputController.NuiCallback owner;
    public final AsrResult result;

    @Override
    public final void run() {
        SpeechInputController.NuiCallback callback = this.owner;
        AsrResult result = this.result;

        // Parses the raw asrResult JSON and hands the string at payload.result, along with the
        // value 1, to updateEtText.
        callback.controller.listener.updateEtText
                (JsonParser.parseObject(result.asrResult).getJSONObject("payload")
                        .getString("result"), 1);
    }

    public AsrResultUpdater(SpeechInputController.NuiCallback callback, AsrResult result) {
        super();
        this.owner = callback;
        this.result = result;
    }
}
