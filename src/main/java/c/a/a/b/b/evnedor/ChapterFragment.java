/*
 * Shows a store script's chapter list and drives a voice row through the app-wide VoiceMediaPlayer
 * held in SiScript.instance.appHelper. Row actions reach the player through the adapter's
 * VoiceActionListener. The player's PlayerListener callbacks write status, curPos and during into
 * the first adapter item, then refresh that row. Positions are kept in seconds on the row and
 * converted to milliseconds for the player. onCreateView and onResume both claim the shared player
 * by setting its listener and pending fields, and onDestroy releases the listener only if this
 * fragment still holds it.
 */
package c.a.a.b.b.evnedor;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.script.VoiceScriptBean;
import ai.cyvato.si_script.bean.evnedor.DramaVo;
import ai.cyvato.si_script.bean.evnedor.EvneDorDetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.VoiceMediaPlayer;
import app.carousel.BaseFragment;
import app.media.MediaUtil;
import app.evnedor.adapter.VoiceAdapter;
import app.text.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class ChapterFragment extends BaseFragment implements VoiceMediaPlayer.PlayerListener {

    public RecyclerView recyclerView;
    public List<DramaVo> chapters = new ArrayList<>();
    public VoiceAdapter chapterAdapter;
    public boolean loading = false;
    public EvneDorDetail scriptDetail;
    public VoiceScriptBean voiceScript;
    /**
     * When true, trySoundUrl is played as soon as the view is created, and the value is passed to
     * the adapter as its only flag.
     */
    public boolean hasTrySound = false;
    public VoiceMediaPlayer voicePlayer;
    public static final int DEFAULT_POSITION = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_script_store_chapter, container, false);
        recyclerView = v.findViewById(R.id.rv_chapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        chapterAdapter = new VoiceAdapter(activity);
        chapterAdapter.listener = new VoiceActionListener() {
            @Override
            public void onVoiceStateChanged(VoiceScriptBean voice) {
                voiceScript = voice;
                if (voiceScript.status == VoiceScriptBean.STATUS_PLAYING) {
                    // curPos is held in seconds, so 12 becomes 12000 ms for seekTo.
                    voicePlayer.seekTo(voiceScript.curPos * 1000, voiceScript.soundUrl);
                } else {
                    voicePlayer.pause();
                }
            }
        };
        recyclerView.setAdapter(chapterAdapter);
        // The player is shared across the app, so this fragment takes it over by installing itself
        // as the listener.
        voicePlayer = SiScript.instance.appHelper;
        voicePlayer.listener = this;
        voicePlayer.pendingFlag = true;
        voicePlayer.pendingPath = activity.getString(R.string.script_voice_play_error);
        // scriptDetail must be assigned before the view is created whenever hasTrySound is true,
        // because it is read here.
        if (hasTrySound && !TextUtils.isEmpty(scriptDetail.trySoundUrl)) {
            voicePlayer.play(scriptDetail.trySoundUrl);
        }
        return v;
    }

    @Override
    public void onCurrentPosition() {
        // Position updates are skipped while the adapter's tracking flag is set, so the row's
        // position is not overwritten then; 65400 ms becomes 65 s by integer division.
        if (chapterAdapter.items != null && chapterAdapter.items.size() > 0 && !chapterAdapter.tracking) {
            VoiceScriptBean voiceScript = (VoiceScriptBean) chapterAdapter.items.get(0);
            voiceScript.curPos = voicePlayer.getCurrentPosition() / 1000;
            chapterAdapter.refreshItem(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voicePlayer != null) {
            voicePlayer.stop();
            // The listener is cleared only if no other screen has installed its own on the shared
            // player since.
            if (voicePlayer.listener == this) {
                voicePlayer.listener = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (voicePlayer != null) {
            voicePlayer.pause();
        }
    }

    @Override
    public void onPauseVoice() {
        if (chapterAdapter.items != null && chapterAdapter.items.size() > 0) {
            VoiceScriptBean voiceScript = (VoiceScriptBean) chapterAdapter.items.get(0);
            voiceScript.status = VoiceScriptBean.STATUS_PAUSE;
            chapterAdapter.refreshItem(0);
        }
    }

    @Override
    public void onPlayCompletion() {
        if (chapterAdapter.items != null && chapterAdapter.items.size() > 0) {
            VoiceScriptBean voiceScript = (VoiceScriptBean) chapterAdapter.items.get(0);
            voiceScript.status = VoiceScriptBean.STATUS_PAUSE;
            // Completion resets the row to paused at position 0, so the next play seeks to 0 and
            // starts from the beginning.
            voiceScript.curPos = 0;
            chapterAdapter.refreshItem(0);
        }
    }

    @Override
    public void onPlayError() {
        if (chapterAdapter.items != null && chapterAdapter.items.size() > 0) {
            VoiceScriptBean voiceScript = (VoiceScriptBean) chapterAdapter.items.get(0);
            // An error marks the row not ready and shows the sound URL error toast.
            voiceScript.status = VoiceScriptBean.STATUS_NOTREADY;
            chapterAdapter.refreshItem(0);
            MediaUtil.showToast(getString(R.string.tv_sound_script_url_error));
        }
    }

    @Override
    public void onPlayPrepared(int duration) {
        TextHelper.logDebugConcat("onPlayPrepared: ", duration, tag);
        if (chapterAdapter.items != null && chapterAdapter.items.size() > 0) {
            VoiceScriptBean voiceScript = (VoiceScriptBean) chapterAdapter.items.get(0);
            // If the row was already set to playing before preparation finished, the player seeks
            // to its saved position; otherwise the row becomes ready and stores the duration in
            // seconds, e.g. 183500 ms gives 183.
            if (voiceScript.status == VoiceScriptBean.STATUS_PLAYING) {
                voicePlayer.seekTo(voiceScript.curPos * 1000, voiceScript.soundUrl);
            } else {
                voiceScript.status = VoiceScriptBean.STATUS_ISREADY;
                voiceScript.during = duration / 1000;
                chapterAdapter.refreshItem(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chapterAdapter != null) {
            Object[] params = {hasTrySound};
            // The adapter is rebuilt from chapters on every resume; a null chapters list leaves it
            // empty.
            chapterAdapter.items.clear();
            if (chapters != null) {
                chapterAdapter.items.addAll(chapters);
            }
            chapterAdapter.flags = params;
            chapterAdapter.notifyDataSetChanged();
        }
        // The shared player is claimed again because another screen may have replaced its listener
        // while this one was paused; voicePlayer was set in onCreateView, which runs before
        // onResume.
        voicePlayer.listener = this;
        voicePlayer.pendingFlag = true;
        voicePlayer.pendingPath = activity.getString(R.string.script_voice_play_error);
    }

    /**
     * The voice row's play state changed: play from its position, or pause.
     */
    public abstract class VoiceActionListener implements VoiceAdapter.VoiceListener {
        public final ChapterFragment fragment = ChapterFragment.this;

        public abstract void onVoiceStateChanged(VoiceScriptBean voice);
    }
}
