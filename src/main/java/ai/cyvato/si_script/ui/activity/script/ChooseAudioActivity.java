/*
 * Lets the user pick a local audio file, either for a digital-human record (recordBean with a
 * digital) or for sound cloning (soundBean). The first onResume reads both beans from the intent,
 * finishes when neither is usable, wires the views, starts a background HandlerThread and asks for
 * read-storage permission. Once permission is granted, AudioFolderLoader runs on that thread.
 * audioList switches between a folder adapter and an audio adapter, and back moves up one level.
 * The upload dialog's result either returns to mReturnActivity or starts an upload, while
 * submitAudio posts the synthesis request and SubmitCallback reports back through postOnList.
 */
package ai.cyvato.si_script.ui.activity.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.fenrotec.DigitalSoundBatchOssOptBean;
import ai.cyvato.si_script.bean.chooseaudio.AudioFolderInfo;
import ai.cyvato.si_script.bean.chooseaudio.AudioInfo;
import ai.cyvato.si_script.bean.common.NetworkMedia;
import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.bean.common.OssOptBean;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.manager.BuyDigitalTimeManager;
import ai.cyvato.si_script.ui.activity.common.DigitalActivity;
import ai.cyvato.si_script.ui.view.DragImg;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ApiClient;
import app.callback.CommonConfigManager;
import app.base.core.ui.activity.common.BuyTimeCallback;
import app.listener.script.AudioFolderLoader;
import app.listener.script.ChooseAudioBackListener;
import app.listener.script.ChooseAudioDataListener;
import app.listener.script.ChooseAudioDragListener;
import app.listener.script.ChooseAudioTask;
import app.listener.script.ChooseAudioTaskListener;
import app.listener.script.UploadSelectedAudioClickListener;
import app.ui.adapter.script.ChooseAudioAdapter;
import app.ui.adapter.script.ChooseAudioFolderAdapter;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.UploadProgressDialog;
import app.login.util.TimeUtils;
import app.login.util.TouchUtil;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 选择本机音频
 */
public class ChooseAudioActivity extends DigitalActivity {

    /**
     * Value that sourceType starts with; the only mode assigned in onResume is FROM_SOUND_CLONE.
     */
    public final static int DEFAULT = 0;
    /**
     * 音色克隆来源
     */
    public final static int FROM_SOUND_CLONE = 1;

    public ConfirmDialog optionDialog;
    public ConfirmDialog otherOptionDialog;

    public RecordScriptBean recordBean;
    /**
     * 音色克隆
     */
    public DigitalSoundBatchOssOptBean soundBean;

    /**
     * Guards the one-time setup in onResume; onCreate sets it to true, so a recreated activity
     * runs the setup again.
     */
    public boolean needsInit = true;

    /**
     * Read by submitAudio and showUploadDialog, which both do nothing while it is null.
     */
    public AudioInfo selectedAudio;
    public UploadProgressDialog uploadDialog;

    public View tipLayout;
    public View closeButton;

    public GeneralTitleLayout titleLayout;
    public RecyclerView audioList;
    public TextView emptyView;

    public DragImg courseImage;

    /**
     * Folder data shown by refreshFolderList; null and empty are both treated as "no audio" and
     * show emptyView.
     */
    public List<AudioFolderInfo> folders;
    /**
     * Stays null if onResume finishes early for lack of beans, which is why onDestroy checks it.
     */
    public Handler backgroundHandler;

    public ChooseAudioFolderAdapter folderAdapter;
    public ChooseAudioAdapter audioListAdapter;

    public TextView completeView;

    /**
     * DEFAULT (0) unless onResume finds no record with a digital but does find a sound bean.
     */
    public int sourceType;

    public TextView tipView;

    /**
     * 在音频列表上投递任务
     */
    public static void postOnList(ChooseAudioActivity activity, Runnable runnable) {
        // A null list, as before setup or after an early finish, means the runnable is silently
        // dropped; otherwise it runs on the UI thread via the view's queue.
        RecyclerView list = activity.audioList;
        if (null != list) {
            list.post(runnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_audio);

        needsInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needsInit) {
            Intent intent = getIntent();
            if (null != intent) {
                // The instanceof test rejects both a missing extra and one of another type before
                // the cast.
                Serializable extra = intent.getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN");
                if (extra instanceof RecordScriptBean) {
                    this.recordBean = (RecordScriptBean) intent.getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN");
                }

                Serializable soundExtra = intent.getSerializableExtra("INTENT_KEY_DIGITAL_SOUND_BEAN");
                if (soundExtra instanceof DigitalSoundBatchOssOptBean) {
                    DigitalSoundBatchOssOptBean bean = (DigitalSoundBatchOssOptBean) intent.getSerializableExtra("INTENT_KEY_DIGITAL_SOUND_BEAN");

                    this.soundBean = bean;

                    Log.i(TAG, "initView: " + bean);
                }
            }
            // Mode choice: a record with a digital gives DEFAULT; otherwise a sound bean gives
            // FROM_SOUND_CLONE, even if a record without a digital was passed; with neither, the
            // activity finishes.
            if (null == recordBean || null == recordBean.digital) {
                if (null == soundBean) {
                    finish();
                    // Cleared before returning so that onResume does not repeat this work while
                    // the activity is finishing.
                    needsInit = false;
                    return;
                }
                sourceType = FROM_SOUND_CLONE;
            }

            tipLayout = findViewById(R.id.layout_tip);
            closeButton = findViewById(R.id.img_close);

            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(new ChooseAudioBackListener(this));

            audioList = findViewById(R.id.rv_audio);
            emptyView = findViewById(R.id.tv_audio_empty);
            tipView = findViewById(R.id.tv_tip);

            closeButton.setOnClickListener(this::onClick);

            courseImage = findViewById(R.id.img_course);
            courseImage.setListener(new ChooseAudioDragListener(this));

            // Only clone mode gets the second tip text, formatted with
            // CommonConfigManager.timeoutMs divided by 60.
            if (isAldaTorMode()) {
                tipView.setText(getString(R.string.tv_choose_local_audio_tip2,
                        CommonConfigManager.timeoutMs / 60));
            }

            // The thread runs until onDestroy calls quitSafely on its looper, which still lets
            // messages that are already due run.
            HandlerThread backgroundThread = new HandlerThread("back");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());

            // The answer comes back through permissionsGet with request code 0.
            this.requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            // Sets up torreVioUtil, which the non-network branch of the upload dialog needs and
            // skips when it is null.
            initTorreVioUtil(titleLayout);

            needsInit = false;
        }
    }

    @Override
    public void permissionsGet(boolean isGet, int requestCode) {
        super.permissionsGet(isGet, requestCode);

        if (isGet) {
            // Folder scanning runs on the background thread, not on the UI thread.
            backgroundHandler.post(new AudioFolderLoader(this));
        } else {
            MediaUtil.showToast(getString(R.string.tv_read_sd_permission_deny));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != backgroundHandler) {
            backgroundHandler.getLooper().quitSafely();
        }
    }

    public void onClick(View v) {
        // Clicks go on only when TouchUtil.isFastClick() returns true.
        if (!TouchUtil.isFastClick()) {
            return;
        }

        int vid = v.getId();

        if (vid == R.id.img_close) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 处理返回
     */
    public final void handleBack() {
        // The adapter type shows which level is on screen: the audio adapter means a folder is
        // open, so back returns to the folder list; from the folder list, back finishes.
        if (audioList.getAdapter() instanceof ChooseAudioAdapter) {
            // 返回到音频文件夹界面
            refreshFolderList();

            // In clone mode, leaving a folder drops the current selection: soundBean's pending
            // network sounds are cleared, the complete button is refreshed and every audio in the
            // folder is unselected.
            if (isAldaTorMode()) {
                soundBean.clearCurAddSoundNetWork();
                updateCompleteButton();
                for (AudioInfo audioInfo : audioListAdapter.audios) {
                    if (audioInfo.isSelect()) {
                        audioInfo.setSelect(false);
                    }
                }
            }
        } else {
            finish();
        }
    }

    public final void refreshFolderList() {
        emptyView.setVisibility(null == folders || folders.size() == 0 ? View.VISIBLE : View.GONE);
        audioList.setVisibility(null == folders || folders.size() == 0 ? View.GONE : View.VISIBLE);

        // The adapter is built once and reused; its list is refilled by clear then addAll, so it
        // never holds the same list object as folders.
        if (null == folderAdapter) {
            folderAdapter = new ChooseAudioFolderAdapter(activity);
            folderAdapter.callback = new ChooseAudioDataListener(this);
        }

        folderAdapter.folders.clear();
        if (null != folders) {
            folderAdapter.folders.addAll(folders);
        }
        folderAdapter.extras = new Object[0];
        audioList.setAdapter(folderAdapter);

        // Called after setAdapter so the refilled list is redrawn even when the same adapter was
        // already attached.
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * 提交音频合成任务
     */
    public void submitAudio(NetworkTask task) {
        // Each missing input ends the call silently, with no request and no message.
        if (null == task) {
            return;
        }

        if (this.recordBean == null) {
            return;
        }

        if (selectedAudio == null) {
            return;
        }

        String url = task.getMediaInfo().getUrl();
        // Milliseconds to seconds, e.g. 12345 ms gives 12.345, which is passed to TimeUtils.round
        // with 3 places.
        double audioLength = selectedAudio.getDuration() / 1000.0;

        JSONObject requestJson = new JSONObject();
        requestJson.put("robotId", recordBean.digital.id);

        // The scene id, cover URL and scene code are sent only when the record has a scene.
        if (null != recordBean.scene) {
            requestJson.put("robotSceneId", recordBean.scene.id);

            requestJson.put("modelVideoUrl", recordBean.scene.videoCoverUrl);
            //模特code
            requestJson.put("modelSceneCode", recordBean.scene.sceneCode);
        }
        requestJson.put("prompterInfoId", 0);
        requestJson.put("audioUrl", url);
        requestJson.put("duration", TimeUtils.round(audioLength, 3));

        // 绿幕模型，加上背景
        if (null != recordBean.scene && recordBean.scene.isGreenBg && null != recordBean.backgroundUrl) {
            requestJson.put("backgroundUrl", recordBean.backgroundUrl);
        }

        // SubmitCallback keeps the task so that the result runnable can be tied to it.
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/robot/synthesis/commit",
                requestJson.toJSONString(), new SubmitCallback(this, task), -1);
    }

    @Override
    public void buyTimeCb(RecordScriptBean recordBean, Runnable runnable) {
        // titleLayout is null before setup, so a call made earlier does nothing.
        if (recordBean == null || titleLayout == null)
            return;

        // The manager is built once. extras is replaced on each call so the callback gets the
        // latest bean and runnable.
        if (digitalTimeManager == null) {
            digitalTimeManager = new BuyDigitalTimeManager(activity, titleLayout, BuyDigitalTimeManager.Scene.SELECT_DIGITAL,
                    new BuyTimeCallback(this));
        }

        digitalTimeManager.extras = new Object[]{recordBean, runnable};
        // The manager is shown for the record's digital, and BuyTimeCallback reads the extras set
        // just above.
        digitalTimeManager.show(recordBean.digital);
    }

    public final void updateCompleteButton() {
        // The complete button is created once and placed as the title's end view; later calls only
        // toggle its visibility.
        if (null == completeView) {
            // 确认按钮
            completeView = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Right margin of 16 dp, converted to pixels.
            params.setMargins(0, 0, (int) MediaUtil.dpToPxFloat(this, 16f), 0);
            completeView.setLayoutParams(params);
            completeView.setText(R.string.tv_complete);
            completeView.setTextSize(14f);
            completeView.setTextColor(getResources().getColor(R.color.white));
            completeView.setOnClickListener(new UploadSelectedAudioClickListener(this));
            titleLayout.setEndView(completeView);
        }

        // Reads soundBean, so it expects clone mode; the button is hidden at 0 selected and shown
        // at 1 or more, e.g. 2.
        completeView.setVisibility(soundBean.mCurSelectNum <= 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back and soft-left key-ups go through handleBack and are consumed, so the system back
        // handling does not run; other keys fall through.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_SOFT_LEFT)) {
            handleBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 是否是克隆音色
     */
    public final boolean isAldaTorMode() {
        // True only after onResume picked clone mode.
        return this.sourceType == FROM_SOUND_CLONE;
    }

    public final void showUploadDialog() {
        // Any dialog still showing is dismissed before a new one replaces the field.
        if (null != uploadDialog && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        // Needs a record with a digital and a selected audio; otherwise no dialog is shown.
        if (null != recordBean && null != recordBean.digital && null != selectedAudio) {
            uploadDialog = new UploadProgressDialog(activity, selectedAudio.getAudioPath(),
                    recordBean.digital.mRestTime, recordBean.digital.id, new UploadProgressDialog.ResultCallback() {
                @Override
                public void onCancel() {
                    if (null != uploadDialog && uploadDialog.isShowing()) {
                        uploadDialog.dismiss();
                    }
                }

                @Override
                public void onResult(String path, boolean isNet) {
                    if (null != uploadDialog && uploadDialog.isShowing()) {
                        uploadDialog.dismiss();
                    }

                    // In return mode the chosen path goes back to mReturnActivity with CLEAR_TOP
                    // and nothing is uploaded; the dialog itself is put in return mode further
                    // down.
                    if (null != recordBean.mReturnActivity) {
                        // 回到之前的界面
                        Intent purchaseIntent = new Intent(activity, recordBean.mReturnActivity);
                        purchaseIntent.putExtra("audio_path", path);
                        purchaseIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(purchaseIntent);
                        return;
                    }

                    // Network results are uploaded as audio files. Otherwise the record is
                    // uploaded through torreVioUtil.
                    if (isNet) {
                        String userId = MediaUtil.getUserInfo().userId;
                        // An empty user id stops the upload with a toast.
                        if ("".equals(userId)) {
                            MediaUtil.showToastById(activity, R.string.tv_user_id_empty);
                            return;
                        }

                        // Builds the upload target from the user id and path, and
                        // ChooseAudioTaskListener receives the upload progress.
                        NetworkMedia audioMedia = NetworkMedia.buildUploadAudioAutoSuffix(userId, path);
                        SiScript.instance.startUpload(new ChooseAudioTaskListener(ChooseAudioActivity.this),
                                new OssOptBean(audioMedia, false,
                                        null, null,
                                        getString(R.string.tv_upload_audio_success_title),
                                        getString(R.string.tv_sound_script_upload_success)));
                    } else {
                        if (null == torreVioUtil) {
                            return;
                        }
                        // The record is marked as coming from an audio file before torreVioUtil
                        // uploads it.
                        recordBean.audioFile = true;
                        torreVioUtil.uploadRecord(recordBean, new ChooseAudioTask(ChooseAudioActivity.this));
                    }
                }

            });

            if (null != recordBean.mReturnActivity) {
                uploadDialog.setReturnMode(true);
            }

            uploadDialog.show();
        }
    }
}
