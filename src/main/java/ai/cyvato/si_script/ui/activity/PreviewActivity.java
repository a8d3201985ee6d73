/*
 * Plays the video file named by the "path" intent extra in a TextureView and lets the user save
 * it. The player is created and given this activity's listeners in onCreate, but it gets its file
 * and surface only when the view's surface becomes available. onPrepared then fits the picture to
 * the view, seeks to the start and plays. Taps pause, resume, go back or start a save; the saving
 * flag and progress dialog stay set until onHandleMessage receives the result. onDestroy releases
 * the player and, when a path was given, runs DeleteFileTask on a new thread.
 */
package ai.cyvato.si_script.ui.activity;

import app.common.core.ui.activity.DeleteFileTask;
import app.common.core.ui.activity.PlayerErrorTask;
import app.common.core.ui.activity.PreviewCompletionListener;
import app.common.core.ui.activity.SaveVideoTask2;
import app.common.core.ui.dialog.SaveProgressDialog;

import ai.cyvato.si_script.R;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

public class PreviewActivity  extends BaseActivity
        implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener,
        View.OnClickListener {

    public String videoPath;
    public ImageView playIcon;
    public SaveProgressDialog saveDialog;
    public boolean saving;
    public MediaPlayer mediaPlayer;
    public Surface previewSurface;
    public TextureView textureView;

    public MediaPlayer.OnCompletionListener completionListener = new PreviewCompletionListener(this);


    /**
     * Each new surface resets the player and prepares it again from videoPath, so a surface
     * recreated after the view was detached gets a freshly prepared player.
     */
    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            previewSurface = new Surface(surface);
            if (mediaPlayer != null && previewSurface != null && videoPath != null) {
                try {
                    // reset returns the player to the idle state that setDataSource requires;
                    // without it, a second surface callback on an already prepared player would
                    // throw and land in the catch below.
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(activity, Uri.fromFile(new File(videoPath)));
                    mediaPlayer.setSurface(previewSurface);
                    mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    // Preparation runs in the background and onPrepared starts playback. Any
                    // exception or Error from these calls is only printed, which leaves the player
                    // unprepared and the view without video.
                    mediaPlayer.prepareAsync();
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (previewSurface != null) {
                previewSurface.release();
                previewSurface = null;
            }
            // Returning true lets the TextureView release the SurfaceTexture itself, after the
            // Surface wrapping it has been released above.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    /**
     * Every message, whatever its what code, dismisses the dialog and clears saving, so an unknown
     * code also ends the save without a toast. Code 10004 carries the saved path in msg.obj for
     * the success text, and 10005 shows the failure text.
     */
    @Override
    public void onHandleMessage(Message msg) {
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
        saving = false;
        switch (msg.what) {
            case 10004: {
                String path = (String) msg.obj;
                Toast.makeText(
                        activity,
                        getString(R.string.tv_save_success, path),
                        Toast.LENGTH_SHORT
                ).show();
                break;
            }
            case 10005: {
                Toast.makeText(
                        activity,
                        R.string.tv_save_fail,
                        Toast.LENGTH_SHORT
                ).show();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();

        int width = textureView.getWidth();
        int height = textureView.getHeight();
        // fit the video into the view keeping its aspect ratio
        double heightRatio = (double) videoHeight / videoWidth;
        int newWidth;
        int newHeight = (int) (width * heightRatio);
        // Example: a 720x1280 video in a 1080x1080 view gives heightRatio 1.777... and newHeight
        // about 1920, which is not below 1080. The else branch then sets newWidth
        // (int)(1080/1.777...) = 607 and newHeight 1080, so dx = (1080-607)/2 = 236 and dy = 0.
        if (height > newHeight) {
            newWidth = width;
        } else {
            newWidth = (int) (height / heightRatio);
            newHeight = height;
        }
        int dx = (width - newWidth) / 2;
        int dy = (height - newHeight) / 2;
        Matrix matrix = new Matrix();
        textureView.getTransform(matrix);
        // The scale factors are fractions of the view size because the transform acts on a texture
        // stretched over the whole view. postTranslate then moves the scaled picture by dx, dy to
        // centre it.
        matrix.setScale((float) newWidth / width, (float) newHeight / height);
        matrix.postTranslate(dx, dy);
        textureView.setTransform(matrix);

        textureView.requestFocus();
        //从头开始播放
        mediaPlayer.seekTo(0);
        mediaPlayer.start();
        updatePlayIcon();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    /**
     * Only MEDIA_ERROR_UNKNOWN is handled, by posting PlayerErrorTask to the UI thread and
     * returning true. Any other code returns false, which makes MediaPlayer call its completion
     * listener, here PreviewCompletionListener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN: {
                runOnUiThread(new PlayerErrorTask(this, what));
                return true;
            }
            default: {
                break;
            }
        }
        return false;
    }

    /**
     * The icon shows while the player is not playing and is removed while it plays. It only reads
     * the player state, so it is called right after each start and pause, and it needs a non-null
     * mediaPlayer.
     */
    public final void updatePlayIcon() {
        this.playIcon.setVisibility(mediaPlayer.isPlaying() ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_back) {
            onBackPressed();
        } else if (id == R.id.layout_save) {
            // Without WRITE_EXTERNAL_STORAGE this tap only requests the permission, with request
            // code 1, and starts no save.
            int permission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                if (saving) {
                    return;
                }
                // The flag and dialog are set before the task is posted, so a quick second tap
                // returns at the check above. The dialog is created once and then reused.
                saving = true;
                if (saveDialog == null) {
                    saveDialog = new SaveProgressDialog(activity);
                }
                saveDialog.show();
                handler.post(new SaveVideoTask2(this));
            }
        } else if (id == R.id.layout_control) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayIcon();
            }
        } else if (id == R.id.iv_play) {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                updatePlayIcon();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarColor(this, R.color.black);
        setContentView(R.layout.activity_preview);

        textureView = findViewById(R.id.ttv_video);

        findViewById(R.id.layout_back).setOnClickListener(this);
        findViewById(R.id.layout_save).setOnClickListener(this);
        findViewById(R.id.layout_control).setOnClickListener(this);
        playIcon = findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);

        Intent intent = getIntent();
        videoPath = intent.getStringExtra("path");

        textureView.setSurfaceTextureListener(surfaceListener);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (videoPath != null) {
            // DeleteFileTask gets this activity and runs on its own thread, off the UI thread,
            // only when a path was passed in.
            new Thread(new DeleteFileTask(this)).start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops while the activity is paused and resumes only when the user taps the play
        // icon.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            updatePlayIcon();
        }
    }
}
