/*
 * Shows a paged list of scripts in a RecyclerView and drives one shared voice player for the rows
 * that have sound. setScripts rebuilds the backing list, which can include an optional "add" row
 * at the top and an empty trailing row when another page exists. Binding picks widgets by row
 * kind, make mode and select mode. Reaching the last row asks the ItemListener for more. Player
 * callbacks update the script at selectedPosition and redraw only that row's sound widgets through
 * a payload bind. selectedScripts holds the multi-select picks and is passed to a parent
 * CreateFragment.
 */
package ai.cyvato.si_script.ui.adapter.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.manager.ScriptHelper.Script;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.VoiceMediaPlayer;
import app.ui.adapter.script.ScriptActionClickListener;
import app.ui.adapter.script.ScriptDetailClickListener;
import app.ui.adapter.script.ScriptOptionClickListener;
import app.ui.adapter.script.ScriptPlayClickListener;
import app.ui.adapter.script.ScriptSeekBarListener;
import app.ui.adapter.script.ScriptSelectClickListener;
import app.ui.adapter.script.ScriptToggleClickListener;
import app.home.ui.CreateFragment;
import app.script.dir.ManagerListenerImp;
import app.login.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the player's listener so that, once registered, playback events arrive here and are
 * applied to the selected row's Script.
 */
public class ScriptAdapter extends RecyclerView.Adapter implements VoiceMediaPlayer.PlayerListener {

    /**
     * Rows in display order; final so that setScripts refills this same list instead of replacing
     * it.
     */
    public final List<Script> scripts = new ArrayList<>();
    public final LayoutInflater inflater;
    public BaseActivity activity;
    public ItemListener listener;
    /**
     * Index of the row whose sound the player is working on, or -1 for none; every player callback
     * resolves it through getSelectedScript.
     */
    public int selectedPosition = -1;
    public VoiceMediaPlayer voicePlayer;

    /**
     * True while the user drags a seek bar; it stops position ticks from overwriting the thumb the
     * user is moving.
     */
    public boolean isSeeking;
    public boolean isMakeMode = true;
    public boolean isSelectMode = false;
    public List<Script> selectedScripts = new ArrayList<>();

    public OnManagerListener managerListener;

    /**
     * Takes over the app-wide player by making this adapter its listener, so another adapter built
     * later takes it away again; rebindPlayer claims it back.
     */
    public ScriptAdapter(BaseActivity activity, ItemListener listener, boolean makeMode) {
        this.activity = activity;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
        voicePlayer = SiScript.instance.appHelper;
        voicePlayer.listener = this;
        voicePlayer.pendingFlag = true;
        voicePlayer.pendingPath = activity.getString(R.string.script_voice_play_error);
        isMakeMode = makeMode;
    }

    /**
     * Payload 1 makes the three-argument onBindViewHolder refresh only the sound widgets instead
     * of rebinding the whole row; a selectedPosition of -1 names no row.
     */
    public void refreshSelectedItem() {
        notifyItemChanged(selectedPosition, 1);
    }

    public void releasePlayer() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new row is inflated with the main theme applied to the activity context, so item
        // views take that theme.
        LayoutInflater cloneInflater = inflater.cloneInContext(SiScript.applyMainTheme(activity));
        return new ViewHolder(cloneInflater.inflate(
            R.layout.item_script, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A non-empty payload comes from refreshSelectedItem: only position, duration, play icon
        // and seek bar are updated. curPos is in milliseconds and soundDuration in seconds, so
        // 65000 ms shows as 65 s against a max of, say, 120.
        if (!payloads.isEmpty()) {
            final Script script = scripts.get(position);

            viewHolder.seekPosText.setText(TimeUtils.formatSeconds(script.curPos / 1000L));
            viewHolder.durationText.setText(TimeUtils.formatSeconds((long) script.soundDuration));
            viewHolder.playButton.setImageResource(
                script.status == 3 ? R.mipmap.iv_script_store_item_pause
                    : R.mipmap.iv_script_store_item_play);
            viewHolder.seekBar.setProgress(script.curPos / 1000);
            viewHolder.seekBar.setMax((int) script.soundDuration);
        } else {
            onBindViewHolder(viewHolder, position);
        }
    }

    /**
     * Full bind. Holders are recycled, so every optional widget is first hidden and then shown
     * again only for this row's kind.
     */
    public void onBindViewHolder(ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        final Script script = scripts.get(position);

        // Initialize.
        viewHolder.addLayout.setVisibility(View.GONE);
        viewHolder.itemLayout.setVisibility(View.GONE);
        viewHolder.moreButton.setVisibility(View.INVISIBLE);
        viewHolder.startButton.setVisibility(View.INVISIBLE);
        viewHolder.checkIcon.setVisibility(View.GONE);

        viewHolder.soundLayout.setVisibility(View.GONE);
        viewHolder.contentText.setVisibility(View.GONE);

        // The creator row added by setScripts shows only the add layout.
        if (script.isAddBtn) {
            viewHolder.addLayout.setVisibility(View.VISIBLE);

        } else {
            // A row with id 0 keeps its space in the layout but shows nothing.
            if (script.id == 0) {
                viewHolder.itemLayout.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.itemLayout.setVisibility(View.VISIBLE);

                if (isMakeMode) {
                    viewHolder.moreButton.setVisibility(View.VISIBLE);
                }

                if (!isSelectMode) {
                    viewHolder.startButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkIcon.setVisibility(View.VISIBLE);
                }
                // Runs in both modes, so the check icon's state is correct as soon as select mode
                // turns on.
                viewHolder.checkIcon.setSelected(selectedScripts.contains(script));
                viewHolder.titleText.setText(script.title);
                viewHolder.timeText.setText(script.updateTime);

                // A type 0 script that ScriptHelper says has sound gets the player controls
                // instead of content text, and its start icon depends on make mode.
                if (script.type == 0 && ScriptHelper.getInstance().supportsSound(script)) {
                    viewHolder.soundLayout.setVisibility(View.VISIBLE);
                    viewHolder.seekBar.setProgress(script.curPos / 1000);
                    viewHolder.seekBar.setMax((int) script.soundDuration);
                    viewHolder.seekPosText.setText(TimeUtils.formatSeconds(script.curPos / 1000L));
                    viewHolder.durationText.setText(TimeUtils.formatSeconds((long) script.soundDuration));
                    viewHolder.playButton.setImageResource(
                        script.status == 3 ?
                            R.mipmap.iv_script_store_item_pause :
                            R.mipmap.iv_script_store_item_play);
                    viewHolder.seekBar.setProgress(script.curPos / 1000);
                    viewHolder.seekBar.setMax((int) script.soundDuration);

                    if (isMakeMode) {
                        viewHolder.startButton.setImageResource(R.mipmap.si_item_make);
                    } else {
                        viewHolder.startButton.setImageResource(R.mipmap.si_item_quote);
                    }
                } else {
                    viewHolder.contentText.setVisibility(View.VISIBLE);
                    viewHolder.contentText.setText(script.content);

                    // Type 1 always gets the enter icon; other types get start in make mode and
                    // quote otherwise.
                    if (script.type == 1) {
                        viewHolder.startButton.setImageResource(R.mipmap.si_item_enter);
                    } else {
                        if (isMakeMode) {
                            viewHolder.startButton.setImageResource(R.mipmap.si_item_start);
                        } else {
                            viewHolder.startButton.setImageResource(R.mipmap.si_item_quote);
                        }
                    }
                }
            }
        }

        // Binding the last row asks for more data, passing the row count: with 21 rows, binding
        // position 20 calls loadMore(21).
        if (position == scripts.size() - 1 && listener != null) {
            listener.loadMore(position + 1);
        }

        // The play and seek listeners are attached only to rows that show sound controls, under
        // the same test as above.
        if (script.type == 0 && ScriptHelper.getInstance()
            .supportsSound(script)) {
            viewHolder.playButton.setOnClickListener(
                new ScriptPlayClickListener(this, position, script, viewHolder));

            viewHolder.seekBar.setOnSeekBarChangeListener(
                new ScriptSeekBarListener(this, script, viewHolder, position));
        }
        viewHolder.moreButton.setOnClickListener(new ScriptSelectClickListener(this, script));
        viewHolder.startButton.setOnClickListener(new ScriptActionClickListener(this, script));
        viewHolder.itemLayout.setOnClickListener(new ScriptToggleClickListener(this, script));

        viewHolder.addLayout.setOnClickListener(new ScriptDetailClickListener(this, script));
        viewHolder.checkIcon.setOnClickListener(new ScriptOptionClickListener(this, script));
    }

    /**
     * Returns null when nothing is selected or when the list has shrunk below selectedPosition, so
     * callbacks that arrive late do nothing.
     */
    public final Script getSelectedScript() {
        if (selectedPosition >= 0 && selectedPosition < scripts.size()) {
            return scripts.get(selectedPosition);
        }
        return null;
    }

    /**
     * The player reports duration in milliseconds. It fills soundDuration in seconds only if that
     * is still unknown, so 95300 gives 95, while during keeps the full milliseconds.
     */
    @Override
    public void onPlayPrepared(int duration) {
        final Script script = getSelectedScript();
        if (script == null) {
            return;
        }

        if (script.soundDuration == 0) {
            script.soundDuration = duration / 1000;
        }
        script.during = duration;

        // Status 3 is playing, 0 not started, 1 prepared.
        int status = script.status;
        // Seeks to the stored curPos against the script's soundUrl, so playback resumes where the
        // row last stood.
        if (status == 3) {  // resume from last position
            voicePlayer.seekTo(script.curPos, script.soundUrl);
        } else if (status == 0) {
            script.status = 1;
        }
    }

    @Override
    public void onPauseVoice() {
        final Script script = getSelectedScript();
        if (script == null) {
            return;
        }

        // Status 2 is the same value that completion and stopVoice set, and it redraws the play
        // icon.
        script.status = 2;
        refreshSelectedItem();
    }

    @Override
    public void onCurrentPosition() {
        final Script script = getSelectedScript();
        if (script == null) {
            return;
        }

        // While isSeeking is set, player ticks are ignored so the seek bar follows the user's drag
        // rather than playback.
        if (!isSeeking) {
            Log.i("ScriptAdapter", "onCurrentPosition: " + script.curPos);
            script.curPos = voicePlayer.getCurrentPosition();
            refreshSelectedItem();
        }
    }

    @Override
    public void onPlayCompletion() {
        final Script script = getSelectedScript();
        if (script == null) {
            return;
        }

        // Besides marking status 2, rewinds curPos to 0 so the row shows 0 s and the next play
        // starts from the beginning.
        script.status = 2;
        script.curPos = 0;
        refreshSelectedItem();
    }

    @Override
    public void onPlayError() {
        final Script script = getSelectedScript();
        if (script == null) {
            return;
        }

        // Returns the script to status 0 so that its next play goes through preparation again.
        script.status = 0;
        refreshSelectedItem();
    }

    @Override
    public int getItemCount() {
        return scripts.size();
    }

    /**
     * Pauses the player rather than stopping it. It then marks the selected script paused and
     * rebinds every row, not just the selected one.
     */
    public void stopVoice() {
        if (voicePlayer != null) {
            voicePlayer.pause();
        }
        if (selectedPosition > -1) {
            final Script script = getSelectedScript();
            if (script == null) {
                return;
            }

            script.status = 2;
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the rows as: optional creator row, then the given list, then an empty row when
     * nextPage is true. A null list gives only those extra rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setScripts(List<Script> list, boolean nextPage, boolean showCreator) {
        // Taken before clearing, because getSelectedScript reads the list that is about to be
        // refilled.
        final Script selected = getSelectedScript();
        scripts.clear();

        if (showCreator) {
            Script material = new Script();
            material.isAddBtn = true;
            scripts.add(material);
        }

        if (list != null) {
            scripts.addAll(list);
        }

        if (nextPage) {
            scripts.add(new Script());
        }
        // A row that no longer holds the selected script drops the selection and its voice.
        if (selected != null && getSelectedScript() != selected) {
            selectedPosition = -1;
            voicePlayer.pause();
        }
        notifyDataSetChanged();
    }

    /**
     * Claims the shared player back as in the constructor, for when another adapter has made
     * itself its listener.
     */
    public void rebindPlayer() {
        voicePlayer.listener = this;
        voicePlayer.pendingFlag = true;
        voicePlayer.pendingPath = activity.getString(R.string.script_voice_play_error);
    }

    public interface ItemListener {

        void onScriptSelected(Script script);

        /**
         * Receives the current row count from the last-row bind; the returned boolean is not used
         * here.
         */
        boolean loadMore(int page);

        void onScriptEdited(Script script);

        void onScriptRemoved(Script script);
    }

    /**
     * Finds every child view once at creation, so binds only set values and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View itemLayout;
        public View addLayout;
        public TextView titleText;
        public TextView timeText;
        public TextView contentText;
        public ImageView moreButton;
        public ImageView checkIcon;
        public ImageView startButton;

        public LinearLayout soundLayout;
        public TextView seekPosText;
        public TextView durationText;
        public SeekBar seekBar;
        public ImageView playButton;

        /**
         * Constructor of item.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_item_title);
            timeText = itemView.findViewById(R.id.tv_item_time);
            contentText = itemView.findViewById(R.id.tv_item_content);
            moreButton = itemView.findViewById(R.id.iv_item_more);
            startButton = itemView.findViewById(R.id.btn_item_start);
            itemLayout = itemView.findViewById(R.id.script_item);

            soundLayout = itemView.findViewById(R.id.ll_sound);
            seekPosText = itemView.findViewById(R.id.tv_seek);
            durationText = itemView.findViewById(R.id.tv_time_length);
            seekBar = itemView.findViewById(R.id.seek_bar);
            playButton = itemView.findViewById(R.id.iv_play);

            addLayout = itemView.findViewById(R.id.layout_add);

            checkIcon = itemView.findViewById(R.id.view_check);
        }
    }

    /**
     * Adds or removes by equals, so selecting twice unselects. All rows are then rebound so each
     * check icon reflects selectedScripts.
     */
    public final void toggleSelection(Script script) {
        if (selectedScripts.contains(script)) {
            selectedScripts.remove(script);
        } else {
            selectedScripts.add(script);
        }
        notifyDataSetChanged();

        if (managerListener != null) {
            List<Script> selectedScripts = this.selectedScripts;
            // This cast assumes managerListener is a ManagerListenerImp; any other
            // implementation throws ClassCastException.
            Fragment fragment = ((ManagerListenerImp) managerListener).fragment;
            // The change is passed on only when the host fragment sits inside a
            // CreateFragment.
            if (fragment.getParentFragment() instanceof CreateFragment) {
                ((CreateFragment) fragment.getParentFragment()).updateEnableState(selectedScripts);
            }
        }
    }

    /**
     * A marker with no methods; extending Serializable lets an implementation be stored where a
     * serializable value is needed.
     */
    public interface OnManagerListener extends Serializable {}
}
