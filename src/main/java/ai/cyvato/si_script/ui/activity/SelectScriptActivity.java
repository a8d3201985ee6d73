/*
 * Script-selection screen that holds a script list and an AI image picker as two fragments in one
 * frame and switches between them with show and hide. onCreate needs a RecordScriptBean with a
 * digital from the intent, or it finishes. The back and soft-left keys step from the image
 * fragment back to the list, or close the screen when the list is showing. onTorreVioSelected
 * copies the chosen script into recordBean. It then previews a script without sound support, or
 * checks remaining duration and uploads a sound script, and a successful upload calls
 * backToMainMenu.
 */
package ai.cyvato.si_script.ui.activity;

import app.core.script.ui.activity.ScriptBackClickListener;
import app.core.script.ui.activity.ScriptDialogCallback;
import app.core.script.ui.activity.ScriptInsufficientCallback;
import app.core.script.ui.activity.ScriptItemSelectListener;
import app.core.script.ui.activity.ScriptLauncherCallback;
import app.core.script.ui.activity.ScriptSelectListener;
import app.core.script.ui.dialog.ScriptPreviewDialog;
import app.core.script.ui.fragment.AiImageFragment;
import app.core.script.ui.fragment.ScriptListFragment;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.RecordScriptBean;
import ai.cyvato.si_script.model.ScriptHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 脚本选择页面
 */
public class SelectScriptActivity extends DigitalActivity {
    public static final int DEFAULT_VALUE = 0;
    public ScriptListFragment scriptListFragment;
    public AiImageFragment aiImageFragment;
    public RecordScriptBean recordBean;
    public ScriptPreviewDialog scriptPreviewDialog;
    public TextView titleView;

    // 定义一个ActivityResultLauncher变量
    public ActivityResultLauncher<Intent> intentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ScriptLauncherCallback(this));

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key and the soft-left key both act as back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_SOFT_LEFT) {
            // Key-down and repeat events are consumed, so the action runs once, on release.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            // While the image fragment is visible, back returns to the script list instead of
            // closing.
            if (aiImageFragment != null && !aiImageFragment.isHidden()) {
                switchFragment(false);
            } else {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDigitalScriptChosen(RecordScriptBean record, Runnable dismissCallback) {
        // This screen sets up no start button, so titleView is the view handed over.
        handleScriptChosen(record, dismissCallback, this.titleView);
    }

    @Override
    public void onTorreVioSelected(RecordScriptBean record) {
        // Sound scripts are checked and uploaded using recordBean from the intent, carrying the
        // script chosen in the record argument.
        if (record == null) {
            return;
        }
        // 判断脚本是否支持声音
        if (!ScriptHelper.getInstance().isSupportSound(record.script)) {
            // 预览脚本内容
            if (scriptPreviewDialog != null) {
                // The dialog is built at the end of onCreate; if it is still null, the preview is
                // skipped silently.
                scriptPreviewDialog.script = record.script;
                scriptPreviewDialog.show();
            }
        } else {
            if (this.torreVioUtil == null) return;
            // This overwrites the script on the intent's recordBean, so a later pick replaces an
            // earlier one.
            this.recordBean.script = record.script;
            // 判断下脚本剩余时长够不够
            if (this.recordBean.script != null && this.recordBean.digital != null &&
                    this.recordBean.script.soundDuration > this.recordBean.digital.remainDuration) {
                // 时长不足
                this.torreVioUtil.showDurationShortage(this.recordBean, new ScriptInsufficientCallback(this, record));
            } else {
                // Shortage means soundDuration is strictly greater than remainDuration: 200
                // against 150 shows the shortage dialog, while 150 against 150 uploads. Once the
                // upload succeeds, backToMainMenu runs.
                this.torreVioUtil.uploadSoundScript(this.recordBean, this::backToMainMenu);
            }
        }
    }

    /**
     * 返回主页面
     */
    public final void backToMainMenu() {
        Intent intent = new Intent(this.context, MainMenuActivity.class);
        // CLEAR_TOP removes any activities above an existing MainMenuActivity in the task. The
        // boolean extra is read by that activity, and finish closes this screen in case it was not
        // cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN_DIGITAL_PERSONAL_VIDEO_CREATING", true);
        startActivity(intent);
        finish();
    }

    /**
     * 切换fragment
     */
    public final void switchFragment(boolean showDigital) {
        // 开启一个Fragment事务
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // true shows aiImageFragment and hides the list, false does the reverse; both fragments
        // must already have been added in onCreate.
        transaction.show(showDigital ? aiImageFragment : scriptListFragment);
        transaction.hide(!showDigital ? aiImageFragment : scriptListFragment);
        // 提交事务
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_script);
        // A missing or wrongly typed extra leaves recordBean null, and the check below then
        // finishes the screen.
        if (getIntent() != null && getIntent().getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN") instanceof RecordScriptBean) {
            recordBean = (RecordScriptBean) getIntent().getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN");
        }
        if (this.recordBean == null || this.recordBean.digital == null) {
            finish();
            return;
        }
        this.titleView = this.findViewById(R.id.tv_title);
        this.titleView.setText(R.string.tv_select_script);

        // 设置事件
        View back = findViewById(R.id.iv_back);
        back.setOnClickListener(new ScriptBackClickListener(this));

        // 脚本页面
        scriptListFragment = new ScriptListFragment();
        // 人物形象页面
        aiImageFragment = new AiImageFragment();
        // 开启一个Fragment事务
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both fragments are added to the same container and later toggled with show and hide
        // rather than replaced, so neither is removed when the user switches.
        transaction.add(R.id.layout_frame, scriptListFragment);
        transaction.add(R.id.layout_frame, aiImageFragment);
        // 显示脚本列表
        transaction.show(scriptListFragment);
        // At start only the script list is visible.
        transaction.hide(aiImageFragment);
        // 提交事务
        transaction.commit();

        // 设置脚本选择回调
        scriptListFragment.onScriptSelectListener = new ScriptSelectListener(this);
        // Picks in the image fragment reach this activity through ScriptItemSelectListener, and
        // script picks go through ScriptSelectListener.
        aiImageFragment.onImageSelectListener = new ScriptItemSelectListener(this);

        // titleView is passed to initTorreVioUtil, so it must be found before this call.
        this.initTorreVioUtil(this.titleView);
        // 预览脚本弹窗
        this.scriptPreviewDialog = new ScriptPreviewDialog(context, new ScriptDialogCallback(this), false);
    }
}
