/*
 * Takes pasted share text, sends it to an extract-link service, and turns the returned media link
 * into a sound script via background tasks and the script editor. All setup happens once, in the
 * first onResume: views, the supported-app list, a progress dialog, Video2ScriptUtil, a
 * FileTransRecognizer whose init result returns through onMessage, and a worker HandlerThread. The
 * submitting flag blocks repeat submissions until the extract callback fails, gets an empty link,
 * a nonzero code or an exception. A good link goes to TempAudioSaveTask on the worker thread, and
 * network-media completion opens the sound script editor; recognizer results and errors reach the
 * UI through urlEditText.post.
 */
package ai.cyvato.si_script.ui.activity.trans2script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;
import ai.cyvato.si_script.utils.Video2ScriptUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import app.asr.AsrListener;
import app.asr.FileTransRecognizer;
import app.batch.progress.NetworkMediaListener;
import app.callback.ApiClient;
import c.a.a.b.d.supportapp.SupportAppAdapter;
import app.ui.dialog.AudioParseDialog;
import app.ui.transvideo.ActivityCallTask;
import app.ui.transvideo.ActivityResultHandler;
import app.ui.transvideo.AsrInitErrorTask;
import app.ui.transvideo.AsrParamErrorTask;
import app.ui.transvideo.DownloadErrorTask;
import app.ui.transvideo.NetFailTask;
import app.ui.transvideo.OnlineAudioCallback;
import app.ui.transvideo.OpenScriptEditorTask;
import app.ui.transvideo.SearchTextWatcher;
import app.ui.transvideo.SupportAppCallback;
import app.ui.transvideo.TempAudioSaveTask;
import app.ui.transvideo.UploadOssFailTask;
import app.login.util.TouchUtil;

import com.alibaba.fastjson.JSONObject;

import app.media.MediaUtil;

import app.json.util.JsonUtil;

import java.util.List;

public class ChooseOnlineVideoActivity extends BaseActivity implements NetworkMediaListener {

    public static final int INITIAL_ARG = 0;
    public SupportAppAdapter appAdapter;
    public GeneralTitleLayout titleLayout;
    public EditText urlEditText;
    public TextView confirmButton;
    public TextView voiceButton;
    public TextView clearButton;
    public RecyclerView supportAppList;
    public Video2ScriptUtil videoUtil;
    public AudioParseDialog progressDialog;
    /**
     * Set by onClick before submitUrl; every failure branch of ExtractUrlCallback clears it, while
     * the successful-link branch leaves it set.
     */
    public boolean submitting = false;
    /**
     * True when the voice button started the current submission, false for the confirm button;
     * written after submitUrl returns.
     */
    public boolean voiceMode;
    /**
     * Becomes true once recognizer init reports code 0, which stops further init retries.
     */
    public boolean finished = false;
    public Handler workHandler;
    public FileTransRecognizer speechClient;
    /**
     * onCreate sets this true and the first onResume sets it false after setup, so the view and
     * recognizer setup runs once per instance.
     */
    public boolean firstResume = true;
    /**
     * Registered in a field initializer because result launchers must be registered before the
     * activity is started.
     */
    public ActivityResultLauncher<Intent> mediaPickLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));

    public int retryCount = 0;

    @Override
    public void onMessage(Message msg) {
        final int TOKEN_SUCCESS_CODE = 0;
        final int INITIAL_FAIL_CODE = 240005;
        // msg.what selects the event; only the recognizer init message is handled and any other is
        // ignored.
        int status = msg.what;
        switch (status) {
            case FileTransRecognizer.MSG_INIT:
                // arg1 carries the init result: 0 is success, 240005 posts the parameter-error
                // task, and any other value posts the generic init-error task.
                if (msg.arg1 == TOKEN_SUCCESS_CODE)
                    finished = true;
                else {
                    if (msg.arg1 == INITIAL_FAIL_CODE) {
                        urlEditText.post(new AsrParamErrorTask(this));
                    } else {
                        urlEditText.post(new AsrInitErrorTask(this));
                    }
                }
                
                // Retry initialization up to three times
                if (!finished && retryCount++ < 3) {
                    speechClient.initFlash();
                }
                break;
        }
    }

    public final void dismissProgress() {
        // The null check matters because onDestroy clears the dialog and network callbacks can
        // arrive afterwards.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void submitUrl() {
        // Before the first onResume and after onDestroy the dialog is null, and no request is
        // sent.
        if (null == progressDialog) {
            return;
        }

        // The dialog cannot be closed by the user while the extract request is outstanding.
        progressDialog.setClosable(false);
        progressDialog.setMessage(getString(R.string.tv_parse_audio_text_ing));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        JSONObject json = new JSONObject();
        // The whole raw input goes in a JSON body under "text"; the request is given a 30000 ms
        // timeout and answers through ExtractUrlCallback.
        json.put("text", urlEditText.getText().toString());
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/tool/extractUrl", json.toJSONString(),
                new ExtractUrlCallback(), 30000);
    }

    public void onClick(View view) {
        if (!TouchUtil.isFastClick())
            return;

        int viewId = view.getId();
        if (R.id.tv_confirm == viewId) {
            // Empty input shows a toast and returns before submitting is set, so the user can
            // retry at once.
            if (TextUtils.isEmpty(urlEditText.getText().toString())) {
                MediaUtil.showToast(getString(R.string.tv_choose_online_video_empty_tip));
                return;
            }

            // A second tap while a request is outstanding is ignored.
            if (submitting) {
                return;
            }

            submitting = true;
            submitUrl();
            voiceMode = false;
        } else if (R.id.tv_voice == viewId) {
            if (TextUtils.isEmpty(urlEditText.getText().toString())) {
                MediaUtil.showToast(getString(R.string.tv_choose_online_video_empty_tip));
                return;
            }

            if (submitting) {
                return;
            }

            submitting = true;
            submitUrl();
            voiceMode = true;
        } else if (R.id.si_content_clear == viewId) {
            urlEditText.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_online_video);
        
        firstResume = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the dialog turns later dismissProgress and submitUrl calls into no-ops.
        progressDialog = null;

        if (null != videoUtil) {
            videoUtil.clearListener();
        }

        if (null != workHandler) {
            // quitSafely lets messages already due on the worker, such as a queued save task, run
            // before its looper stops.
            workHandler.getLooper().quitSafely();
        }

        speechClient.nui.release();
    }

    @Override
    public void onNetworkMediaStart(NetworkTask task) { }

    @Override
    public void onNetworkMediaProgress(NetworkTask task) { }

    @Override
    public void onNetworkMediaComplete(NetworkTask task) {
        // Logs the completed media URL under the inherited TAG.
        Log.i(TAG, new StringBuilder("onNetworkMediaComplete: ")
                .append(task.getMediaInfo().getUrl()).toString());
        dismissProgress();
        ScriptHelper.Script script = new ScriptHelper.Script();
        // The editor gets a script marked as supporting sound ("Y"), carrying the media URL and
        // isEdit 1, along with -1L, the result launcher and the source tag "way_online".
        script.supportSound = "Y";
        script.soundUrl = task.getMediaInfo().getUrl();
        script.isEdit = 1;

        ScriptHelper.startSoundScriptActivity(activity, -1L, script, mediaPickLauncher,
                true, "way_online");
    }

    @Override
    public void onNetworkMediaError(String errMsg) {
        // runOnUiThread runs the task immediately if already on the UI thread, otherwise posts it
        // there.
        runOnUiThread(new UploadOssFailTask(this));
    }

    @Override
    public void onConfirm(NetworkTask task) { }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes skip setup, so fields and listeners are not rebuilt.
        if (!firstResume) {
            return;
        }
        
        titleLayout = findViewById(R.id.layout_title);
        titleLayout.setClickListener(this::finish);
        urlEditText = findViewById(R.id.et_video_share_url);
        confirmButton = findViewById(R.id.tv_confirm);
        voiceButton = findViewById(R.id.tv_voice);
        supportAppList = findViewById(R.id.rv_support_app);
        clearButton = findViewById(R.id.si_content_clear);

        confirmButton.setOnClickListener(this::onClick);
        voiceButton.setOnClickListener(this::onClick);
        clearButton.setOnClickListener(this::onClick);
        
        String clearText = clearButton.getText().toString();
        SpannableString spannableString = new SpannableString(clearText);
        // Both spans cover the full label; 0xff4349a9 is an opaque ARGB color, and
        // EXCLUSIVE_EXCLUSIVE keeps them from growing over inserted text.
        spannableString.setSpan(new UnderlineSpan(), 0, clearText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xff4349a9), 0, clearText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clearButton.setText(spannableString);

        appAdapter = new SupportAppAdapter(activity);
        supportAppList.setAdapter(appAdapter);

        urlEditText.addTextChangedListener(new SearchTextWatcher(this));
        // ActivityCallTask runs 100 ms later on the edit text's message queue.
        urlEditText.postDelayed(new ActivityCallTask(this), 100L);
        progressDialog = new AudioParseDialog(activity);
        videoUtil = new Video2ScriptUtil(activity, urlEditText,
                Video2ScriptUtil.Scene.CHOOSE_ONLINE_VIDEO, progressDialog, new OnlineAudioCallback(this));

        speechClient = new FileTransRecognizer(this, messageHandler, new MediaParseListener());
        // Init runs asynchronously; its outcome comes back through messageHandler to onMessage,
        // which may retry.
        speechClient.initFlash();

        // The worker thread is named after TAG, runs the temp-audio save task, and is quit in
        // onDestroy.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        workHandler = new Handler(thread.getLooper());

        ApiClient.getInstance().get("https://api.example/prompter-manager/baseConfig/getIconList", new SupportAppCallback(this));
        
        firstResume = false;
    }

    public class MediaParseListener implements AsrListener {
        /**
         * owner exposes the outer activity to tasks built from this listener.
         */
        public final ChooseOnlineVideoActivity owner = ChooseOnlineVideoActivity.this;


        @Override
        public void onUploaded() { }

        @Override
        public void onResult(List<String> contents) {
            // Recognized text lines are passed to the editor-opening task on the UI thread via the
            // edit text's queue.
            urlEditText.post(new OpenScriptEditorTask(this, contents));
        }

        @Override
        public void onError(int errCode, String errMsg) {
            urlEditText.post(new DownloadErrorTask(this));
        }
    }

    public class ExtractUrlCallback extends ApiCallback {
        public final ChooseOnlineVideoActivity owner = ChooseOnlineVideoActivity.this;


        @Override
        public void onFailure(String errMsg) {
            submitting = false;
            dismissProgress();
            urlEditText.post(new NetFailTask(this));
        }

        @Override
        public void onSuccess(JSONObject json) {
            try {
                // The reply is read as code, msg and data; code 0 means data holds the extracted
                // link.
                int code = JsonUtil.toInt(json.get("code"));
                String msg = json.getString("msg");
                if (code == 0) {
                    String url = json.getString("data");
                    if (TextUtils.isEmpty(url)) {
                        submitting = false;
                        dismissProgress();
                        return;
                    }

                    // A link without an http prefix, such as a protocol-relative one starting with
                    // //, gets "https:" prepended; links already starting with http or https are
                    // kept.
                    if (!url.startsWith("http")) {
                        url = "https:" + url;
                    }

                    String finalUrl = url;
                    // The save task runs on the worker thread so the download and save stay off
                    // the UI thread; submitting stays true on this path.
                    workHandler.post(new TempAudioSaveTask(this, finalUrl));
                } else {
                    submitting = false;
                    dismissProgress();
                    // The server's msg is captured by the lambda and shown as a toast on the UI
                    // thread.
                    urlEditText.post(() -> MediaUtil.showToast(msg));
                }
            } catch (Exception e) {
                // Any parse or type error clears the submitting state and hides the dialog with no
                // message to the user.
                submitting = false;
                dismissProgress();
            }
        }
    }
}
