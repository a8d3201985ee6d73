/*
 * Screen for editing the title of a sound script and previewing its audio. onCreate reads the
 * directory id, the new-script flag and the serialized script from the intent, fills the views,
 * and creates the exit dialog and an AudioPlayer that reports back through the PlayListener
 * methods here. playState and script.curPos are shared by the click handler and those callbacks:
 * curPos, in milliseconds, is both the resume point and the progress shown. Saving trims the title
 * and sends the script through ScriptHelper, with the shared SaveCallback handling the reply.
 */
package ai.cyvato.si_script.ui.activity;

import app.main.common.AppUtils;
import app.main.module.ui.activity.SoundScriptExitListener;
import app.main.module.ui.activity.SoundSeekBarListener;
import app.main.module.ui.adapter.TemplateListAdapter;
import app.main.module.ui.dialog.DraftActionDialog;
import app.login.util.TouchUtil;
import app.media.MediaUtil;
import app.main.module.util.AudioPlayer;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.model.ScriptHelper;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

public class SoundScriptActivity extends BaseActivity implements AudioPlayer.PlayListener {
    public static final int defaultFlag = 0;

    public TextView titleView, progressText, timeLengthView, saveButton;
    public EditText titleEdit;
    public ImageView playButton, titleClearIcon;
    public SeekBar progressBar;
    public long scriptDirId;
    /**
     * While userSeeking is true, onProgressUpdate leaves curPos and the bar untouched.
     */
    public boolean isNewScript, userSeeking;
    public DraftActionDialog exitDialog;
    public ScriptHelper.Script script = null;
    public AudioPlayer audioPlayer;
    /**
     * Built during construction with this activity as its owner; new-script saves and updates both
     * use it.
     */
    public BaseActivity.ResultCallback saveCallback = new SaveCallback(this);
    /**
     * Values set here: 0 at start and after an error, 3 once playback is requested, 2 after a
     * pause or completion.
     */
    public int playState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_sound);
        titleView = findViewById(R.id.tv_title);
        titleEdit = findViewById(R.id.et_title);
        titleClearIcon = findViewById(R.id.si_title_clear);
        saveButton = findViewById(R.id.si_btn_save);
        progressBar = findViewById(R.id.seek_bar);
        progressText = findViewById(R.id.tv_seek);
        timeLengthView = findViewById(R.id.tv_time_length);
        playButton = findViewById(R.id.iv_play);

        titleEdit.addTextChangedListener(titleWatcher);
        playButton.setOnClickListener(this::onClickEvent);
        progressBar.setOnSeekBarChangeListener(new SoundSeekBarListener(this));

        // -1 when the extra is missing; saveScript applies the id only when it is positive.
        scriptDirId = getIntent().getLongExtra("scriptDir", -1);
        isNewScript = getIntent().getBooleanExtra("isNew", false);

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("script")) {
            script = (ScriptHelper.Script) getIntent().getSerializableExtra("script");
            // Playback always starts from the beginning, whatever position was serialized.
            script.curPos = 0;
        }
        titleView.setText(isNewScript ? R.string.si_title_add : R.string.si_title_edit);
        // New scripts show a default title and "--/--" placeholders until onPlayPrepared supplies
        // the length. soundDuration is kept in seconds, so a stored 125 is shown as that many
        // seconds.
        titleEdit.setText(isNewScript ? getString(R.string.tv_sound_script_edit_title) : script.title);
        timeLengthView.setText(isNewScript ? "--/--" : AppUtils.formatDuration((long) script.soundDuration));
        progressText.setText(isNewScript ? "--/--" : "00:00");

        // Sets the clear icon and save button look from the initial title.
        updateButtonStates();

        ArrayList<String> tips_save = new ArrayList<>();
        tips_save.add(getString(R.string.tv_save_and_exit));
        tips_save.add(getString(R.string.tv_exit));
        tips_save.add(getString(R.string.tv_cancel));
        // Options are in order: save and exit, exit, cancel. Their listener is attached only when
        // back is pressed.
        exitDialog = new DraftActionDialog(context, tips_save, null);


        // Editability overrides the clear-icon visibility just set by updateButtonStates, and a
        // non-editable script also hides the save button.
        boolean isEdit = ScriptHelper.getInstance().isEditable(script);
        titleEdit.setEnabled(isEdit);
        titleClearIcon.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        saveButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        audioPlayer = new AudioPlayer(context, this, !isNewScript);
        // A data source is set only when the script has a sound URL.
        if (!TextUtils.isEmpty(script.soundUrl)) {
            audioPlayer.setDataSource(script.soundUrl);
        }

    }

    @Override public void onClickEvent(View v) {
        // Clicks rejected by TouchUtil.canClick are dropped before any branch runs.
        if (!TouchUtil.canClick()) {
            return;
        }
        if (R.id.si_btn_save == v.getId()) {
            saveScript();
        } else if (R.id.iv_back == v.getId()) {
            // A non-editable script, or an empty trimmed title, exits without asking.
            if (!ScriptHelper.getInstance().isEditable(script)) {
                finish();
            } else {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
                    finish();
                } else {
                    // the dialog and its option list share one click listener
                    SoundScriptExitListener listener = new SoundScriptExitListener(this);
                    exitDialog.itemClickListener = listener;
                    TemplateListAdapter adapter = exitDialog.adapter;
                    if (adapter != null) {
                        adapter.itemClickListener = listener;
                    }
                    exitDialog.show();
                }
            }
        } else if (R.id.si_title_clear == v.getId()) {
            titleEdit.setText("");
        } else if (R.id.iv_play == v.getId()) {
            // State 3 means playing, so this tap pauses. Any other state starts from curPos, which
            // needs a network connection unless the script is new.
            if (playState != 3) {
                if (isNewScript || AppUtils.isNetworkAvailable(context)) {
                    // The state is set before start, so onPlayPrepared can start again from curPos
                    // if the player was not ready yet.
                    playState = 3;
                    audioPlayer.start(script.curPos);
                    playButton.setImageResource(R.mipmap.iv_audition_audio_play);
                } else {
                    MediaUtil.show(context.getString(R.string.script_voice_play_error));
                }
            } else {
                playState = 2;
                audioPlayer.pause();
                playButton.setImageResource(R.mipmap.iv_audition_audio_pause);
            }
        } else {
            super.onClickEvent(v);
        }
    }

    public final void saveScript() {
        String title = titleEdit.getText().toString().trim();
        // The save button stays clickable even when the title is empty; this check is what blocks
        // the save.
        if (TextUtils.isEmpty(title)) {
            MediaUtil.showResource(context, R.string.tv_script_title_empty);
            return;
        }
        script.title = title;

        if (scriptDirId > 0) {
            script.parentId = scriptDirId;
        }

        if (isNewScript) {
            ScriptHelper helper = ScriptHelper.getInstance();
            // New scripts are sent with id 0 and type 0.
            script.id = 0L;
            script.type = 0;
            helper.saveNewScript(script, false, saveCallback);
        } else {
            ScriptHelper.getInstance().updateScript(script, saveCallback);
        }
    }

    public TextWatcher titleWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtonStates();
        }
    };

    public final void updateButtonStates() {
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            // INVISIBLE keeps the icon's space, so the layout does not shift while typing.
            titleClearIcon.setVisibility(View.INVISIBLE);
        } else {
            titleClearIcon.setVisibility(View.VISIBLE);
        }

        saveButton.setBackground(getResources().getDrawable(
                TextUtils.isEmpty(title) ? R.drawable.bg_digital_man_bottom_button_disable : R.drawable.bg_digital_man_bottom_button, null));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Playback pauses whenever the window loses focus, not only in onPause.
        if (!hasFocus && audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            // The player is released after super.onDestroy, once the activity is going away.
            audioPlayer.release();
        }
    }

    @Override
    public void onPlayPaused() {
        playState = 2;
        playButton.setImageResource(R.mipmap.iv_audition_audio_pause);
    }

    @Override
    public void onProgressUpdate() {
        if (!userSeeking) {
            // curPos is in milliseconds, which matches the bar's max set in onPlayPrepared. The
            // text gets seconds: 65000 ms is formatted from 65.
            script.curPos = audioPlayer.getCurrentPosition();
            progressBar.setProgress(script.curPos);
            progressText.setText(AppUtils.formatDuration(script.curPos / 1000));
        }
    }

    @Override
    public void onPlayPrepared(int duration) {
        Log.i(logTag, "onPlayPrepared: " + duration);
        if (isNewScript) {
            // Integer division truncates the value: 95400 ms is stored as 95 seconds.
            script.soundDuration = duration / 1000;
            progressText.setText("00:00");
            timeLengthView.setText(AppUtils.formatDuration(duration / 1000));
        } else if (script.soundDuration == 0) {
            timeLengthView.setText(AppUtils.formatDuration(duration / 1000));
        }
        progressBar.setMax(duration);

        // Starts playback that was requested before the player became ready.
        if (playState == 3) {
            audioPlayer.start(script.curPos);
        }
    }

    @Override
    public void onPlayError() {
        // Resetting to 0 lets the next tap try to start playback again.
        playState = 0;
        playButton.setImageResource(R.mipmap.iv_audition_audio_pause);
        MediaUtil.show(getString(R.string.tv_sound_script_url_error));
    }

    @Override
    public void onPlayComplete() {
        playState = 2;
        // After playback finishes, the next play starts from the beginning.
        script.curPos = 0;
        progressBar.setProgress(0);
        playButton.setImageResource(R.mipmap.iv_audition_audio_pause);
        progressText.setText("00:00");
    }
}
