/*
 * Lists audio files chosen for a digital voice, uploads each one, and shows per-row status and
 * progress, with purchase helpers attached. The first onResume reads a DigitalSoundBatchOssOptBean
 * from the intent, binds the views, the adapter, BuyDigitalManager and DigitalPurchaseHelper, then
 * hands the bean's audio list to uploadAudios; onNewIntent feeds later additions in the same way.
 * uploadAudios adds rows and registers one UploadListenerImpl per path in the shared
 * UploadManager. The listener callbacks update the matching row and post a notifier onto the title
 * view's queue. onDestroy clears that shared state and shuts down the shared thread pool.
 */
package ai.cyvato.si_script.ui.activity.fenrotec;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.fenrotec.DigitalSoundBatchOssOptBean;
import ai.cyvato.si_script.bean.chooseaudio.AudioInfo;
import ai.cyvato.si_script.bean.common.NetworkMedia;
import ai.cyvato.si_script.bean.aldator.SoundNetWorkMedia;
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fenrotec.callbacks.BuyDigitalCallback;
import app.fenrotec.callbacks.DigitalSoundPermissionCallback;
import app.fenrotec.callbacks.PurchaseHelperCallback;
import app.fenrotec.callbacks.SoundItemChangedNotifier;
import app.fenrotec.callbacks.SoundItemInvalidateNotifier;
import app.fenrotec.callbacks.SoundItemRefreshNotifier;
import app.fenrotec.callbacks.SoundItemUpdateNotifier;
import app.fenrotec.callbacks.SoundUploadClickListener;
import app.fenrotec.callbacks.SoundUploadListener;
import app.callback.DigitalPurchaseHelper;
import app.dialog.LoadingDialog;
import app.media.MediaUtil;
import c.a.a.b.d.sounddemo.SoundUploadAdapter;
import app.ui.dialog.ConfirmDialog;
import app.upload.ThreadPoolManager;
import app.upload.UploadListener;
import app.upload.UploadManager;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 声音上传
 */
public class DigitalSoundUploadActivity extends BaseActivity {
    private static final String TAG = "DigitalSoundUploadTag";
    public static int defaultValue;
    /**
     * sameFileTipShown limits the duplicate-file toast to once per uploadAudios call; needInit
     * makes the view setup in onResume run only once.
     */
    public boolean sameFileTipShown, needInit, pendingRefresh;
    public GeneralTitleLayout titleLayout;
    public View selectAllLayout;

    public View bottomBar, deleteBar;
    public TextView uploadContinueView, submitView, backView, deleteView;

    public RecyclerView recyclerView;
    public SoundUploadAdapter adapter;

    /**
     * Holds the audio lists and total size; it is replaced whenever an incoming intent carries the
     * bean extra.
     */
    public DigitalSoundBatchOssOptBean soundBean;

    public BuyDigitalManager buyManager;
    public DigitalPurchaseHelper payDialogHelper;
    /**
     * Read by buildUploadParams exactly as it stands at call time.
     */
    public String fileObjectKeys;
    public LoadingDialog loadingDialog;
    public ConfirmDialog ossUploadTask;

    /**
     * Only rows with upload_status 2, which onSuccess sets, change their selection; rows still
     * uploading or failed keep their flag. The whole list is then redrawn.
     */
    public final void setAllSelected(boolean selected){
        for (int i = 0; i < adapter.medias.size(); i++) {
            SoundNetWorkMedia media = adapter.medias.get(i);
            if (media.upload_status == 2){
                media.isSelect = selected;
            }
        }
        adapter.notifyDataSetChanged();
    }

    //region// 数据处理
    public final void handleIntent(Intent intent){
        // A null intent, or one without the extra, leaves the previous soundBean in place.
        if (intent == null)return;
        if (intent.hasExtra("INTENT_KEY_DIGITAL_SOUND_BEAN")){
            soundBean = (DigitalSoundBatchOssOptBean) intent.getSerializableExtra("INTENT_KEY_DIGITAL_SOUND_BEAN");
        }

        Log.i(TAG, "dealIntent: " + soundBean);
    }

    /**
     * Builds the JSON body for the upload request from the current user and soundBean, so
     * soundBean must already be set.
     */
    public final String buildUploadParams(String workOrderId){
        JSONObject object = new JSONObject();
        // With a work order id the body carries workOrderId; without one it carries isPay "1"
        // instead, never both.
        if (!TextUtils.isEmpty(workOrderId)){
            object.put("workOrderId", workOrderId);
        } else {
            object.put("isPay", "1");
        }
        object.put("userId", MediaUtil.getUserInfo().userId);
        object.put("phone", MediaUtil.getUserInfo().phone);
        object.put("imgUrl", "");
        object.put("createBy", "client_app_android");
        object.put("fileObjectKeys", fileObjectKeys);
        object.put("ttsSpeaker", soundBean.ttsSpeaker);

        // The nested object is serialised with toJSONString and stored as a string value, so it
        // appears as escaped text inside the outer JSON, not as a nested object.
        JSONObject ttsExtend = new JSONObject();
        ttsExtend.put("coprId", MediaUtil.getUserInfo().corpId);
        ttsExtend.put("ttsIntroduction", "");
        object.put("ttsExtend", ttsExtend.toJSONString());

        return object.toJSONString();
    }
    //endregion

    //region Activity生命周期方法
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_sound_upload);

        // Setup is deferred to the first onResume, which checks this flag.
        needInit = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any audio preview when the screen leaves the foreground.
        if (adapter != null)adapter.stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // soundBean must have arrived with the launching intent, because its package and audio
        // list are read here without a null check.
        if (needInit){
            handleIntent(getIntent());

            titleLayout = findViewById(R.id.layout_title);
            recyclerView = findViewById(R.id.recyclerview);
            uploadContinueView = findViewById(R.id.tv_upload_continue);
            submitView = findViewById(R.id.tv_submit);

            bottomBar = findViewById(R.id.ll_bottom);
            deleteBar = findViewById(R.id.ll_delete);
            backView = findViewById(R.id.tv_back);
            deleteView = findViewById(R.id.tv_delete);
            selectAllLayout = findViewById(R.id.rl_select);

            titleLayout.setClickListener(this::finish);
            uploadContinueView.setOnClickListener(new SoundUploadClickListener(this));
            submitView.setOnClickListener(new SoundUploadClickListener(this));
            backView.setOnClickListener(new SoundUploadClickListener(this));
            deleteView.setOnClickListener(new SoundUploadClickListener(this));
            selectAllLayout.setOnClickListener(new SoundUploadClickListener(this));

            adapter = new SoundUploadAdapter(activity, new SoundUploadListener(this));
            recyclerView.setAdapter(adapter);

            // BuyDigitalManager is created for the UPLOAD_OSS_IN_PLAY scene and shared with the
            // purchase helper through its buyDigitalManager field, and both are anchored on the
            // title view.
            buyManager = new BuyDigitalManager(activity, titleLayout, BuyDigitalManager.Scene.UPLOAD_OSS_IN_PLAY, new BuyDigitalCallback(this));
            buyManager.highListener = new DigitalSoundPermissionCallback(this);
            payDialogHelper = new DigitalPurchaseHelper(activity, titleLayout, soundBean.mDigitalPkg, new PurchaseHelperCallback(this));
            payDialogHelper.buyDigitalManager = buyManager;

            // Starts uploading the audios that came with the launching intent, after the adapter
            // exists, since uploadAudios adds its rows to the adapter.
            uploadAudios(soundBean.mUploadAudioList);
            needInit = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any player left running, since onPause only calls stopPlayback.
        if (adapter != null && adapter.player != null)adapter.player.stop();
        //清除所有回调监听
        UploadManager manager = UploadManager.getInstance();
        // UploadManager is a shared instance, and its listeners are inner-class instances that
        // reference this activity. Clearing the maps drops those references, and a later visit
        // will not treat the same paths as already registered.
        Map<String, UploadListener> listeners = manager.listeners;
        if (listeners != null)listeners.clear();
        Map<String, BatchNetworkProgressEnum> statusMap = manager.statusMap;
        if (statusMap != null)statusMap.clear();
        //清除线程
        ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
        ThreadPoolExecutor executor = threadPoolManager.executor;
        // shutdownNow runs unless the pool has already fully terminated: when it is not shut down
        // the first test passes, when it is still shutting down isTerminating passes, and only
        // when it is terminated are both false.
        if (executor != null && (!executor.isShutdown() || threadPoolManager.executor.isTerminating())){
            Log.i("ThreadPoolManager", "stop: ");
            threadPoolManager.executor.shutdownNow();
        }
    }
    //endregion

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // handleIntent may swap in a new soundBean; if the new intent has no extra, the old bean's
        // list is used.
        handleIntent(intent);
        uploadAudios(soundBean.mUploadAudioList);//处理添加音频事件
    }

    //region// 上传相关方法
    public final void uploadAudios(List<AudioInfo> audios){
        // A null list changes nothing, and the bean's current additions are not cleared.
        if (audios == null)return;
        // Row ids continue from the count of audios already added. For example, with 3 earlier
        // audios and 2 new ones, the ids are built from indexes 3 and 4; a skipped duplicate still
        // uses up its index.
        int indexGap = soundBean.mAllNetworkMediaList.size();//上次添加的音频总数
        for (int i = 0; i < audios.size(); i++) {//把选中的数据绑定SoundNetWorkMedia对象，加入列表
            AudioInfo audio = audios.get(i);

            Log.i(TAG, "uploadAudio: " + audio);
            UploadManager manager = UploadManager.getInstance();
            // A path counts as a duplicate only if an earlier call registered it; this loop does
            // not register paths, so a path repeated within one batch gets two rows.
            boolean hasRegistered = manager.listeners.get(audio.getAudioPath()) != null;
            if (hasRegistered){//对象已存在
                // The toast appears once per call, however many duplicates the batch holds.
                if (!sameFileTipShown){
                    MediaUtil.showToast(getString(R.string.tv_select_same_file_tip));
                    sameFileTipShown = true;
                }
            } else {
                SoundNetWorkMedia media = new SoundNetWorkMedia();
                // Only the id is taken from the built NetworkMedia; name, local path and duration
                // come straight from the AudioInfo.
                NetworkMedia temp = NetworkMedia.buildUploadAudioAutoSuffix(
                        indexGap + i, MediaUtil.getUserInfo().userId, audio.getAudioPath()
                );
                media.id = temp.getId();
                media.name = audio.getName();
                media.localUrl = audio.getAudioPath();
                media.during = audio.getDuration();
                adapter.medias.add(media);
                // The bean's full list and running total size grow together with the adapter rows.
                soundBean.mAllNetworkMediaList.add(audio);
                soundBean.mTotalSize += audio.getSize();
            }
        }
        // Reset so the next batch can show the duplicate toast again.
        sameFileTipShown = false;
        adapter.notifyDataSetChanged();

        // The check and the registration run under the manager's lock, so a path cannot be
        // registered twice between the lookup and the put.
        for (AudioInfo audio : audios) {
            UploadManager manager = UploadManager.getInstance();
            String path = audio.getAudioPath();
            UploadListener listener = new UploadListenerImpl();
            // 已注册的路径重新触发上传，否则注册监听并开始上传
            synchronized (manager) {
                // A path that is already registered is retried with its existing listener instead
                // of getting a second one.
                if (manager.listeners.get(path) != null) {
                    manager.retry(path);
                    continue;
                }
                // The listener is registered and the status marked START before startUpload, which
                // is handed the registered listener.
                manager.listeners.put(path, listener);
                manager.statusMap.put(path, BatchNetworkProgressEnum.START);
                manager.startUpload(path, manager.listeners.get(path));
            }
        }
        // Runs after every path in the batch has been started or retried.
        soundBean.clearCurAddSoundNetWork();
    }
    //endregion

    /**
     * Upload state of one audio file, shown on its row.
     */
    public class UploadListenerImpl implements UploadListener {
        /**
         * Gives the notifiers below, which are handed this listener rather than the activity, a
         * path back to the enclosing activity.
         */
        public final DigitalSoundUploadActivity activity = DigitalSoundUploadActivity.this;

        @Override
        public void onStart(String audioPath) {
            Log.i(TAG, "onStart: ");
            // Rows are found by local path; a negative index means no row matches, and the
            // callback is then ignored.
            int index = adapter.findPositionByUrl(audioPath);
            if (index < 0)return;

            SoundNetWorkMedia media = adapter.medias.get(index);
            // Status 1 marks a row as uploading; repeated start events skip the redundant redraw.
            if (media.upload_status == 1)return;
            media.upload_status = 1;
            postToLayout(DigitalSoundUploadActivity.this, new SoundItemUpdateNotifier(this, index));
        }

        @Override
        public void onFailure(String audioPath) {
            Log.i(TAG, "onError: ");
            int index = adapter.findPositionByUrl(audioPath);
            if (index < 0)return;

            // Status 3 marks a failed row; the failure keeps its last progress value.
            adapter.medias.get(index).upload_status = 3;
            postToLayout(DigitalSoundUploadActivity.this, new SoundItemRefreshNotifier(this, index));
        }

        @Override
        public void onSuccess(String audioPath, String httpUrl) {
            Log.i(TAG, "onFinish: ");
            int index = adapter.findPositionByUrl(audioPath);
            if (index < 0)return;

            SoundNetWorkMedia media = adapter.medias.get(index);
            // Status 2 marks a finished row with its remote URL; only rows in this state are
            // affected by setAllSelected.
            media.upload_status = 2;
            media.httpUrl = httpUrl;
            postToLayout(DigitalSoundUploadActivity.this, new SoundItemChangedNotifier(this, index));
        }

        @Override
        public void onProgress(String audioPath, long progress, long total) {
            int index = adapter.findPositionByUrl(audioPath);
            if (index < 0)return;

            SoundNetWorkMedia media = adapter.medias.get(index);
            media.upload_status = 1;
            // Multiplying before dividing keeps integer precision; for example, 512 of 2048 gives
            // 51200 / 2048 = 25. total must be positive, because this is long division.
            media.progress = (int)(progress * 100 / total);
            postToLayout(DigitalSoundUploadActivity.this, new SoundItemInvalidateNotifier(this, index));
        }
    }

    //region// 工具方法
    public static void postToLayout(DigitalSoundUploadActivity activity, Runnable runnable){
        // View.post runs the update on the UI thread. Before the first onResume binds titleLayout,
        // updates are dropped.
        if (activity.titleLayout != null)activity.titleLayout.post(runnable);
    }

    public static void dismissDialog(DigitalSoundUploadActivity activity){
        // Dismisses only a dialog that exists and is showing, so calling this twice is harmless.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())activity.loadingDialog.dismiss();
    }
    //endregion
}
