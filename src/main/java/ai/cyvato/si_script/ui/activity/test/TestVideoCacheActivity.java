/*
 * Plays one remote MP4 through ExoPlayer, reading it via a cache-backed data source, and logs
 * player events. onCreate wires the views, builds a player with a bandwidth meter and adaptive
 * track selection, prepares the source and starts playback. The start button then toggles
 * playWhenReady, and onDestroy releases the player. The player field is shared by the click
 * handler, the event listener and teardown, so it must be built in onCreate before any of them
 * run.
 */
package ai.cyvato.si_script.ui.activity.test;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import app.lib.core.helper.cache.CacheDataSourceFactory;
import app.login.util.TouchUtil;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class TestVideoCacheActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener
{
    public Button btnStart;
    public PlayerView playerView;
    public SeekBar seekBar;
    public SimpleExoPlayer exoPlayer;

    @Override
    public void onClick(View view)
    {
        // Handling continues only when TouchUtil.isFastClick() returns true; any other tap is
        // dropped here.
        if (!TouchUtil.isFastClick())
        {
            return;
        }

        if (view.getId() == R.id.tv_start)
        {
            // isPlaying() is false while buffering even when playWhenReady is already true, so a
            // tap during buffering sets true again and changes nothing; only a tap while frames
            // are actually advancing pauses.
            if (exoPlayer.isPlaying())
            {
                exoPlayer.setPlayWhenReady(false);
            }
            else
            {
                exoPlayer.setPlayWhenReady(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_cache);

        playerView = findViewById(R.id.video_view);
        btnStart = findViewById(R.id.tv_start);
        btnStart.setOnClickListener(this);

        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);

        // With the built-in transport controls hidden, the start button is the only way to pause
        // or resume.
        playerView.setUseController(false);

        //测速
        DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(activity);
        // The meter estimates network throughput, which the adaptive track selection factory below
        // uses when choosing among tracks.
        DefaultBandwidthMeter bandwidthMeter = builder.build();

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(activity, videoTrackSelectionFactory);

        exoPlayer = new SimpleExoPlayer.Builder(activity)
                .setTrackSelector(trackSelector)
                .setBandwidthMeter(bandwidthMeter)
                .build();

        String url = "https://cdn.example/video/sample.mp4";
        // The two byte limits are computed as longs: 100 * 1024 * 1024 = 104,857,600 and 5 * 1024
        // * 1024 = 5,242,880; the L suffix keeps the multiplication in long arithmetic.
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(new CacheDataSourceFactory(SiScript.instance, 100 * 1024 * 1024L, 5 * 1024 * 1024L));
        ProgressiveMediaSource build = factory.createMediaSource(Uri.parse(url));
        // playWhenReady is set before prepare so playback begins as soon as enough data is
        // buffered, with no further call.
        exoPlayer.setPlayWhenReady(true);
        playerView.setPlayer(exoPlayer);
        // resetPosition true starts from the default position; resetState false keeps existing
        // player state across this prepare.
        exoPlayer.prepare(build, true, false);

        // Every callback below only logs at error level under the tag "123"; none of them changes
        // player state.
        exoPlayer.addListener(new Player.EventListener()
        {
            @Override
            public void onIsPlayingChanged(boolean isPlaying)
            {
                Log.e("123", "onIsPlayingChanged: " + isPlaying);
            }

            @Override
            public void onLoadingChanged(boolean isLoading)
            {
                Log.e("123", "onLoadingChanged: "+isLoading);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters)
            {
                Log.e("123", "onPlaybackParametersChanged: "+playbackParameters);
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason)
            {
                Log.e("123", "onPlaybackSuppressionReasonChanged: "+playbackSuppressionReason);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
            {
                Log.e("123", "onPlayerStateChanged: "+ playWhenReady+"   "+playbackState);

            }

            @Override
            public void onPositionDiscontinuity(int reason)
            {
                Log.e("123", "onPositionDiscontinuity: "+reason);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode)
            {
                Log.e("123", "onRepeatModeChanged: "+repeatMode);
            }

            @Override
            public void onSeekProcessed()
            {
                // Logs where the player landed once a seek has been processed.
                Log.e("123", "currentPosition: "+ exoPlayer.getCurrentPosition());
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled)
            {
                Log.e("123", "onShuffleModeEnabledChanged: "+shuffleModeEnabled);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason)
            {
                Log.e("123", "onTimelineChanged: "+timeline+"   reason: "+reason);
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections)
            {
                Log.e("123", "onTracksChanged: "+trackGroups);
            }

        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The null check covers the case where onCreate never assigned the player; release frees
        // its decoders and loaders.
        if (exoPlayer != null)
        {
            exoPlayer.release();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        seekBar.getProgress();
    }
}
