/*
 * Plays sound through the app-wide player SiScript.instance.voicePlayer, which each screen claims
 * as listener in onCreate and onResume and releases in onDestroy. playState tracks this screen's
 * view of it: 0 idle or unloaded, 1 prepared without a play request, 2 paused or finished, 3 play
 * requested or playing. playSound, seek and the player callbacks move between these states, and
 * subclasses draw through refreshUi and pauseUi.
 */
package ai.cyvato.si_script.ui.activity.common;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;

import android.os.Bundle;
import android.util.Log;

import app.callback.VoiceMediaPlayer;

public class BaseSoundPlayActivity extends BaseActivity implements VoiceMediaPlayer.PlayerListener {
    //播放器
    public int playState = 0;

    public VoiceMediaPlayer soundPlayer;
    public String soundUrl;

    /**
     * Position from a seek made while idle, applied once the player reports it is prepared, then
     * reset to 0.
     */
    public int seekPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        soundPlayer = SiScript.instance.voicePlayer;
        // Stops whatever an earlier screen left playing on the shared player.
        soundPlayer.stop();
        soundPlayer.listener = this;
        soundPlayer.pendingFlag = true;
        soundPlayer.pendingPath = getString(R.string.tts_sound_play_error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("BaseSoundPlayActivity", "onDestroy: ");
        if (soundPlayer != null) {
            soundPlayer.stop();
            // Drops the listener only if no other screen has claimed the player since.
            if (soundPlayer.listener == this) {
                soundPlayer.listener = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("BaseSoundPlayActivity", "onPause: ");
        if (soundPlayer != null) {
            soundPlayer.pause();
        }
        // Going back to 0 means the next playSound reloads soundUrl with play rather than resuming
        // with start.
        playState = 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("BaseSoundPlayActivity", "onStop: ");
    }

    @Override
    public void onResume() {
        super.onResume();

        soundPlayer.listener = this;
        soundPlayer.pendingFlag = true;
        soundPlayer.pendingPath = getString(R.string.tts_sound_play_error);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!hasFocus) {//失去焦点
            if (playState == 3) {
                pauseSound();
            }
        }
    }

    @Override
    public void onPlayPrepared(int duration) {
        // Idle becomes 1. In state 3 a pending seek wins: seek(30) while idle stores 30, so here
        // seekTo(30, soundUrl) runs and the value clears; otherwise start begins playback. States
        // 1 and 2 do nothing.
        if (playState == 0) {
            playState = 1;
        } else {
            if (playState == 3) {
                if (seekPosition > 0) {
                    soundPlayer.seekTo(seekPosition, soundUrl);
                    seekPosition = 0;
                } else {
                    soundPlayer.start();
                }
            }
        }
    }

    @Override
    public void onCurrentPosition() {
        refreshUi();
    }

    @Override
    public void onPauseVoice() {
        pauseUi();
    }

    @Override
    public void onPlayError() {
        playState = 0;
        pauseUi();
    }

    @Override
    public void onPlayCompletion() {
        playState = 2;
        pauseUi();
        // Completion ends in state 0 through resetSound, which also calls refreshUi.
        resetSound();
    }

    public void refreshUi() {

    }

    public void pauseUi() {

    }

    public void pauseSound() {
        // Nothing is loaded at state 0, so there is nothing to pause.
        if (playState == 0) {
            return;
        }

        soundPlayer.pause();

        playState = 2;
    }

    public void playSound() {
        if (playState == 0) {
            soundPlayer.play(soundUrl);
        } else {
            soundPlayer.start();
        }
        playState = 3;
    }

    public void seek(int sec) {
        if (playState == 0) {
            seekPosition = sec;
            soundPlayer.play(soundUrl);
        } else {
            soundPlayer.seekTo(sec, soundUrl);
        }

        playState = 3;
    }

    public void resetSound() {
        if (soundPlayer != null) {
            soundPlayer.stop();
        }
        playState = 0;
        refreshUi();
    }

}
