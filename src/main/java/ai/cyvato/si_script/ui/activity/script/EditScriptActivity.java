/*
 * Lets the user create a script, or edit one passed in the intent, by typing or dictation, then
 * saves it through ScriptHelper. onCreate binds the views and asks ScriptHelper whether editing is
 * allowed, and each text change reruns updateButtons. saveScript picks a ScriptHelper call and one
 * of two ApiCallback objects; both feed the reply into handleSaveResult, which logs creation
 * analytics and posts a success or failure task to the UI thread. Voice input needs the
 * record-audio permission, then shows VoiceInputDialog while SpeechInputController feeds text to
 * updateEtText. onPause, focus loss and network errors pause it, and back goes through handleExit.
 */
package ai.cyvato.si_script.ui.activity.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;
import ai.cyvato.si_script.ui.view.NewUserShadowView;
import ai.cyvato.si_script.utils.NewUserViewUtil;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.SpeechInputController;
import app.dialog.VoiceInputDialog;
import app.listener.script.AppendTextTask;
import app.listener.script.DialogButtonCallback;
import app.listener.script.DialogTouchListener;
import app.listener.script.EditScriptBackListener;
import app.listener.script.EditScriptPostRunnable;
import app.listener.script.NewUserGuideRunnable;
import app.listener.script.RecordPermissionCallback;
import app.listener.script.SaveSuccessTask;
import app.listener.script.EditScriptFailReasonTask;
import app.listener.script.TitleFocusListener;
import app.login.util.TouchUtil;
import app.media.MediaUtil;
import app.push.AnalysisUtils;
import app.script.view.StripBlankInputFilter;
import app.ui.dialog.ActionListDialog;
import app.ui.beauty.MoreOptAdapter;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import app.json.util.JsonUtil;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * 脚本编辑页面
 */
public class EditScriptActivity extends BaseActivity implements VoiceInputDialog.VoiceInputListener, SpeechInputController.RecognitionListener {

    public static final int INITIAL_VALUE = 0;
    public GeneralTitleLayout titleLayout;
    public EditText titleEdit, contentEdit;
    public ImageView titleClearButton;
    public TextView contentClearButton, saveButton, voiceInputButton, contentPreviewText, countText;
    public View saveAndMakeLayout, scrollContentView, newUserView;
    /**
     * Stays null when creating a new script; it is set from the "script" intent extra when
     * editing, and handleExit compares against it to skip the exit menu when nothing changed.
     */
    public ScriptHelper.Script currentScript = null;
    /**
     * Read from the "scriptDir" extra, with -1 when absent; saveScript sets parentId only when
     * this is above zero.
     */
    public long scriptDirId;//脚本所属目录
    public InputMethodManager inputMethodManager;
    /**
     * Reset together with the content field and pendingVoiceText, under a lock on this activity,
     * when the content clear button is pressed.
     */
    public StringBuilder contentBuilder;//content
    public String pendingVoiceText;//语音识别，解析的文字
    public SpeechInputController speechHelper;
    public VoiceInputDialog voiceInputDialog;
    public boolean saveEnabled = true;
    /**
     * Both save buttons call the same saveScript(false); only this flag tells them apart.
     */
    public boolean makeVideoAfterSave = false;//修改编辑还是制作视频
    /**
     * Built in onCreate without a listener; handleExit attaches a fresh DialogButtonCallback each
     * time before showing it.
     */
    public ActionListDialog popupMenu;
    public String fromWay;
    public String sampleScriptText = "您好，欢迎来到星辰助手";
    public String introText = "星辰助手是一款让台词跟着语速走的提词工具，AI智能识别语速，一镜到底，轻松创作。美颜提词器，致美滤镜，个性美颜，定制自己专属的美颜方案。全能好用的视频创作工具，帮你轻松完成美好生活透露你个小秘密哦我们将在后续版本推出“数字人模板”，通过创建自己专属的模板，就可以高效的完成视频制作，简简单单将创作好的文本输入进去，等待视频合成就可以了！有了这个好帮手，以后再也不用担心上镜害羞、对着台本朗读等琐碎、复杂的工作了，解放你的双手尽情的去做创意工作吧。";
    public NewUserViewUtil newUserTipHelper;
    public NewUserShadowView newUserShadowView;

    /**
     * Registers the record-audio permission contract with RecordPermissionCallback during
     * construction, because activity result contracts must be registered before the activity
     * starts.
     */
    public EditScriptActivity() {
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), new RecordPermissionCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_edit);
        countText = findViewById(R.id.si_tv_count);
        titleEdit = findViewById(R.id.et_title);
        contentEdit = findViewById(R.id.et_content);
        saveButton = findViewById(R.id.si_btn_save);
        saveAndMakeLayout = findViewById(R.id.layout_save_and_make);
        voiceInputButton = findViewById(R.id.si_content_voiceinput);
        titleClearButton = findViewById(R.id.si_title_clear);
        contentClearButton = findViewById(R.id.si_content_clear);
        //下划线+蓝色的文本
        String text = contentClearButton.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF4349A9);
        spannableString.setSpan(foregroundColorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentClearButton.setText(spannableString);

        contentPreviewText = findViewById(R.id.tv_content);
        scrollContentView = findViewById(R.id.scroll_content);
        newUserShadowView = findViewById(R.id.new_user_shadow_view);
        newUserView = findViewById(R.id.view_new_user);
        // Shows a count of zero until updateButtons fills in the real length.
        countText.setText(getString(R.string.tv_script_content_length, 0));

        titleLayout = findViewById(R.id.layout_title);
        titleLayout.setClickListener(new EditScriptBackListener(this));

        // A missing "scriptDir" extra gives -1, which saveScript treats as no parent directory.
        scriptDirId = getIntent().getLongExtra("scriptDir", -1);
        // A "script" extra switches the page into edit mode; without one, currentScript stays null
        // and the page creates a new script.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("script")) {
            currentScript = (ScriptHelper.Script) getIntent().getSerializableExtra("script");
        }
        //设置标题
        if (null == currentScript) {
            titleLayout.setTextStr(getString(R.string.si_title_add));
        } else {
            titleLayout.setTextStr(getString(R.string.si_title_edit));
            // These texts are set before the watchers are attached below, so they trigger no
            // updateButtons; the explicit call after attaching refreshes the buttons.
            titleEdit.setText(currentScript.title);
            contentEdit.setText(currentScript.content);
            // The preview view holds the same content for the read-only scroll view that is shown
            // when editing is not allowed.
            contentPreviewText.setText(currentScript.content);
        }

        // One watcher serves both fields, so a change in either reruns updateButtons.
        contentEdit.addTextChangedListener(textWatcher);
        titleEdit.addTextChangedListener(textWatcher);
        titleEdit.setOnFocusChangeListener(new TitleFocusListener(this));
        contentEdit.setOnTouchListener(new DialogTouchListener(this));
        updateButtons();

        ArrayList<String> strings = new ArrayList<>();
        strings.add(getString(R.string.tv_save_and_exit));
        strings.add(getString(R.string.tv_exit));
        strings.add(getString(R.string.tv_cancel));
        // The three entries are created in this order; the listener stays null until handleExit
        // sets one.
        popupMenu = new ActionListDialog(activity, strings, null);
        // Created only once here; onDestroy releases it.
        if (null == speechHelper) {
            speechHelper = new SpeechInputController(this, messageHandler, this);
        }
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // When ScriptHelper reports no editing, both fields are disabled and the content appears
        // only in the read-only scroll view. The title clear, voice and save controls are hidden.
        boolean isEdit = ScriptHelper.getInstance().isScriptEditing(currentScript);
        if (!isEdit) {
            MediaUtil.showToast(getString(R.string.tv_script_dir_can_not_edit));
        }
        titleEdit.setEnabled(isEdit);
        contentEdit.setEnabled(isEdit);
        contentEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        scrollContentView.setVisibility(isEdit ? View.GONE : View.VISIBLE);

        titleClearButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Keeps the visibility that updateButtons just chose for the content clear button instead
        // of forcing it visible.
        contentClearButton.setVisibility(isEdit ? contentClearButton.getVisibility() : View.GONE);
        voiceInputButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        saveButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Save-and-make is offered only when SiScript reports neither UseDigitalMakeVideoActivity
        // nor VideoModelMakeActivity as open, matched by simple class name.
        saveAndMakeLayout.setVisibility(!SiScript.isActivityOpen(UseDigitalMakeVideoActivity.class.getSimpleName()) && !SiScript.isActivityOpen(VideoModelMakeActivity.class.getSimpleName()) ? View.VISIBLE : View.GONE);

        //输入过滤
        titleEdit.setFilters(new InputFilter[]{new StripBlankInputFilter(), new InputFilter.LengthFilter(100)});
        // Content gets no length cap here, unlike the 100-character limit on the title.
        contentEdit.setFilters(new InputFilter[]{new StripBlankInputFilter()});
    }

    /**
     * Created as a field initializer, so it exists before onCreate attaches it to both fields.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtons();
        }
    };

    /**
     * Both strings are trimmed, so whitespace-only input counts as empty. For content "  ab " the
     * counter shows 2, and the save backgrounds switch to the enabled drawable only if the trimmed
     * title is also non-empty.
     */
    public final void updateButtons() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();

        int visibility = TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE;
        titleClearButton.setVisibility(visibility);
        int length = 0;
        if (TextUtils.isEmpty(content)) {
            contentClearButton.setVisibility(View.INVISIBLE);
            countText.setVisibility(View.INVISIBLE);
        } else {
            contentClearButton.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            length = content.length();
        }
        if (null != countText) {
            countText.setText(getString(R.string.tv_script_content_length, length));
        }
        // Only the backgrounds change; the buttons stay clickable, and saveScript repeats the
        // empty checks with a toast.
        boolean enable = !TextUtils.isEmpty(content) && !TextUtils.isEmpty(title);
        saveButton.setBackground(getResources().getDrawable(enable ? R.drawable.bg_digital_man_bottom_button : R.drawable.bg_digital_man_bottom_button_disable, null));
        saveAndMakeLayout.setBackground(getResources().getDrawable(enable ? R.drawable.bg_digital_man_bottom_button : R.drawable.bg_digital_man_bottom_button_disable, null));
    }

    @Override
    public void onClickEvent(View view) {
        // A click is handled only when TouchUtil.isFastClick() returns true; otherwise the event
        // is dropped, including the super call.
        if (!TouchUtil.isFastClick()) {
            return;
        }
        if (R.id.si_btn_save == view.getId()) {
            makeVideoAfterSave = false;
            saveScript(false);
            return;
        }
        if (R.id.si_title_clear == view.getId()) {
            titleEdit.setText("");
            return;
        }
        if (R.id.si_content_clear == view.getId()) {
            // Locks on this activity, the same monitor updateEtText takes, while the field and the
            // voice buffers are reset.
            synchronized (this) {
                contentEdit.setText("");
                contentBuilder = new StringBuilder("");
                pendingVoiceText = "";
            }
            return;
        }
        if (R.id.si_content_voiceinput == view.getId()) {
            // Only requests the permission; the dialog opens later from permissionsGet once the
            // grant succeeds.
            requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            return;
        }
        if (R.id.layout_save_and_make == view.getId()) {
            makeVideoAfterSave = true;
            saveScript(false);
            return;
        }
        // Any other view id falls through to BaseActivity's handling.
        super.onClickEvent(view);
    }

    /**
     * Called by both save callbacks, with isCreate true only from CreateSuccessCallback; a code of
     * 0 counts as success. After a successful creation it logs home_create_script_success, then
     * one more event chosen by a case-insensitive match on fromWay. way_local, create_fragment and
     * create_autocue each have their own event, any other non-empty value logs the online-video
     * event, and an empty fromWay adds nothing. Both outcomes are posted with runOnUiThread, so
     * the follow-up tasks run on the UI thread whichever thread delivered the reply.
     */
    public static void handleSaveResult(EditScriptActivity editActivity, JSONObject object, boolean isCreate) {
        int code = JsonUtil.toInteger(object.get("code"));
        if (0 == code) {
            if (isCreate) {
                AnalysisUtils.onEvent(editActivity.activity, "home_create_script_success");
                if (!TextUtils.isEmpty(editActivity.fromWay)) {
                    if ("way_local".equalsIgnoreCase(editActivity.fromWay)) {
                        AnalysisUtils.onEvent(editActivity.activity, "home_create_script_video");
                    } else if ("create_fragment".equalsIgnoreCase(editActivity.fromWay)) {
                        AnalysisUtils.onEvent(editActivity.activity, "create_page_start_script_success");
                    } else if ("create_autocue".equalsIgnoreCase(editActivity.fromWay)) {
                        AnalysisUtils.onEvent(editActivity.activity, "autocue_create_script_success");
                    } else {
                        AnalysisUtils.onEvent(editActivity.activity, "home_create_script_online_video");
                    }
                }
            }
            editActivity.runOnUiThread(new SaveSuccessTask(editActivity, object));
        } else {
            //保存或者创建文本失败
            editActivity.runOnUiThread(new EditScriptFailReasonTask(editActivity, object));
        }
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != getIntent()) {
            String needJumpToAddScriptContent = getIntent().getStringExtra("INTENT_KEY_NEED_JUMP_TO_ADD_SCRIPT_CONTENT");
            // Each extra is removed right after it is read, so a later onResume neither refills
            // the fields nor overwrites fromWay again.
            getIntent().removeExtra("INTENT_KEY_NEED_JUMP_TO_ADD_SCRIPT_CONTENT");
            // 如果给定了需要填充的脚本内容，则填充
            if (!TextUtils.isEmpty(needJumpToAddScriptContent)) {
                // The title takes at most the first five characters: "Hello world" gives "Hello",
                // while "Hi" stays "Hi".
                titleEdit.setText(needJumpToAddScriptContent.substring(0, Math.min(5, needJumpToAddScriptContent.length())));
                contentEdit.setText(needJumpToAddScriptContent);
                // Puts the cursor after the filled-in text.
                contentEdit.setSelection(needJumpToAddScriptContent.length());
            }
            String needJumpToAddScriptWay = getIntent().getStringExtra("INTENT_KEY_NEED_JUMP_TO_ADD_SCRIPT_WAY");
            getIntent().removeExtra("INTENT_KEY_NEED_JUMP_TO_ADD_SCRIPT_WAY");
            if (!TextUtils.isEmpty(needJumpToAddScriptWay)) {
                // An empty or missing way leaves any earlier fromWay in place.
                fromWay = needJumpToAddScriptWay;
            }
        }

        // 等待内容输入框完成布局
        contentEdit.addOnLayoutChangeListener(new GuideTrigger() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Waits for a layout that gives the field a real height, then removes itself so
                // the guide is scheduled once per listener; a new listener is added on every
                // onResume.
                if (contentEdit.getHeight() > 0) {
                    contentEdit.removeOnLayoutChangeListener(this);
                    // 延迟100ms后执行
                    contentEdit.postDelayed(new NewUserGuideRunnable(this), 100);
                }
            }
        });
    }

    @Override
    public void startRecoding(boolean newState) {
        Log.d(TAG, "startRecoding: " + newState);
        // A true state first posts EditScriptPostRunnable through messageHandler; the toggle below
        // runs either way.
        if (newState) {
            messageHandler.post(new EditScriptPostRunnable(this));
        }
        speechHelper.toggleRecording();
    }

    @Override
    public void stopRecoding(boolean newState) {
        Log.d(TAG, "stopRecoding: " + newState);
        if (newState) {
            // On a true state the content padding is reset to 12 dp on three sides and 10 dp at
            // the bottom, each value truncated to whole pixels.
            contentEdit.setPadding((int) MediaUtil.dpToPxFloat(activity, 12f), (int) MediaUtil.dpToPxFloat(activity, 12f),
                    (int) MediaUtil.dpToPxFloat(activity, 12f), (int) MediaUtil.dpToPxFloat(activity, 10f));
        }
        speechHelper.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "destoryRecoding: ");
        if (null != speechHelper) {
            speechHelper.release();
        }
        if (null != voiceInputDialog && voiceInputDialog.isShowing()) {
            // Clears the dialog's listener before dismissing it, so the dialog no longer calls
            // back into this activity.
            voiceInputDialog.listener = null;
            voiceInputDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Checks the trimmed title, then the content, and stops with a toast at the first empty one.
     * isAsNew saves a copy with id 0 and type 0 through saveScript and updateCallback. Otherwise
     * an existing script keeps its id and goes through saveNewScript with updateCallback, while a
     * new one goes through saveAsCopy with createCallback, the only path that logs creation
     * events.
     */
    public final void saveScript(boolean isAsNew) {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            MediaUtil.showToastRes(activity, R.string.tv_script_title_empty);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            MediaUtil.showToastRes(activity, R.string.tv_script_content_empty);
            return;
        }

        ScriptHelper.Script newScript = new ScriptHelper.Script();
        newScript.title = title;
        newScript.content = content;
        // A parent is set only for a positive directory id, so the -1 default leaves parentId
        // untouched.
        if (scriptDirId > 0) {
            //脚本所属目录
            newScript.parentId = scriptDirId;
        }
        if (isAsNew) {
            // 另存为：作为新脚本保存
            ScriptHelper helper = ScriptHelper.getInstance();
            newScript.id = 0L;
            newScript.type = 0;
            helper.saveScript(newScript, true, updateCallback);
            return;
        }
        if (null != currentScript) {
            newScript.id = currentScript.id;
            ScriptHelper.getInstance().saveNewScript(newScript, updateCallback);
        } else {
            //创建新的文本内容
            ScriptHelper.getInstance().saveAsCopy(newScript, createCallback);
        }
    }

    //更新文本内容回调
    public BaseActivity.ApiCallback updateCallback = new EditSuccessCallback(this);
    /**
     * Both callbacks are built at construction and bound to this activity; they differ only in the
     * isCreate flag they pass to handleSaveResult.
     */
    public BaseActivity.ApiCallback createCallback = new CreateSuccessCallback(this);

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        // Leaving the foreground pauses both the recogniser and the voice dialog.
        pauseRecording();
    }

    /**
     * Closes the menu if it is already open, then exits at once when both trimmed fields are empty
     * or match the edited script's stored title and content; otherwise it asks the user through
     * the menu.
     */
    public final void handleExit() {
        if (popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            finish();
            return;
        }
        // Matching is case-sensitive and uses the trimmed input.
        if (null != currentScript && title.equals(currentScript.title) && content.equals(currentScript.content)) {
            finish();
            return;
        }
        // The callback is set on the dialog and also on its list adapter; the adapter may be null.
        DialogButtonCallback callback = new DialogButtonCallback(this);
        popupMenu.listener = callback;
        MoreOptAdapter listView = popupMenu.adapter;
        if (null != listView) {
            listView.listener = callback;
        }
        popupMenu.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged: " + hasFocus);
        // Losing window focus also pauses recording, not only onPause.
        if (!hasFocus) {
            pauseRecording();
        }
    }

    @Override
    public void updateEtText(String text, int type) {
        // The lock covers only the posting of the task; AppendTextTask applies the text and type
        // later on the UI thread.
        synchronized (this) {
            runOnUiThread(new AppendTextTask(this, text, type));
        }
    }

    @Override
    public void networkError() {
        // A network error from the recogniser pauses recording and the dialog.
        pauseRecording();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles back on key-up and consumes it. A read-only script closes at once, while an
        // editable one goes through the unsaved-change check in handleExit.
        if ((KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_SOFT_LEFT == keyCode)) {
            if (!ScriptHelper.getInstance().isScriptEditing(currentScript)) {
                finish();
            } else {
                handleExit();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Both objects are null-checked; the dialog exists only after voice input has been opened
     * once, and it is paused only while showing.
     */
    public final void pauseRecording() {
        Log.d(TAG, "pauseRecoding: ");
        if (null != speechHelper) {
            speechHelper.pause();
        }
        if (null != voiceInputDialog && voiceInputDialog.isShowing()) {
            voiceInputDialog.pause();
        }
    }

    @Override
    public void permissionsGet(boolean isSuccess, int requestCode) {
        super.permissionsGet(isSuccess, requestCode);
        // The request code is not checked, so any successful grant opens voice input; a denial
        // does nothing here beyond BaseActivity's handling.
        if (isSuccess) {
            showVoiceInput();
        }
    }

    public final void showVoiceInput() {
        // The dialog is created once and reused on later calls.
        if (voiceInputDialog == null) {
            voiceInputDialog = new VoiceInputDialog(this, this);
        }
        // Does nothing while the dialog is already showing; without a network connection it only
        // shows a toast.
        if (!voiceInputDialog.isShowing()) {
            if (!MediaUtil.isNetworkConnected(activity)) {
                MediaUtil.showToast(activity.getString(R.string.tv_no_network_tip));
                return;
            }
            //隐藏ime.
            if (titleEdit.hasFocus() || (contentEdit.hasFocus() && inputMethodManager.isActive())) {
                Log.d(TAG, "showVoiceDialog: SoftInput isActive");
                inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            }
            voiceInputDialog.show();
            MediaUtil.showToast(getString(R.string.tv_voiceinput_show_toast));
        }
    }

    /**
     * Waits for the content field's layout, then starts the new-user guide.
     */
    public abstract class GuideTrigger implements View.OnLayoutChangeListener {
        /**
         * Exposes the enclosing activity to code that holds only the trigger, such as the
         * NewUserGuideRunnable created in onResume, which receives the trigger itself.
         */
        public EditScriptActivity getActivity() {
            return EditScriptActivity.this;
        }
    }
}
