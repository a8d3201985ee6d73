/*
 * Plays one audio source at a time through a MediaPlayer that is rebuilt on a single worker thread
 * for each play() call and then driven by start(), pause(), seekTo() and stop(). The isPlaying and
 * isPaused flags form its state: prepare, completion and pause set isPaused, and start() only acts
 * while it is set. Playback events, plus a position tick every second while playing, are posted
 * through a Handler to the PlayerListener. The constructor also registers a network change
 * receiver and a call state listener that pauses playback on ringing.
 */
package app.callback;

import ai.cyvato.si_script.receiver.NetworkConnectChangedReceiver;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wraps a MediaPlayer for voice playback: prepares the source on a worker thread,
 * reports position, completion and errors to a listener and pauses on incoming calls.
 */
public class VoiceMediaPlayer implements MediaPlayer.OnCompletionListener, Runnable, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    public static final String TAG = VoiceMediaPlayer.class.getSimpleName();

    /**
     * Null before the first prepare and after stop(); run() replaces it under the same lock that
     * start, pause, stop and getCurrentPosition hold.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Both false means idle or stopped; isPaused alone means prepared, paused or completed and
     * ready for start(); isPlaying alone means started.
     */
    public boolean isPlaying = false;
    public boolean isPaused = false;

    /*Posts callbacks to the thread that created the player*/
    public Handler handler;
    //Timer reporting the playback position
    public Timer positionTimer = null;
    /**
     * The timer and the task are created together in start() and cleared together by
     * cancelTimers(); a cancelled Timer or TimerTask cannot be scheduled again, which is why both
     * are set to null.
     */
    public TimerTask positionTask = null;

    public Context context;
    //Receiver for network changes
    public NetworkConnectChangedReceiver connectivityReceiver;

    //Listener
    public PlayerListener listener;
    //File path to play
    public String sourcePath;
    public String pendingPath;
    public boolean pendingFlag;

    public VoiceMediaPlayer(Context context) {
        Log.d(TAG,"VoiceMediaPlayer");
        this.context = context;
        // The no-argument Handler binds to the constructing thread's Looper, so the player must be
        // created on a thread that has one, and every listener call is delivered there.
        handler = new Handler();
        // A single worker thread runs each prepare in turn, so overlapping play() calls never
        // build two players at once.
        executor = Executors.newSingleThreadExecutor();
        //Register a receiver for network changes
        if (this.context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            if (connectivityReceiver == null) {
                connectivityReceiver = new NetworkConnectChangedReceiver(new NetworkChangeListener(this));
            }
            this.context.registerReceiver(connectivityReceiver, intentFilter);

        }
        //Monitor system call status
        if (this.context != null) {
            TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {
                    // Call monitoring is best effort: any failure is ignored, and the player then
                    // works without pausing on calls.
                    tm.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns 0 when there is no player or when the player throws, which callers cannot tell apart
     * from the start of the track.
     */
    public synchronized int getCurrentPosition(){
        int position = 0;
        try {
            if (mediaPlayer != null) {
                position = mediaPlayer.getCurrentPosition();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return position;
    }

    public synchronized void pause() {
        Log.i(TAG, "pause: before isInPlay " + isPlaying);
        try {
            // Pausing only acts on a started player, so calling it while prepared, paused or
            // stopped does nothing.
            if (mediaPlayer != null && isPlaying) {
                Log.i(TAG, "pause: success");
                mediaPlayer.pause();
                isPaused = true;
                isPlaying = false;
                // The listener is notified, and the position timer cancelled, on the handler
                // thread rather than on the caller's thread.
                handler.post(new Runnable() {
                    public void run() {
                        if (listener != null) {
                            listener.onPauseVoice();
                            cancelTimers();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ExecutorService executor;

    public void play(String path) {
        Log.i(TAG, "play: " + path);
        // run() reads the path only when it executes, so if play() is called again before the
        // worker gets to it, both runs prepare the latest path.
        this.sourcePath = path;
        executor.execute(this);
    }



    public void seekTo(int msec, String url){
        Log.i(TAG, "seekTo: " + msec);
        try {
            if (mediaPlayer != null){
                // With a player present, start() resumes it if paused and the seek applies to it.
                // Without one, the url is prepared from scratch and msec is dropped; for example,
                // seekTo(5000, url) after stop() begins at the start once start() is called.
                start();
                mediaPlayer.seekTo(msec);
            }else {
                play(url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public synchronized void start() {
        Log.i(TAG, "start: before isPause " + isPaused);
        try {
            // Only a paused player starts, which covers the freshly prepared, paused and completed
            // states, since onPrepared and onCompletion both set isPaused.
            if (mediaPlayer != null && isPaused) {
                Log.i(TAG, "start: before success");
                mediaPlayer.start();
                Log.d(TAG, "startTimer: ");
                if (positionTimer == null) {
                    positionTimer = new Timer();
                }
                // The first tick comes after 100 ms, then one every 1000 ms; an existing task is
                // left in place, so resuming does not schedule a second one.
                if (positionTask == null) {
                    positionTask = new PositionTimerTask(this);
                    //Periodically report the current playback position
                    positionTimer.schedule(positionTask, 100, 1000);
                }
                isPaused = false;
                isPlaying = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void stop() {
        Log.i(TAG, "stop: before");
        isPlaying = false;
        isPaused = false;
        try {
            if (mediaPlayer != null) {
                // MediaPlayer.stop() throws IllegalStateException in states that do not allow
                // stopping; catching it here keeps reset and release running, so the player is
                // still freed.
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            cancelTimers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no timer running this does nothing, and the next start() creates a fresh Timer and
     * task.
     */
    public final void cancelTimers() {
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
        if (positionTask != null) {
            positionTask.cancel();
            positionTask = null;
        }
    }


    @Override
    public void onCompletion(final MediaPlayer mp) {
        Log.e(TAG, "onCompletion");
        isPlaying = false;
        // Setting isPaused lets start() play again; a MediaPlayer started after completion
        // restarts from the beginning.
        isPaused = true;
        cancelTimers();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayCompletion();
                }
            }
        });
    }


    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        Log.e(TAG, "onError ");
        isPlaying = false;
        cancelTimers();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayError();
                }
            }
        });
        // Returning false tells MediaPlayer the error was not handled, so it goes on to invoke
        // onCompletion, and the listener hears onPlayCompletion after onPlayError.
        return false;
    }

    /*Prepared: mark as paused so start() can begin playback*/
    @Override
    public void onPrepared(final MediaPlayer player) {
        Log.e(TAG, "onPrepared");
        isPaused = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The duration is read from the prepared player, in milliseconds, and handed
                    // to the listener on the handler thread.
                    listener.onPlayPrepared(player.getDuration());
                }
            }
        });
    }

    //Recreates the media player for the current source on the worker thread
    @Override
    public synchronized void run() {
        Log.d(TAG, "run...");
        try {
            // Tears down any previous player and its timers before building a new one, so only one
            // player exists at a time.
            cancelTimers();
            if (mediaPlayer !=null && mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            if (mediaPlayer != null){
                mediaPlayer.release();
                mediaPlayer = null;
            }
            Log.d(TAG,"want to create MediaPlayer");
            //Create new media player
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setDataSource(this.sourcePath);
            // Preparation is asynchronous: run() returns at once, and onPrepared or onError later
            // reports the outcome.
            mediaPlayer.prepareAsync();
            Log.d(TAG,"prepare...");
        } catch (Exception e) {
            // A bad path or a failed setup lands here and is reported to the listener as
            // onPlayError; the flags are left unchanged.
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPlayError();
                    }
                }
            });
        }
    }



    /**
     * Listener event callback
     *
     */
    public interface PlayerListener {
        /**
         * Sent after pause() has paused a playing source.
         */
        void onPauseVoice();

        /**
         * Sent on every timer tick while playing; it carries no value, and the position is
         * available from getCurrentPosition().
         */
        void onCurrentPosition();

        /**
         * Sent when a source plays to its end, and also after an error that onError leaves
         * unhandled.
         */
        void onPlayCompletion();

        /**
         * Sent when MediaPlayer reports an error or when the player could not be set up for the
         * path.
         */
        void onPlayError();

        /**
         * Carries the prepared source's duration in milliseconds.
         */
        void onPlayPrepared(int totalLength);
    }
}
