/*
 * Hosts the custom digital avatar recording step. onCreate reads the package, the high-definition
 * upload bean and the jump-to-main flag from the intent, then adds a CustomAiNameFragment, which
 * is given this activity as its Listener. The one-argument onStart opens RecordVideoActivity,
 * configured from the package, with the result going to CustomDigitalCommitResultCallback. The
 * two-argument onStart opens ChooseVideoToMakeActivity with both URLs and the beans. Back,
 * soft-left and the title click all leave through exitToMain.
 */
package ai.cyvato.si_script.ui.activity.fenrotec;

import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.fenrotec.MakeDigitalByVideoBean;
import ai.cyvato.si_script.bean.common.RecordVideoParam;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.aldator.HighDigitalUploadBean;
import ai.cyvato.si_script.common.video2.RecordVideoActivity;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import app.fenrotec.CustomAiNameFragment;
import app.fenrotec.callbacks.ChooseVideoResultCallback;
import app.fenrotec.callbacks.CustomDigitalCommitResultCallback;
import app.callback.BraleViaDialogController;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentTransaction;


/**
 * 自定义数字人录制页面
 */
public class CustomDigitalCommitActivity extends BaseActivity implements CustomAiNameFragment.Listener {
    public GeneralTitleLayout titleLayout;
    public CustomAiNameFragment digitalFragment;

    public DigitalPkg digitalPkg;
    public HighDigitalUploadBean highDigitalBean;
    public boolean jumpToMainPage;

    public BraleViaDialogController helper;
    public String sceneId;
    public int templateId;

    /**
     * Both launchers are registered as field initialisers, so registration happens before the
     * activity reaches the started state, as the Activity Result API requires; each callback is
     * given this activity.
     */
    public ActivityResultLauncher<Intent> recordVideoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new CustomDigitalCommitResultCallback(this)
    );
    public ActivityResultLauncher<Intent> chooseVideoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ChooseVideoResultCallback(this)
    );

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_digital_commit);

        // When the extra is absent, digitalPkg stays null, and both onStart methods then do
        // nothing beyond logging or returning.
        if (getIntent().getSerializableExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN") != null){
            digitalPkg = (DigitalPkg) getIntent().getSerializableExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN");
            Log.i(TAG, "onCreate: mDigitalPkg " + digitalPkg);
            if (digitalPkg.packageLevel == DigitalTypeEnum.LOW.getTypeValue()) {
            }
        }

        // Without this extra, highDigitalBean stays null and is passed on as null inside the
        // MakeDigitalByVideoBean.
        if (getIntent().hasExtra("INTENT_HIGH_DIGITAL_CUSTOM_BEAN")){
            highDigitalBean = (HighDigitalUploadBean) getIntent().getSerializableExtra("INTENT_HIGH_DIGITAL_CUSTOM_BEAN");
        }

        // The flag defaults to false, and then exiting only finishes this activity.
        if (getIntent().hasExtra("INTENT_CUSTOM_JUMP_TO_MAIN_PAGE")){
            jumpToMainPage = getIntent().getBooleanExtra("INTENT_CUSTOM_JUMP_TO_MAIN_PAGE", false);
        }

        titleLayout = findViewById(R.id.layout_title);
        titleLayout.setClickListener(this::exitToMain);
        titleLayout.setTextStr(getString(R.string.tv_custom_ai_image));

        // The fragment receives the package, which may be null, along with this activity, which
        // implements CustomAiNameFragment.Listener.
        digitalFragment = new CustomAiNameFragment(this, digitalPkg);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.layout_frame, digitalFragment);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The key code is read from the event rather than the keyCode parameter. Returning true
        // consumes the key-up, so the default back handling in Activity.onKeyUp does not run after
        // exitToMain.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_SOFT_LEFT) {
            exitToMain();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public final void exitToMain(){
        if (jumpToMainPage){
            // With CLEAR_TOP, an existing MainActivity in the task comes forward and the
            // activities above it are closed; finish below runs whether or not the flag is set.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        finish();
    }

    @Override
    public void onStart(String audioUrl) {//开始录制
        // The value passed in is kept on the activity as sceneId.
        sceneId = audioUrl;
        if (digitalPkg != null){
            if (digitalPkg != null){
                // Copies the package's recording limit into the shared static
                // Constant.timeoutSeconds before the recorder is launched.
                Constant.timeoutSeconds = digitalPkg.recordRestrictions;

                Intent intent = new Intent(activity, RecordVideoActivity.class);
                RecordVideoParam param = new RecordVideoParam();
                // The recorder is set up so the user cannot complete the recording on their own or
                // change the ratio, and it shows a tip whose video comes from the package's
                // noteVideoUrl.
                param.setMCanCompleteBySelf(false);
                param.setMCanChangeRatio(false);
                param.setMNeedShowRecordTip(true);
                param.setMRecordTipUrl(digitalPkg.noteVideoUrl);
                param.setMFromCustomDigital(true);
                // The script shown while recording carries the package's template id and content;
                // the same id is also kept on the activity as templateId.
                ScriptHelper.Script script = new ScriptHelper.Script();
                script.id = digitalPkg.infoTemplateId;
                templateId = digitalPkg.infoTemplateId;
                script.content = digitalPkg.content;
                script.translateFlag = 2;
                param.setMScript(script);
                // With SINGLE_TOP plus CLEAR_TOP, an existing RecordVideoActivity is reused and
                // the activities above it are closed, instead of a second recorder being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", param);
                // The recording result comes back through CustomDigitalCommitResultCallback; null
                // means no launch options.
                recordVideoLauncher.launch(intent, null);
            } else {
                Log.e("123", "mTrainTemplate: null");
            }
        } else {
            Log.e("123", "mTrainTemplate: null");
        }
    }

    @Override
    public void onStart(String avatarUrl, String mvUrl) {//开始造数字人
        if (digitalPkg != null){
            // Both URLs must be non-empty and a package must be present; otherwise the call is
            // ignored without any log.
            if (!TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(mvUrl)){
                Intent intent = new Intent(activity, ChooseVideoToMakeActivity.class);
                // Bundles the package, both URLs and the high-definition bean into one extra. The
                // activity is started with plain startActivity, so no result returns here.
                MakeDigitalByVideoBean videoBean = new MakeDigitalByVideoBean(
                        digitalPkg,
                        avatarUrl,
                        mvUrl,
                        "",
                        null,
                        highDigitalBean
                );
                intent.putExtra("INTENT_MAKE_DIGITAL_BY_VIDEO", videoBean);
                startActivity(intent);
            }
        }
    }
}
