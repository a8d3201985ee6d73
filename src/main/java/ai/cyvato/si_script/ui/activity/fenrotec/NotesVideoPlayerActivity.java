/*
 * Plays a notes video whose path arrives in the "path" intent extra, on a PlayerView driven by
 * VideoPlayerUtil. The util is wired to the loading view, play button, seek bar and time texts
 * before setupPlayer runs. Opening the page records "if_watch_notes" as true in the app
 * preferences. While the page is resumed, a connectivity receiver reports network changes through
 * NetworkToastListener; it is registered in onResume and unregistered in onPause. Playback pauses
 * whenever the window loses focus.
 */
package ai.cyvato.si_script.ui.activity.fenrotec;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.receiver.NetworkConnectChangedReceiver;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;
import ai.cyvato.si_script.utils.VideoPlayerUtil;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.fenrotec.callbacks.NetworkToastListener;
import app.fenrotec.callbacks.NotesVideoPlayerCallback;
import app.fenrotec.callbacks.TouchConsumeListener;
import app.fenrotec.callbacks.VideoFinishClickListener;
import app.ui.dialog.ConfirmDialog;

import com.google.android.exoplayer2.ui.PlayerView;

public class NotesVideoPlayerActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;
    public static int flag;
    public GeneralTitleLayout titleLayout;
    public PlayerView playerView;
    public TextView seekText;
    public VideoPlayerUtil videoPlayer;
    public String videoPath;
    public ImageView iv_play;

    public SeekBar seekBar;
    public View loading;
    public TextView durationText;
    public NetworkConnectChangedReceiver networkReceiver;
    public View controlLayout;
    public LinearLayout touchLayout;
    public ConfirmDialog simDialog;
    public TextView jumpText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_notes);
        titleLayout = findViewById(R.id.layout_title);
        playerView = findViewById(R.id.ttv_video);
        iv_play = findViewById(R.id.iv_play);

        controlLayout = findViewById(R.id.layout_control);
        durationText = findViewById(R.id.tv_time_length);
        touchLayout = findViewById(R.id.ll_touch);
        seekText = findViewById(R.id.tv_seek);
        seekBar = findViewById(R.id.seek_bar);
        loading = findViewById(R.id.loading);
        // Touches on this layout are handed to the shared TouchConsumeListener instance.
        touchLayout.setOnTouchListener(TouchConsumeListener.INSTANCE);

        titleLayout.setClickListener(() -> finish());

        // The jump label is built in code with white 14sp text and a right margin of 16dp. Its tap
        // goes to VideoFinishClickListener with this activity.
        jumpText = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The pixel value from dpToPxFloat is truncated to an int for the margin.
        params.setMargins(0, 0, (int) app.media.MediaUtil.dpToPxFloat(NotesVideoPlayerActivity.this, 16f), 0);
        jumpText.setLayoutParams(params);
        jumpText.setText(R.string.tv_record_video_player_notes_jump);
        jumpText.setTextSize(14);
        jumpText.setTextColor(getResources().getColor(R.color.white));
        jumpText.setOnClickListener(
            new VideoFinishClickListener(this));
        // A missing extra yields null, which is passed to the player unchanged.
        videoPath = getIntent().getStringExtra("path");

        videoPlayer = new VideoPlayerUtil(activity, getMainLooper(), getLifecycle(), true);
        videoPlayer.setLoadingView(loading);
        videoPlayer.setPlayerView(playerView);
        videoPlayer.setPath(videoPath);
        videoPlayer.setPlayButton(iv_play);
        videoPlayer.setPositionText(seekText);
        videoPlayer.setSeekBar(seekBar);
        videoPlayer.setDurationText(durationText);
        // The views are attached before setup, and the listener is attached after it.
        videoPlayer.setupPlayer(null);

        videoPlayer.setListener(new NotesVideoPlayerCallback(this));

        // The flag is written every time the page is created, and apply() saves it asynchronously.
        SiScript.getPrefs().edit().putBoolean("if_watch_notes", true).apply();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Each onResume registers the receiver, so unregistering here keeps every registration
        // paired with one removal.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is created on the first resume and the same instance is reused on later
        // resumes.
        if (networkReceiver == null) {
            networkReceiver = new NetworkConnectChangedReceiver(new NetworkToastListener(this));
        }
        registerReceiver(networkReceiver, filter);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus pauses through pause2. Regaining focus does not restart playback here.
        if (!hasFocus) {
            if (videoPlayer != null) {
                videoPlayer.pause2();
            }
        }
    }

}
