/*
 * Plays a local video file, passed as the "path" extra, on a TextureView, with a seek bar,
 * position and duration labels, play/pause controls and a save action. Playback is driven by the
 * surface: when the TextureView's SurfaceTexture becomes available the MediaPlayer is pointed at
 * it and prepared asynchronously, and onPrepared fits the picture, reads the duration and starts
 * playing. Each rendered frame then refreshes the seek bar and position label, unless the user is
 * dragging the thumb. Saving runs SaveVideoTask through the handler and finishes in
 * onHandleMessage, and onDestroy releases the player and starts DeleteVideoTask on a new thread.
 */
package ai.cyvato.si_script.ui.activity;

import common.app.core.ui.activity.DeleteVideoTask;
import common.app.core.ui.activity.PlaybackCompletionListener;
import common.app.core.ui.activity.PlaybackErrorTask;
import common.app.core.ui.activity.SaveVideoTask;
import common.app.core.ui.widget.ProgressDialog;
import common.app.core.util.AppUtils;

import ai.cyvato.si_script.R;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * 描述：视频播放
 */
public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public TextureView textureView;
    public MediaPlayer player;
    public ImageView playButton;
    public Surface videoSurface;
    public String videoPath;
    public ProgressDialog progressDialog;
    /**
     * Set when a save starts and cleared in onHandleMessage, so repeated taps on save cannot queue
     * a second SaveVideoTask while one is running.
     */
    public boolean isSaving;
    public SeekBar playSeekBar;
    public TextView durationText, positionText;
    /**
     * Duration in milliseconds, taken in onPrepared; it stays 0 until then, and the seek code
     * treats 0 as "not ready" to avoid dividing by zero.
     */
    public int duration;
    /**
     * True while the user drags the seek bar, so frame updates do not move the thumb out from
     * under the finger.
     */
    public boolean isTracking = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android refuses to change the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        applyStatusBarColor(this, R.color.black);
        setContentView(R.layout.activity_video_player);
        textureView = findViewById(R.id.ttv_video);
        findViewById(R.id.layout_back).setOnClickListener(this);
        findViewById(R.id.layout_save).setOnClickListener(this);
        findViewById(R.id.layout_control).setOnClickListener(this);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        playSeekBar = findViewById(R.id.seek_bar);
        playSeekBar.setOnSeekBarChangeListener(this);
        durationText = findViewById(R.id.tv_time_length);
        positionText = findViewById(R.id.tv_seek);
        videoPath = getIntent().getStringExtra("path");
        // Listeners are attached before the surface exists; loading the video waits for
        // onSurfaceTextureAvailable, because the player needs a Surface to render into.
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        player = new MediaPlayer();
        player.setOnCompletionListener(completionListener);
        player.setOnBufferingUpdateListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnErrorListener(this);
    }

    /**
     * Field initializers run at construction, before onCreate, so this listener already exists
     * when onCreate installs it on the player.
     */
    public MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(this);

    public TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Frames can still arrive around teardown, after onDestroy has set player to null.
            if (player == null || playSeekBar == null) {
                return;
            }
            int position = player.getCurrentPosition();
            if (duration == 0) {
                return;
            }
            // Position becomes a per-mille value that onStopTrackingTouch converts back by
            // dividing by 1000; e.g. 45000 ms of 180000 ms gives 250. The long cast keeps position
            // * 1000 from overflowing int once position exceeds about 2147483 ms.
            int progress = (int) ((long) position * 1000 / duration);
            if (!isTracking) {
                playSeekBar.setProgress(progress);
            }
            positionText.setText(AppUtils.formatTime(position / 1000));
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            videoSurface = new Surface(surface);
            if (player != null && videoSurface != null && videoPath != null) {
                try {
                    // reset puts the player back in the idle state, the only state in which
                    // setDataSource is allowed.
                    player.reset();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setDataSource(activity, Uri.fromFile(new File(videoPath)));
                    player.setSurface(videoSurface);
                    player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    // Preparation is asynchronous; playback starts in onPrepared, and failures
                    // reach onError.
                    player.prepareAsync();
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (videoSurface != null) {
                videoSurface.release();
                videoSurface = null;
            }
            // Returning true lets the TextureView release the SurfaceTexture itself once this
            // callback returns.
            return true;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The field is cleared after release so later surface callbacks and clicks see null
            // and skip the player.
            player.release();
            player = null;
        }
        if (videoPath != null) {
            new Thread(new DeleteVideoTask(this)).start();
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        isSaving = false;
        // Code 10004 carries the saved file path in msg.obj for the success toast; 10005 means the
        // save failed. The dialog and isSaving are reset for any message.
        if (msg.what == 10004) {
            String savePath = (String) msg.obj;
            Toast.makeText(activity, getString(R.string.tv_save_success, savePath), Toast.LENGTH_SHORT).show();
        } else if (msg.what == 10005) {
            Toast.makeText(activity, R.string.tv_save_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        // The buffering percent is scaled by 10 to the seek bar's per-mille scale, so 50% becomes
        // 500.
        int length = i * 10;
        playSeekBar.setSecondaryProgress(length);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_back) {
            onBackPressed();
        } else if (id == R.id.layout_save) {
            if (isSaving) {
                return;
            }
            isSaving = true;
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.show();
            mHandler.post(new SaveVideoTask(this));
        } else if (id == R.id.layout_control) {
            if (player != null && player.isPlaying()) {
                player.pause();
                updatePlayButtonVisibility();
            }
        } else if (id == R.id.iv_play) {
            // Play only starts a player that is not already playing, and the control layer only
            // pauses one that is, so each tap toggles once.
            if (player != null && !player.isPlaying()) {
                player.start();
                updatePlayButtonVisibility();
            }
        }
    }

    public final void updatePlayButtonVisibility() {
        // Needs a non-null player; every caller either checks for null first or runs while the
        // player is live.
        playButton.setVisibility(player.isPlaying() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only MEDIA_ERROR_UNKNOWN is handled here, and returning true marks it handled. For other
        // codes false is returned, and MediaPlayer then calls the completion listener.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            VideoPlayerActivity.this.runOnUiThread(new PlaybackErrorTask(this, what));
            return true;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        int canvasWidth = textureView.getWidth();
        int canvasHeight = textureView.getHeight();
        // The picture is fitted inside the view keeping its aspect ratio. For a 1920x1080 video in
        // a 1080x1920 view the ratio is 0.5625, so srcHeight = 607 fits, srcWidth stays 1080, and
        // translateY = (1920 - 607) / 2 = 656 letterboxes it. For a 1080x1920 video in a 1920x1080
        // view, srcHeight 3413 is too tall, so the height becomes 1080, the width 607, and
        // translateX = 656.
        double videoRatio = videoHeight / (double) videoWidth;
        int srcWidth;
        int srcHeight = (int) (canvasWidth * videoRatio);
        if (canvasHeight > srcHeight) {
            srcWidth = canvasWidth;
        } else {
            srcHeight = canvasHeight;
            srcWidth = (int) (srcHeight / videoRatio);
        }
        int translateX = (canvasWidth - srcWidth) / 2;
        int translateY = (canvasHeight - srcHeight) / 2;
        Matrix matrix = new Matrix();
        textureView.getTransform(matrix);
        // TextureView stretches video to fill the view, so scaling by src/canvas on each axis
        // undoes the stretch before the centring translation.
        matrix.setScale((float) srcWidth / canvasWidth, (float) srcHeight / canvasHeight);
        matrix.postTranslate(translateX, translateY);
        textureView.setTransform(matrix);
        duration = mediaPlayer.getDuration();
        durationText.setText(AppUtils.formatTime(duration / 1000));
        textureView.requestFocus();
        // Each successful prepare restarts from the beginning and plays at once, hiding the play
        // button.
        player.seekTo(0);
        player.start();
        updatePlayButtonVisibility();
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            // Before onPrepared the duration is unknown, so the drag is dropped, and isTracking is
            // still cleared so frame updates resume.
            if (duration == 0) {
                isTracking = false;
                return;
            }
            int progress = seekBar.getProgress();
            // Per-mille progress back to milliseconds: 250 of a 180000 ms video seeks to 45000.
            // The float keeps progress * duration from overflowing int.
            int seek = (int) (progress * (float) duration / 1000);
            player.seekTo(seek);
            updatePlayButtonVisibility();
        }
        isTracking = false;
    }

}
