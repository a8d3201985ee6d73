/*
 * Plays a wish video with ExoPlayer and keeps a seek bar, time labels and a play button in step
 * with it. In preview mode the editing panel is hidden and an account request is sent through
 * FaceChangeAccountCallback. Otherwise the WishWordsLayout is bound to this screen and keeps it as
 * videoView. startVideo loads a URL and starts a main-thread refresh loop through
 * ProgressRunnable, which reposts itself every 500 ms. onDestroy undoes what onCreate set up: the
 * loop, the connectivity receiver and the player.
 */
package ai.cyvato.si_script.ui.activity.wish;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.receiver.NetworkConnectChangedReceiver;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.callback.ApiClient;
import app.ui.dialog.ConfirmDialog;
import app.ui.wish.NetworkChangeCallback;
import app.ui.wish.PlaybackProgressUpdater;
import app.ui.wish.WishVideoPlayerListener;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * 心愿视频：播放主题视频并编辑祝福语提交制作；预览模式（8）播放自己的换脸成片
 */
public class WishVideoPlayerActivity extends BaseActivity {
    /**
     * Intent value of INTENT_KEY_PREVIEW_TYPE that selects preview; any other value, including the
     * default 0 when the extra is absent, opens editing mode.
     */
    public static final int MODE_PREVIEW = 8;

    public SimpleExoPlayer player;
    public long durationMs;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;
    /** While the user drags the bar the progress updates leave it alone. */
    public boolean seeking;
    public View backgroundView;
    public ImageView playButton;
    public WishWordsLayout wishWordsLayout;
    public int mode;
    public ConfirmDialog networkDialog;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ProgressRunnable progressRunnable;
    public String videoUrl;
    /**
     * Registered in onCreate and unregistered in onDestroy, so each screen instance holds exactly
     * one registration.
     */
    private NetworkConnectChangedReceiver networkReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_video_player);
        // Read before anything else so the branch at the end of onCreate can choose between
        // preview and editing.
        mode = getIntent().getIntExtra("INTENT_KEY_PREVIEW_TYPE", 0);
        backgroundView = findViewById(R.id.layout_root);
        seekBar = findViewById(R.id.seek_bar);
        currentTimeText = findViewById(R.id.tv_cur);
        totalTimeText = findViewById(R.id.tv_total);
        playButton = findViewById(R.id.img_play);
        wishWordsLayout = findViewById(R.id.view_wish_words);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        // The player must exist before the listener, the PlayerView, the play button and the seek
        // bar refer to it.
        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(new WishVideoPlayerListener(this));
        ((PlayerView) findViewById(R.id.playerview)).setPlayer(player);
        progressRunnable = new ProgressRunnable(this);
        // One button toggles playback: a tap while playing pauses, and a tap in any other state
        // plays.
        playButton.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
            }

            // On release the position is sent once, for example progress 75 seeks to 75000 ms;
            // seeking is cleared only after the seekTo call.
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The bar counts whole seconds.
                player.seekTo(bar.getProgress() * 1000L);
                seeking = false;
            }
        });

        networkReceiver = new NetworkConnectChangedReceiver(new NetworkChangeCallback(this));
        // Uses the connectivity broadcast; the callback is given this activity.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        if (mode == MODE_PREVIEW) {
            // Only the finished video: no wish to edit.
            wishWordsLayout.setVisibility(View.GONE);
            // The reply is handled by FaceChangeAccountCallback, which receives this activity;
            // nothing plays until startVideo is called.
            ApiClient.getInstance().get("https://api.example/prompter-manager//faceChangeVideo/account",
                    new FaceChangeAccountCallback(this, this));
        } else {
            wishWordsLayout.bind(this);
        }
    }

    /**
     * Remembers the URL, then prepares and plays it. Removing the runnable before posting keeps a
     * single refresh loop even when startVideo runs more than once; the first refresh comes after
     * 300 ms, later ones every 500 ms.
     */
    public void startVideo(String url) {
        videoUrl = url;
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.play();
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 300);
    }

    /**
     * Shows the play button while paused and hides it while playing.
     */
    public static void resetPlayer(WishVideoPlayerActivity activity) {
        // Derives the button only from isPlaying: it is visible whenever the player is not
        // playing.
        activity.playButton.setVisibility(activity.player.isPlaying() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses whenever the screen leaves the foreground.
        player.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loop before release so no refresh runs against a released player.
        handler.removeCallbacks(progressRunnable);
        unregisterReceiver(networkReceiver);
        player.release();
    }

    /**
     * Refreshes time and bar twice a second while the screen lives.
     */
    public static class ProgressRunnable implements Runnable {
        public final WishVideoPlayerActivity activity;

        public ProgressRunnable(WishVideoPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Each tick runs a PlaybackProgressUpdater and then reposts itself, so the loop
            // continues until removeCallbacks in startVideo or onDestroy.
            new PlaybackProgressUpdater(this).run();
            activity.handler.postDelayed(this, 500);
        }
    }
}
