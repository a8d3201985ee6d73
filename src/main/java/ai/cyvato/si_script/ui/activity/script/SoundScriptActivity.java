/*
 * A screen for adding or editing a sound script: the user edits its title, plays its audio, and
 * saves it. The Script comes in the intent. Playback goes through the app-wide VoiceMediaPlayer,
 * which this activity claims as listener in onCreate and again in onResume. The player's callbacks
 * keep playState, the seek bar and the time labels in step. A save is sent through ScriptHelper
 * with one of two callbacks. Both callbacks end in handleSaveResult, which logs analytics and
 * hands the outcome to a UI-thread task.
 */
package ai.cyvato.si_script.ui.activity.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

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

import app.callback.VoiceMediaPlayer;
import app.push.AnalysisUtils;
import app.ui.dialog.ActionListDialog;
import app.listener.script.ScriptFailReasonTask;
import app.listener.script.SoundScriptBackListener;
import app.listener.script.SoundScriptSaveTask;
import app.listener.script.SoundSeekBarListener;
import app.login.util.TimeUtils;
import app.login.util.TouchUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import app.json.util.JsonUtil;
import app.media.MediaUtil;

/**
 * 添加和编辑声音脚本
 */
public class SoundScriptActivity extends BaseActivity implements VoiceMediaPlayer.PlayerListener {
    /**
     * Three entries, in order: save and exit, exit, cancel. It is created with a null listener.
     */
    public ActionListDialog optionsDialog;
    public GeneralTitleLayout titleLayout;
    public EditText titleEdit;
    public ImageView clearButton;
    public TextView durationView;
    public ImageView playButton;
    public View saveAndMakeLayout;
    public TextView saveButton;

    public SeekBar seekBar;
    public TextView seekTimeView;

    //查找到的详情
    public ScriptHelper.Script script = null;
    //声音播放类
    public VoiceMediaPlayer voicePlayer;

    //音频播放相关
    public int playState = 0;//0 初始化  2 暂停了  3 开始播放了
    /**
     * While true, onCurrentPosition stops moving the seek bar so a drag is not overwritten.
     */
    public boolean seeking;//拖着进度条中

    /**
     * Copied from an intent extra in onResume. handleSaveResult uses it to pick which creation
     * analytics event to send.
     */
    public String jumpWay;//添加文案的方式

    public boolean isNew; //是否是新建

    //文案的目录id
    public long parentDirId;

    //保存后是否马上制作视频
    public boolean makeVideoAfterSave = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_sound);

        titleEdit = this.findViewById(R.id.et_title);
        clearButton = findViewById(R.id.si_title_clear);
        saveButton = findViewById(R.id.si_btn_save);
        saveAndMakeLayout = findViewById(R.id.layout_save_and_make);

        seekBar = this.findViewById(R.id.seek_bar);
        seekTimeView = findViewById(R.id.tv_seek);
        durationView = findViewById(R.id.tv_time_length);
        playButton = this.findViewById(R.id.iv_play);

        titleEdit.addTextChangedListener(titleWatcher);
        playButton.setOnClickListener(this::onClickEvent);

        titleLayout = findViewById(R.id.layout_title);
        titleLayout.setClickListener(new SoundScriptBackListener(this));

        seekBar.setOnSeekBarChangeListener(new SoundSeekBarListener(this));

        // curPos and status are reset to 0 so playback of a passed-in script starts from the
        // beginning.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            parentDirId = getIntent().getLongExtra("scriptDir", -1);
            isNew = getIntent().getBooleanExtra("isNew", false);
            if (getIntent().getExtras().containsKey("script")) {
                script = (ScriptHelper.Script) getIntent().getSerializableExtra("script");
                script.curPos = 0;
                script.status = 0;
            }
        }

        titleLayout.setTextStr(getString(isNew ? R.string.si_title_add : R.string.si_title_edit));

        // A new script shows a default title and "--/--" placeholders until its audio is prepared.
        // An existing script shows its stored title and its duration formatted from soundDuration.
        titleEdit.setText(isNew ? getString(R.string.tv_sound_script_edit_title) : script.title);
        durationView.setText((isNew ? "--/--" : TimeUtils.formatTime((long) script.soundDuration)));
        seekTimeView.setText(isNew ? "--/--" : "00:00");
        refreshButtons();

        ArrayList<String> listString = new ArrayList<>();
        listString.add(getString(R.string.tv_save_and_exit));
        listString.add(getString(R.string.tv_exit));
        listString.add(getString(R.string.tv_cancel));
        optionsDialog = new ActionListDialog(activity, listString, null);

        //是否允许编辑
        boolean canEdit = ScriptHelper.getInstance().isScriptEditing(script);
        titleEdit.setEnabled(canEdit);
        clearButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        saveButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        //如果制作素材过程中，则制作按钮不显示
        saveAndMakeLayout.setVisibility((SiScript.isActivityOpen(UseDigitalMakeVideoActivity.class.getSimpleName()) ||
                SiScript.isActivityOpen(VideoModelMakeActivity.class.getSimpleName())) ?
                View.GONE : View.VISIBLE);
        //播放音频
        voicePlayer = SiScript.instance.appHelper;
        // The player instance is shared app-wide, so this screen sets itself as listener.
        // pendingFlag is true only for existing scripts. Playback starts at once when the script
        // has a sound URL.
        voicePlayer.listener = this;
        voicePlayer.pendingFlag = !isNew;
        voicePlayer.pendingPath = getString(R.string.script_voice_play_error);
        if (!TextUtils.isEmpty(script.soundUrl)) {
            voicePlayer.play(script.soundUrl);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Pauses audio when the window loses focus, such as when a dialog covers it.
        if (!hasFocus && voicePlayer != null) {
            voicePlayer.pause();
        }
    }

    //标题的输入监听
    public TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshButtons();
        }
    };

    /**
     * The drawables only change how the buttons look; saveScript still rejects an empty title
     * itself. The clear icon uses INVISIBLE rather than GONE, so the title row keeps its width.
     */
    public final void refreshButtons() {
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
        //根据输入情况，设置底部按钮
        saveButton.setBackground(!TextUtils.isEmpty(titleEdit.getText().toString().trim()) ? getResources().getDrawable(R.drawable.bg_digital_man_bottom_button, null)
                : getResources().getDrawable(R.drawable.bg_digital_man_bottom_button_disable, null));
        saveAndMakeLayout.setBackground(!TextUtils.isEmpty(titleEdit.getText().toString().trim()) ? getResources().getDrawable(R.drawable.bg_digital_man_bottom_button, null)
                : getResources().getDrawable(R.drawable.bg_digital_man_bottom_button_disable, null));
    }

    @Override
    public void onClickEvent(View v) {
        // A click is handled only when TouchUtil.isFastClick() returns true; otherwise it is
        // dropped.
        if (!TouchUtil.isFastClick()) {
            return;
        }

        if (R.id.si_btn_save == v.getId()) {
            //保存
            makeVideoAfterSave = false;
            saveScript();

        } else if (R.id.si_title_clear == v.getId()) {
            //清空标题输入框
            titleEdit.setText("");

        } else if (R.id.iv_play == v.getId()) {
            //播放或暂停音频
            if (playState != 3) {
                // Existing scripts play remote audio, so a network check comes first and a toast
                // stops playback when offline. New scripts skip this check.
                if (!isNew) {
                    if (!MediaUtil.isNetworkConnected(activity)) {
                        MediaUtil.showToast(activity.getString(R.string.script_voice_play_error));
                        return;
                    }
                }
                playState = 3;
                // Plays from the saved curPos, so pressing play after a pause continues where it
                // stopped.
                voicePlayer.seekTo(script.curPos, script.soundUrl);
                playButton.setImageResource(R.mipmap.iv_script_store_item_pause);
            } else {
                playState = 2;
                voicePlayer.pause();
                playButton.setImageResource(R.mipmap.iv_script_store_item_play);
            }

        } else if (R.id.layout_save_and_make == v.getId()) {
            //保存并制作
            makeVideoAfterSave = true;
            saveScript();
        } else {
            super.onClickEvent(v);
        }
    }

    /**
     * 保存脚本
     */
    public final void saveScript() {
        // The title is trimmed before the empty check, so a title of only spaces is refused with a
        // toast.
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            MediaUtil.showToastRes(activity, R.string.tv_script_title_empty);
            return;
        }
        script.title = title;
        if (parentDirId > 0) {
            script.parentId = parentDirId;
        }
        //保存脚本
        if (isNew) {
            // A new script is sent to saveAsCopy with createCallback. An existing one goes to
            // saveNewScript with updateCallback. Both callbacks reach handleSaveResult, differing
            // only in the isNew flag they pass.
            ScriptHelper.getInstance().saveAsCopy(script, createCallback);
        } else {
            ScriptHelper.getInstance().saveNewScript(script, updateCallback);
        }
    }

    /**
     * Built by field initializers during construction, so both exist before any click can trigger
     * saveScript.
     */
    public BaseActivity.ApiCallback updateCallback = new UpdateCallback(this);
    public BaseActivity.ApiCallback createCallback = new CreateCallback(this);

    /**
     * A "code" of 0 means success. Failures go to ScriptFailReasonTask with the raw response.
     */
    public static void handleSaveResult(SoundScriptActivity activity, JSONObject jsonObject, boolean isNew) {
        int code = JsonUtil.parseInteger(jsonObject.get("code"));
        if (code == 0) {
            // Creation analytics are logged only when isNew is true. If jumpWay is set,
            // "way_local" (in any letter case) logs the local-video event, and every other value
            // logs the online-video event.
            if (isNew) {
                AnalysisUtils.onEvent(activity.activity, "home_create_script_success");
                if (!TextUtils.isEmpty(activity.jumpWay)) {
                    if ("way_local".equalsIgnoreCase(activity.jumpWay)) {
                        AnalysisUtils.onEvent(activity.activity, "home_create_script_video");
                    } else {
                        AnalysisUtils.onEvent(activity.activity, "home_create_script_online_video");
                    }
                }
            }
            // runOnUiThread runs the task on the UI thread whichever thread delivers the response,
            // so the tasks can update views.
            activity.runOnUiThread(new SoundScriptSaveTask(activity, jsonObject));
        } else {
            activity.runOnUiThread(new ScriptFailReasonTask(activity, jsonObject));
        }
    }

    @Override
    public void onPauseVoice() {
        //音频播放器暂停
        playState = 2;
        playButton.setImageResource(R.mipmap.iv_script_store_item_play);
    }

    @Override
    public void onPlayError() {
        playState = 0;
        playButton.setImageResource(R.mipmap.iv_script_store_item_play);
        MediaUtil.showToast(getString(R.string.tv_sound_script_url_error));
    }

    @Override
    public void onPlayCompletion() {
        playState = 2;
        // Resets the position to 0 so the next press of play starts from the beginning.
        script.curPos = 0;
        seekBar.setProgress(script.curPos);
        playButton.setImageResource(R.mipmap.iv_script_store_item_play);
        seekTimeView.setText("00:00");
    }

    @Override
    public void onPlayPrepared(int duration) {
        Log.i(TAG, "onPlayPrepared: " + duration);
        // duration is in milliseconds. For a new script it becomes seconds rounded to 2 places:
        // 12345 ms gives 12.345 before rounding. The label uses integer division, so it shows 12
        // seconds. An existing script keeps its stored duration and only uses the player's value
        // when that duration is 0.
        if (isNew) {
            double dur = duration / 1000.0;
            script.soundDuration = TimeUtils.roundDecimal(dur, 2);
            seekTimeView.setText("00:00");
            durationView.setText(TimeUtils.formatTime(duration / 1000));
        } else {
            if (script.soundDuration == 0) {
                durationView.setText(TimeUtils.formatTime(duration / 1000));
            }
        }
        // The seek bar's maximum is in milliseconds, matching curPos.
        seekBar.setMax(duration);
        // If play was pressed before the audio was prepared, the seek is issued again now so
        // playback starts at curPos.
        if (playState == 3) {
            voicePlayer.seekTo(script.curPos, script.soundUrl);
        }
    }

    @Override
    public void onCurrentPosition() {
        if (!seeking) {
            // Integer division turns milliseconds into whole seconds for the label: 65400 ms shows
            // as 65 seconds.
            script.curPos = voicePlayer.getCurrentPosition();
            seekBar.setProgress(script.curPos);
            seekTimeView.setText(TimeUtils.formatTime(script.curPos / 1000));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voicePlayer != null) {
            voicePlayer.stop();
            // Playback stops, but the listener is cleared only if it is still this activity, so a
            // screen that took over the shared player keeps its own listener.
            if (voicePlayer.listener == this) {
                voicePlayer.listener = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The extra is removed after it is read, so it is applied only once. A later resume
        // without it leaves jumpWay unchanged.
        String way = getIntent().getStringExtra("INTENT_KEY_NEED_JUMP_TO_ADD_SCRIPT_WAY");
        getIntent().removeExtra("INTENT_KEY_NEED_JUMP_TO_ADD_SCRIPT_WAY");
        if (!TextUtils.isEmpty(way)) {
            jumpWay = way;
        }
        //恢复回调
        voicePlayer.listener = this;
        voicePlayer.pendingFlag = !isNew;
        voicePlayer.pendingPath = getString(R.string.script_voice_play_error);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (voicePlayer != null) {
            voicePlayer.pause();
        }
    }
}
