/*
 * Reacts to playback events for the sound list. On pause, completion or error it clears the
 * adapter's playing marker and redraws, and on prepare it starts the player. Every handled event
 * first checks that the fragment's activity exists and is neither finishing nor destroyed, so
 * views of a closing screen are left alone.
 */
package app.aldator.async;

import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;

import android.app.Activity;

import app.callback.VoiceMediaPlayer;
import app.carousel.BaseFragment;
import c.a.a.b.d.sounddemo.AldaTorAdapter;

public class PlayerStateListener implements VoiceMediaPlayer.PlayerListener {
    public final SelectAldaTorFragment fragment;

    public PlayerStateListener(SelectAldaTorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPauseVoice() {
        BaseFragment baseFragment = fragment;
        int initialValue = SelectAldaTorFragment.initialValue;
        Activity activity = baseFragment.activity;
        // The null test comes first, so isFinishing and isDestroyed are only called on an existing
        // activity.
        if (activity != null && !activity.isFinishing() &&
                !this.fragment.activity.isDestroyed()) {
            AldaTorAdapter adapter = this.fragment.aldaTorAdapter;
            // -1 matches no row, so no item is drawn as playing.
            adapter.playingPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayCompletion() {
        BaseFragment baseFragment = fragment;
        int initialValue = SelectAldaTorFragment.initialValue;
        Activity activity = baseFragment.activity;
        if (activity != null && !activity.isFinishing() &&
                !this.fragment.activity.isDestroyed()) {
            AldaTorAdapter adapter = this.fragment.aldaTorAdapter;
            adapter.playingPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCurrentPosition() {
    }

    @Override
    public void onPlayPrepared(int duration) {
        BaseFragment baseFragment = fragment;
        int initialValue = SelectAldaTorFragment.initialValue;
        Activity activity = baseFragment.activity;
        if (activity != null && !activity.isFinishing() && !this.fragment.activity.isDestroyed()) {
            // Playback starts here, once the player reports that it is prepared.
            this.fragment.audioPlayer.start();
        }
    }

    @Override
    public void onPlayError() {
        BaseFragment baseFragment = fragment;
        int initialValue = SelectAldaTorFragment.initialValue;
        Activity activity = baseFragment.activity;
        if (activity != null && !activity.isFinishing() && !this.fragment.activity.isDestroyed()) {
            AldaTorAdapter adapter = this.fragment.aldaTorAdapter;
            adapter.playingPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }
}
