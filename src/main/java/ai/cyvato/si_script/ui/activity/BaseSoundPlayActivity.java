/*
 * Base activity that owns a SoundPlayer for speaking soundText and tracks playState with four int
 * constants. startOrResumePlayback starts or resumes the player, and the player's callbacks update
 * playState and call the onPlaybackEnded hook. The player is created in onCreate, paused on
 * onPause and on focus loss, and released in onDestroy.
 */
package ai.cyvato.si_script.ui.activity;

import app.shared.module.util.SoundPlayer;

import ai.cyvato.si_script.R;

import android.os.Bundle;
import android.util.Log;

/**
 * @description: 播音语音播放父类
 */
public class BaseSoundPlayActivity extends BaseActivity implements SoundPlayer.PlayerListener {

    static final int STATUS_NOT_PLAY = 0;
    static final int STATUS_PREPARED = 1;
    static final int STATUS_PAUSED = 2;
    static final int STATUS_PLAYING = 3;

    public SoundPlayer soundPlayer;
    public int playState = STATUS_NOT_PLAY;
    public String soundText;

    @Override
    public void onPrepared(int duration) {
        // When not yet played, preparation only marks PREPARED; when playback was already
        // requested (PLAYING), the player is resumed.
        if (playState == STATUS_NOT_PLAY) {
            playState = STATUS_PREPARED;
        } else if (playState == STATUS_PLAYING) {
            soundPlayer.resume();
        }
    }

    public void startOrResumePlayback() {
        // Only STATUS_NOT_PLAY starts a fresh play of soundText; PREPARED and PAUSED resume
        // instead, and the state becomes PLAYING in every case.
        if (playState == STATUS_NOT_PLAY) {
            soundPlayer.play(soundText);
        } else {
            soundPlayer.resume();
        }
        playState = STATUS_PLAYING;
    }

    public void pausePlayback() {
        soundPlayer.pause();
        playState = STATUS_PAUSED;
    }


    /**
     * Empty here; onPaused, onStopped and onCompletion all call it.
     */
    public void onPlaybackEnded() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onPaused() {
        playState = STATUS_PAUSED;
        onPlaybackEnded();
    }

    @Override
    public void onStopped() {
        playState = STATUS_NOT_PLAY;
        onPlaybackEnded();
    }

    @Override
    public void onCompletion() {
        onPlaybackEnded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        soundPlayer = new SoundPlayer(this, this, true, getString(R.string.tts_sound_play_error));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("BaseSoundPlayActivity", "onPause: ");
        if (soundPlayer != null) {
            soundPlayer.pause();
        }
        // The reset to NOT_PLAY means the next startOrResumePlayback calls play(soundText) again
        // instead of resume.
        playState = STATUS_NOT_PLAY;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("BaseSoundPlayActivity", "onStop: ");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("BaseSoundPlayActivity", "onDestroy: ");
        if (soundPlayer != null) {
            soundPlayer.release();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the player is paused here; playState changes only if the player reports onPaused.
        if (!hasFocus && soundPlayer != null) {
            soundPlayer.pause();
        }
    }
}
