/*
 * Shows a recorded script and lets the user pick a TTS voice, preview its sample and submit the
 * script for synthesis. onCreate reads the RecordScriptBean from the intent, closes the screen
 * when it has no digital id or script, and starts a TtsRequestHelper that gets this activity as
 * its TtsRequestListener. Submitting posts a duration estimate, and the commit request is posted
 * only from the confirm dialog built in onTtsLoadFailed. Both requests report through callbacks
 * built on presenter and its listener. Two status labels, one for playing and one for stopped,
 * track playback of the selected voice sample.
 */
package ai.cyvato.si_script.ui.activity;

import app.lib.common.CommonUtils;
import app.callback.HttpClient;
import app.lib.core.ui.action.ErrorRunnable;
import app.lib.core.ui.action.ResponseRunnable;
import app.lib.core.ui.action.SelectTtsResultCallback;
import app.lib.core.ui.action.TipDialogListener;
import app.ui.dialog.ConfirmDialog;
import app.lib.core.ui.dialog.TipDialog;
import app.login.util.TouchUtil;
import app.lib.core.util.TtsCommitCallback;
import app.lib.core.util.TtsEstimateCallback;
import app.lib.core.util.TtsRequestHelper;
import app.media.MediaUtil;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.RecordScriptBean;
import ai.cyvato.si_script.pojo.TtsInfo;
import ai.cyvato.si_script.ui.view.ScriptShowView;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Tts录制页面
 */
public class TtsRecordActivity extends BaseSoundPlayActivity implements View.OnClickListener, TtsRequestHelper.TtsRequestListener {

    public ScriptShowView scriptView;
    public LinearLayout switchLayout;
    public TextView backButton;
    public TextView submitButton;

    public ImageView headImage;
    public TextView nameText;
    public TextView playingStatusText;
    public TextView stopStatusText;
    public RelativeLayout statusLayout;

    public RecordScriptBean recordBean;
    /**
     * Created in onCreate; its listener field is handed to both the estimate and the commit
     * callbacks.
     */
    public TtsRequestHelper presenter;

    public TipDialog tipDialog;
    public ConfirmDialog confirmDialog;

    /**
     * Read when the player row is shown, passed as an extra to the voice picker and used for
     * ttsModelId on commit, so it must be set before any of these.
     */
    public TtsInfo ttsInfo;// 当前选中的tts音色信息
    /**
     * Loaded from preferences in onCreate, with -1 when no "tts_select_id" value is stored.
     */
    public int selectedTtsId;
    /**
     * Registered in a field initializer, so registration happens before the activity starts, as
     * the result API needs; results go to SelectTtsResultCallback.
     */
    public ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SelectTtsResultCallback(this));

    @Override
    public void showError(String msg) {
        // runOnUiThread lets the listener report errors from any thread.
        runOnUiThread(new ErrorRunnable(msg));
    }

    @Override
    public void onTtsLoaded(JSONObject data) {
        // A new TipDialog is built on every success and replaces the previous reference; its
        // TipDialogListener is bound to this activity.
        tipDialog = new TipDialog(context, getString(R.string.tv_record_audio_script_success),
                getString(R.string.tv_tts_record_submit_success), new TipDialogListener(this), false);
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    @Override
    public void onTtsLoadFailed(JSONObject data) {
        // fastjson's getIntValue gives 0 for a missing key, so a missing exceedDuration takes the
        // confirm path below.
        int exceedDuration = data.getIntValue("exceedDuration");
        int remainDuration = data.getIntValue("remainDuration");
        int estimateDuration = data.getIntValue("estimateDuration");
        String remain = CommonUtils.formatDuration(remainDuration);
        String estimate = CommonUtils.formatDuration(estimateDuration);
        // The argument order swaps with the sign of exceedDuration. For example, exceedDuration 10
        // gives the tip string with (remain, estimate), 0 gives the tip string with (estimate,
        // remain), and -5 gives the error string with (estimate, remain).
        String msg = getString(exceedDuration >= 0
                        ? R.string.tv_tts_record_submit_tip
                        : R.string.tv_tts_record_submit_error,
                exceedDuration > 0 ? remain : estimate, exceedDuration > 0 ? estimate : remain);
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        ForegroundColorSpan color1 = new ForegroundColorSpan(0xFF6469B8);
        ForegroundColorSpan color2 = new ForegroundColorSpan(0xFF6469B8);
        // Colours the first occurrence of the remaining-time text, and the next line colours the
        // last occurrence of the estimate text, so both values stand out wherever the format
        // string puts them.
        builder.setSpan(color1, msg.indexOf(remain), msg.indexOf(remain) + remain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(color2, msg.lastIndexOf(estimate), msg.lastIndexOf(estimate) + estimate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (exceedDuration >= 0) {
            // Built once and reused; setup below refreshes its title, text and buttons on every
            // call.
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(String from, Object[] data) {
                        if (confirmDialog != null && confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                        // With sceneCount above 1 the request sends isMultiScene 1 and
                        // recordBean.scene.id. Otherwise, as with a count of 1, it sends 0 and 0,
                        // and recordBean.scene is not read.
                        int sceneCount = recordBean.digital.sceneCount;
                        JSONObject object = new JSONObject();
                        object.put("trainId", Integer.valueOf(recordBean.digital.id));
                        object.put("prompterInfoId", Long.valueOf(recordBean.script.id));
                        object.put("ttsModelId", Integer.valueOf(ttsInfo.id));
                        object.put("isMultiScene", Integer.valueOf(sceneCount > 1 ? 1 : 0));
                        object.put("sceneId", Integer.valueOf(sceneCount > 1 ? recordBean.scene.id : 0));
                        // The commit result goes through TtsCommitCallback to the same presenter
                        // and listener as the estimate.
                        HttpClient.getInstance().postJson("https://video.example/prompter-manager//synthesis/ttsCommit",
                                object.toJSONString(), new TtsCommitCallback(presenter, presenter.listener), -1);
                    }

                    @Override
                    public void onCancel(String from, Object[] data) {
                        if (confirmDialog != null && confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                    }
                }, true);
            }
            confirmDialog.setup(getString(R.string.tv_tip), builder, getString(R.string.tv_cancel), getString(R.string.tv_confirm));
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        } else {
            // A negative exceedDuration only reports the error; it offers no way to commit.
            tipDialog = new TipDialog(context, R.style.dialog_center);
            tipDialog.title = getString(R.string.tv_submit_error);
            tipDialog.message = msg;
            tipDialog.styledMessage = builder;
            if (!tipDialog.isShowing()) {
                tipDialog.show();
            }
        }
    }

    @Override
    public void onResponse(JSONObject data) {
        // Hands the response to ResponseRunnable on the UI thread.
        runOnUiThread(new ResponseRunnable(this, data));
    }

    @Override
    public void onPlaybackEnded() {
        playingStatusText.setVisibility(View.INVISIBLE);
        stopStatusText.setVisibility(View.VISIBLE);
    }

    /**
     * With visible true this reads ttsInfo, so ttsInfo must be non-null. A playState of 3 shows
     * the playing label, and any other value shows the stopped label. Hiding uses INVISIBLE, so
     * the row keeps its space in the layout.
     */
    public final void setPlayerVisible(boolean visible) {
        if (visible) {
            Glide.with(context).load(ttsInfo.ttsCover).into(headImage);
            nameText.setText(ttsInfo.ttsName);
            statusLayout.setVisibility(View.VISIBLE);
            playingStatusText.setVisibility(playState == 3 ? View.VISIBLE : View.GONE);
            stopStatusText.setVisibility(playState == 3 ? View.GONE : View.VISIBLE);
        } else {
            statusLayout.setVisibility(View.INVISIBLE);
            playingStatusText.setVisibility(View.INVISIBLE);
            stopStatusText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Succeeds only when CommonUtils.isAvailable(context) is true; otherwise it shows a toast and
     * returns false.
     */
    public final boolean checkAudioFile() {
        if (!CommonUtils.isAvailable(context)) {
            MediaUtil.showToast(getString(R.string.tts_sound_play_error));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Any click that TouchUtil.isClickAllowed rejects is dropped before the view id is
        // checked.
        if (!TouchUtil.isClickAllowed()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.ll_switch) {
            Intent intent = new Intent(context, SelectTtsActivity.class);
            intent.putExtra("INTENT_KEY_TTS", ttsInfo);
            activityLauncher.launch(intent, null);
        } else if (id == R.id.tv_submit) {
            // Uses the same availability check as playback but with an upload-error toast, and
            // then posts only trainId and prompterInfoId for the estimate.
            if (!CommonUtils.isAvailable(context)) {
                MediaUtil.showToast(getString(R.string.tv_sound_script_upload_error));
                return;
            }
            JSONObject object = new JSONObject();
            object.put("trainId", Integer.valueOf(recordBean.digital.id));
            object.put("prompterInfoId", Long.valueOf(recordBean.script.id));
            HttpClient.getInstance().postJson("https://video.example/prompter-manager//synthesis/ttsDurationEstimate",
                    object.toJSONString(), new TtsEstimateCallback(presenter, presenter.listener), -1);
        } else if (id == R.id.tv_tts_status_playing) {
            pausePlayback();
            playingStatusText.setVisibility(View.INVISIBLE);
            stopStatusText.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_tts_status_stop) {
            // If the check fails the labels stay unchanged; otherwise playState is set to 0 before
            // the inherited startOrResumePlayback runs.
            if (!checkAudioFile()) {
                return;
            }
            playState = 0;
            startOrResumePlayback();
            playingStatusText.setVisibility(View.VISIBLE);
            stopStatusText.setVisibility(View.INVISIBLE);
        } else if (id == R.id.iv_head) {
            // The head image toggles on which label is visible rather than on playState, so it
            // follows the last label update.
            if (playingStatusText.getVisibility() == View.VISIBLE) {
                pausePlayback();
                playingStatusText.setVisibility(View.INVISIBLE);
                stopStatusText.setVisibility(View.VISIBLE);
            } else {
                if (!checkAudioFile()) {
                    return;
                }
                playState = 0;
                startOrResumePlayback();
                playingStatusText.setVisibility(View.VISIBLE);
                stopStatusText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tts_record);
        scriptView = findViewById(R.id.text_show);
        switchLayout = findViewById(R.id.ll_switch);
        headImage = findViewById(R.id.iv_head);
        backButton = findViewById(R.id.tv_back);
        nameText = findViewById(R.id.tv_name);
        playingStatusText = findViewById(R.id.tv_tts_status_playing);
        stopStatusText = findViewById(R.id.tv_tts_status_stop);
        submitButton = findViewById(R.id.tv_submit);
        statusLayout = findViewById(R.id.rl_status);
        switchLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        playingStatusText.setOnClickListener(this);
        stopStatusText.setOnClickListener(this);
        headImage.setOnClickListener(this);

        // The instanceof check leaves recordBean null when the extra is missing or of another
        // type, which then leads to finish().
        if (getIntent().getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN") instanceof RecordScriptBean) {
            recordBean = (RecordScriptBean) getIntent().getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN");
        }
        if (recordBean == null || recordBean.digital == null
                || recordBean.digital.id == 0 || recordBean.script == null) {
            // finish() does not return from onCreate, so the preference read and presenter start
            // below still run.
            finish();
        } else {
            scriptView.setScript(recordBean.script);
        }
        selectedTtsId = SiScript.getPreferences().getInt("tts_select_id", -1);
        // The presenter gets the inherited handler and this activity as listener, and start() is
        // called right after it is built.
        presenter = new TtsRequestHelper(context, handler, this);
        presenter.start();
    }
}
