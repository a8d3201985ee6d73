package app.asr.listener;

import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;

/**
 * Base of the speech recognition callbacks: subclasses hand the recorded audio to the engine and
 * take its results; audio state, volume and voiceprint events are not used.
 */
public abstract class AsrListenerBase implements INativeNuiCallback {

    @Override
    public void onNuiAudioStateChanged(Constants.AudioState state) {
    }

    @Override
    public void onNuiAudioRMSChanged(float vol) {
    }

    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent event) {
    }
}
