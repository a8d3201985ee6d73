/*
 * Reacts to player events for the audio list screen. It starts playback once the player reports it
 * is prepared, and clears the highlighted entry on error, pause or completion. Each of the four
 * non-empty handlers returns early when the host activity is null, finishing or destroyed, so no
 * view is touched after the screen goes away.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;

import app.callback.VoiceMediaPlayer;

public class AudioPlayerListener implements VoiceMediaPlayer.PlayerListener {
    public final MyBraleViaActivity activity;
    public AudioPlayerListener(MyBraleViaActivity activity) { this.activity = activity; }
    @Override
    public void onPlayPrepared(int duration) {
        if (activity.activity == null || activity.activity.isFinishing() || activity.activity.isDestroyed()) return;
        activity.audioPlayer.start();
    }
    @Override
    public void onPlayError() {
        if (activity.activity == null || activity.activity.isFinishing() ||
                activity.activity.isDestroyed()) return;
        // A selectedSoundId of -1 matches no entry, and the full redraw lets the adapter drop the
        // playing highlight.
        activity.audioAdapter.selectedSoundId = -1;
        activity.audioAdapter.notifyDataSetChanged();
    }
    @Override
    public void onPauseVoice() {
        if (activity.activity == null || activity.activity.isFinishing() ||
                activity.activity.isDestroyed()) return;
        activity.audioAdapter.selectedSoundId = -1;
        activity.audioAdapter.notifyDataSetChanged();
    }
    @Override
    public void onPlayCompletion() {
        if (activity.activity == null || activity.activity.isFinishing() ||
                activity.activity.isDestroyed()) return;
        activity.audioAdapter.selectedSoundId = -1;
        activity.audioAdapter.notifyDataSetChanged();
    }
    @Override
    public void onCurrentPosition() {}
}
