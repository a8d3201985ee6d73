/*
 * A script picker screen that hosts two fragments in one container and shows one at a time. The
 * list fragment is shown first; the directory fragment replaces it, and Back returns from it. On
 * first resume, a RecordScriptBean read from the intent configures both fragments and picks
 * between a sheet-style layout and a full-screen layout. The bean is also forwarded to
 * AudioActivity, and SelectScriptResultCallback receives that activity's result.
 */
package ai.cyvato.si_script.ui.activity.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.callback.RefreshHelper;
import app.script.dir.ScriptDirFragment2;
import app.script.dir.ScriptListFragment;
import app.listener.script.SelectScriptCallback;
import app.listener.script.PresenterCallback;
import app.listener.script.SelectScriptCloseListener;
import app.listener.script.SelectScriptResultCallback;
import app.listener.script.SelectScriptTitleListener;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentTransaction;

public class SelectScriptActivity extends BaseActivity {

    public static final int zeroConstant = 0;

    public View layoutRoot;
    public View closeButton;
    public GeneralTitleLayout titleLayout;
    public TextView subtitleView;

    public boolean needsInit = true;
    public ScriptListFragment audioScriptFragment;
    public ScriptDirFragment2 textScriptFragment;

    public RecordScriptBean recordBean;

    public RefreshHelper titleHelper;

    /**
     * Registered in the constructor because registerForActivityResult must be called before the
     * activity reaches STARTED; registering later in onResume would throw.
     */
    public ActivityResultLauncher<Intent> recordLauncher;

    public SelectScriptActivity() {
        recordLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SelectScriptResultCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_script);
        // Setup is deferred to the first onResume; this flag lets that block run only once per
        // activity instance.
        needsInit = true;
    }

    /**
     * The hardware Back key and KEYCODE_SOFT_LEFT both route through handleBack. Returning true
     * consumes the event, so the default finish on Back never runs on its own.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //判断是否点击了返回键
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) || (event.getKeyCode() == KeyEvent.KEYCODE_SOFT_LEFT)) {
            handleBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 处理返回
     */
    public final void handleBack() {
        // When the directory fragment is on screen, Back swaps back to the list fragment instead
        // of closing. Otherwise the activity finishes.
        if (textScriptFragment != null && !textScriptFragment.isHidden()) {
            switchFragment(false);
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        // Calls onPause directly on both fragments, whether they are shown or hidden.
        super.onPause();
        if (audioScriptFragment != null) {
            audioScriptFragment.onPause();
        }
        if (textScriptFragment != null) {
            textScriptFragment.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsInit) {
            // The bean is read only when the extra really is a RecordScriptBean. Without one the
            // screen cannot be configured, so it finishes at once and the flag is cleared so it
            // does not try again.
            if (getIntent() != null
                    && getIntent().getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN") instanceof RecordScriptBean) {
                recordBean = (RecordScriptBean) getIntent().getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN");
            }
            if (recordBean == null) {
                finish();
                needsInit = false;
                return;
            }
            layoutRoot = findViewById(R.id.layout_root);
            closeButton = findViewById(R.id.img_close);
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(new SelectScriptTitleListener(this));
            closeButton.setOnClickListener(new SelectScriptCloseListener(this));
            subtitleView = findViewById(R.id.tv_title2);
            //处理Fragment
            audioScriptFragment = new ScriptListFragment();
            // Both fragments receive the same two bean values: supportAudioScript as dirId and
            // sortFlag, and mRecordAudio as canEdit and selectable.
            audioScriptFragment.dirId = recordBean.supportAudioScript;
            audioScriptFragment.canEdit = recordBean.mRecordAudio;
            textScriptFragment = new ScriptDirFragment2();
            textScriptFragment.sortFlag = recordBean.supportAudioScript;
            textScriptFragment.selectable = recordBean.mRecordAudio;
            //处理显示类型
            if (-1 != recordBean.mHeight) {
                layoutRoot.getLayoutParams().height = recordBean.mHeight;
                layoutRoot.setBackground(getDrawable(R.drawable.shape_top_corners_15_solid_13182e));
                closeButton.setVisibility(View.VISIBLE);
                subtitleView.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                audioScriptFragment.scrollToTop = getResources().getColor(R.color.transparent);
                textScriptFragment.bgColor = getResources().getColor(R.color.transparent);
                subtitleView.setText(getString(recordBean.mRecordAudio ? R.string.tv_select_script_record : R.string.tv_select_script));
            } else {
                subtitleView.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
            }
            //添加两个Fragment并先全部隐藏
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Both fragments are added and hidden in one transaction. The switchFragment call
            // below is a second transaction committed after this one, so it runs after it and
            // leaves only the list fragment visible.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.layout_frame, audioScriptFragment);
            fragmentTransaction.add(R.id.layout_frame, textScriptFragment);
            fragmentTransaction.hide(audioScriptFragment);
            fragmentTransaction.hide(textScriptFragment);
            fragmentTransaction.commit();

            switchFragment(false);

            // Listeners are attached only after both fragments exist, so the callbacks always find
            // the two fragment fields set.
            audioScriptFragment.listener = new SelectScriptCallback(this);
            textScriptFragment.listener = new PresenterCallback(this);
            //刷新标题
            titleHelper = new RefreshHelper(activity, titleLayout);
        }
        needsInit = false;
    }

    /**
     * 跳转录制页面
     */
    public final void launchAudioActivity() {
        // Sends the same RecordScriptBean to AudioActivity. The launcher registered in the
        // constructor delivers the result to SelectScriptResultCallback.
        Intent intent = new Intent(activity, AudioActivity.class);
        intent.putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", recordBean);
        recordLauncher.launch(intent, null);
    }

    /**
     * 是否显示TextFragment
     */
    public final void switchFragment(boolean showTextFragment) {
        // Shows exactly one fragment and hides the other in one transaction: true shows the
        // directory fragment, false shows the list fragment. Both fields must already be set,
        // which is only true once onResume has run its setup.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(showTextFragment ? textScriptFragment : audioScriptFragment);
        fragmentTransaction.hide(!showTextFragment ? textScriptFragment : audioScriptFragment);
        fragmentTransaction.commit();
    }

}
