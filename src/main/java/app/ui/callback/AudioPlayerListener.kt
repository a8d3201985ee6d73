/*
 * Relays VoiceMediaPlayer events to RecordAudioDialogActivity. Playback starts as soon as the
 * player is prepared. Pause, error and completion clear the shared playing flag before posting a
 * view refresh, so updateViewState sees the stopped state. Position updates only post the refresh.
 */
package app.ui.callback

import ai.cyvato.si_script.ui.activity.common.RecordAudioDialogActivity
import app.callback.VoiceMediaPlayer

class AudioPlayerListener(private val activity: RecordAudioDialogActivity) : VoiceMediaPlayer.PlayerListener {
    override fun onPlayPrepared(duration: Int) {
        activity.voicePlayer?.start()
    }
    override fun onPauseVoice() {
        activity.playing.set(false)
        activity.post { activity.updateViewState() }
    }
    override fun onPlayError() {
        activity.playing.set(false)
        activity.post { activity.updateViewState() }
    }
    override fun onPlayCompletion() {
        activity.playing.set(false)
        activity.post { activity.updateViewState() }
    }
    override fun onCurrentPosition() {
        activity.post { activity.updateViewState() }
    }
}
