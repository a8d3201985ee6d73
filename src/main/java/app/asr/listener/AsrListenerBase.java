package app.asr.listener;

import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;

/**
 * A recognition callback that only has to handle the events and feed the audio: the engine's
 * audio-state, volume and voiceprint notices are not used here.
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
