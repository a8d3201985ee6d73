/*
 * Runnable that asks the screen's videoUtil to download the audio at url to a file named temp
 * inside the app's external "audio" files directory.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;

import java.io.File;

public final class TempAudioSaveTask implements Runnable {
    public final ChooseOnlineVideoActivity.ExtractUrlCallback owner;
    public final String url;

    public TempAudioSaveTask(ChooseOnlineVideoActivity.ExtractUrlCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        ChooseOnlineVideoActivity.ExtractUrlCallback owner = this.owner;
        String url = this.url;
        // The target path is built by concatenating the directory, the platform separator and
        // "temp", for example ".../files/audio" + "/" + "temp".
        owner.owner.videoUtil.downloadAudio(url, owner.owner.activity.getExternalFilesDir("audio") + File.separator + "temp");
    }
}
