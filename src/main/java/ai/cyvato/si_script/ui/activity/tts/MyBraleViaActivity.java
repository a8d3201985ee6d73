/*
 * Lists the user's sound packages in a paged, pull-to-refresh RecyclerView and plays each one's
 * audition audio on the app-wide VoiceMediaPlayer. Views, adapter and dialogs are built once on
 * the first onResume. Every resume re-fetches the shared player and reattaches this screen's
 * listener, since other screens can replace it. refreshList resets paging and asks the server for
 * the first page, and SoundListCallback posts the response back onto the list view. Pause and
 * destroy stop playback, and the record dialog opens only after permission is granted.
 */
package ai.cyvato.si_script.ui.activity.tts;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.tts.MyBraleViaBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.ApiClient;
import app.callback.BraleViaDialogController;
import app.callback.VoiceMediaPlayer;
import app.push.AnalysisUtils;
import app.bralevia.list.BraleViaAdapter;
import app.audio.pkg.AudioItemMenuHandler;
import app.audio.pkg.AudioPlayerListener;
import app.audio.pkg.MyAudioRefreshListener;
import app.audio.pkg.MyAudioResultCallback;
import app.audio.pkg.RecordPermissionClickListener;
import app.audio.pkg.ToRecordNavigator;
import app.ui.dialog.ActionListDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.RenameDialog;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MyBraleViaActivity extends BaseActivity {
    public static final Object LOCK = new Object();
    public GeneralTitleLayout titleLayout;
    public View noNetworkLayout;
    public View emptyLayout;
    public TextView recordAudioButton;
    public RecyclerView braleViaList;
    public SwipeRefreshLayout refreshLayout;
    public BraleViaAdapter audioAdapter;
    /**
     * Zero-based here, while the request sends pageNo + 1 to the server.
     */
    public int pageNo = 0; // 请求的页码
    public final List<MyBraleViaBean> audioList = new ArrayList<>();
    public boolean isReloading; // 是否重新加载列表
    public VoiceMediaPlayer.PlayerListener playCallback;
    public VoiceMediaPlayer audioPlayer;
    public ConfirmDialog secondaryPlaybackListener;
    public RenameDialog audioSelectionHelper;
    public ActionListDialog audioPlaybackController;
    public ConfirmDialog soundPlaybackListener;
    public BraleViaDialogController braleViaDialogController;

    /**
     * Drops the runnable if the list is not yet bound, as happens before the first onResume builds
     * the views.
     */
    public static void postOnListView(MyBraleViaActivity activity, Runnable runnable) {
        ViewGroup listView = activity.braleViaList;
        if (listView != null) {
            listView.post(runnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_audio_pkg);
        needsInit = true;
    }

    public boolean needsInit = true;
    @Override
    public void onResume() {
        super.onResume();
        // This block runs once, and refreshList runs inside it before audioPlayer is assigned
        // below, so on the first resume togglePlay returns at its null check.
        if (needsInit) {
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(this::finish);
            noNetworkLayout = findViewById(R.id.layout_no_network);
            emptyLayout = findViewById(R.id.layout_empty);
            recordAudioButton = findViewById(R.id.record_audio_pkg);
            refreshLayout = findViewById(R.id.srl_audio_pkg);
            braleViaList = findViewById(R.id.rv_audio_pkg);

            recordAudioButton.setOnClickListener(new RecordPermissionClickListener(this));
            findViewById(R.id.tv_confirm_record).setOnClickListener(new RecordPermissionClickListener(this));
            recordAudioButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            recordAudioButton.getPaint().setAntiAlias(true);

            refreshLayout.setOnRefreshListener(new MyAudioRefreshListener(this));
            audioAdapter = new BraleViaAdapter(activity);
            audioAdapter.callback = new AudioItemMenuHandler(this);
            braleViaList.setAdapter(audioAdapter);
            braleViaDialogController = new BraleViaDialogController(activity, braleViaList, new ToRecordNavigator(this));
            refreshList();
            playCallback = new AudioPlayerListener(this);
            needsInit = false;
        }
        // The player is shared app-wide, so the listener is set again on every resume in case
        // another screen replaced it.
        audioPlayer = SiScript.instance.voicePlayer;
        audioPlayer.listener = playCallback;
    }

    public final void refreshList() {
        // Shows the spinner, sets pageNo to 0 and marks the load as a reload, then stops any
        // playback before requesting.
        refreshLayout.setRefreshing(true);
        pageNo = 0;
        isReloading = true;
        togglePlay(null);
        requestSoundList();
    }

    public final void requestSoundList() {
        JSONObject obj = new JSONObject();
        // Asks for 10 items per page; with pageNo 0 the body carries pageNo 1.
        obj.put("pageSize", 10);
        obj.put("pageNo", pageNo + 1);
        ApiClient.getInstance().postJson("https://service.example/prompter-manager/sound/list", obj.toJSONString(),
                new SoundListCallback(this), -1);
    }

    /**
     * A null argument stops playback and clears the selection. Tapping the playing item stops it,
     * while any other item starts its ttsAudition. For example, with id 5 selected, tapping 5 sets
     * -1 and stops, and tapping 7 sets 7 and plays; either way the adapter redraws.
     */
    public final void togglePlay(MyBraleViaBean toPlay) {
        if (audioPlayer == null) return;
        if (toPlay == null) {
            audioAdapter.selectedSoundId = -1;
            audioPlayer.stop();
            return;
        }
        if (toPlay.soundId == audioAdapter.selectedSoundId) {
            audioAdapter.selectedSoundId = -1;
            audioPlayer.stop();
        } else {
            audioAdapter.selectedSoundId = toPlay.soundId;
            audioPlayer.play(toPlay.ttsAudition);
        }
        audioAdapter.notifyDataSetChanged();
    }

    public ActivityResultLauncher<Intent> resultLauncher;
    {
        // Registered in the instance initializer so it exists before the activity is started, as
        // androidx requires.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MyAudioResultCallback(this));
    }

    @Override
    public void onPause() {
        togglePlay(null);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        togglePlay(null);
        // Clears the listener only if it is still ours, so a listener another screen has installed
        // on the shared player is left alone.
        if (audioPlayer != null && audioPlayer.listener == playCallback) {
            audioPlayer.listener = null;
        }
        super.onDestroy();
    }

    @Override
    public void permissionsGet(boolean granted, int requestCode) {
        super.permissionsGet(granted, requestCode);
        if (granted) {
            AnalysisUtils.onEvent(activity, "audio_pkg_btn_jump_personal");
            braleViaDialogController.show();
        } else {
            MediaUtil.showToast(getString(R.string.tv_mul_permission_deny));
        }
    }
}
