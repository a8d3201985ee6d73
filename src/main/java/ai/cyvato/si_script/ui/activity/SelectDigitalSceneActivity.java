/*
 * Lets the user pick a scene for the digital person in the RecordScriptBean passed through the
 * intent. onCreate reads that record and the preview flag, finishes at once if the record or its
 * digital is missing, wires the views, and calls loadScenes. The reply to loadScenes goes to
 * SceneResponseCallback, which posts its result and finish tasks on refreshLayout. The adapter's
 * selectedScene decides the start button's look through updateStartButton, and onTorreVioCancel
 * clears it. onTorreVioSelected either opens a recording screen through intentLauncher or uploads
 * through torreVioUtil.
 */
package ai.cyvato.si_script.ui.activity;

import app.core.common.AppUtils;
import app.callback.HttpClient;
import app.core.script.ui.activity.SceneClickListener;
import app.core.script.ui.activity.SceneCreateListener;
import app.core.script.ui.activity.SceneLauncherCallback;
import app.core.script.ui.activity.SceneRefreshListener;
import app.core.script.ui.adapter.DigitalSceneAdapter;
import app.media.MediaUtil;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.RecordScriptBean;
import ai.cyvato.si_script.bean.RecordScriptTypeEnum;
import ai.cyvato.si_script.model.ScriptHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;

/**
 * 选择数字人场景
 */
public class SelectDigitalSceneActivity extends DigitalActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Comes from the intent. onCreate finishes when this or its digital is null, so loadScenes can
     * read digital.digitalId without a check.
     */
    public RecordScriptBean selectedRecord;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public DigitalSceneAdapter adapter;
    public TextView startButton;
    // 是否为预览模式
    public boolean previewMode = false;

    // 定义一个ActivityResultLauncher变量
    public ActivityResultLauncher<Intent> intentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new SceneLauncherCallback(this));

    @Override
    public void onDigitalScriptChosen(RecordScriptBean record, Runnable dismissCallback) {
        handleScriptChosen(record, dismissCallback, this.startButton);
    }

    @Override
    public void onTorreVioCancel() {
        // 取消选中场景
        if (adapter == null) {
            // When onCreate finished early, the views and adapter were never built, so there is
            // nothing to clear.
            return;
        }
        // A null selectedScene makes updateStartButton pick the disabled background.
        adapter.selectedScene = null;
        adapter.notifyDataSetChanged();
        // 更新底部按钮
        updateStartButton();
    }

    @Override
    public void onTorreVioSelected(RecordScriptBean record) {
        // A script without sound support needs audio first. TTS records open TtsRecordActivity and
        // all others open AudioActivity, and SceneLauncherCallback receives the result.
        if (!ScriptHelper.getInstance().isSupportSound(record.script)) {
            Intent intent = new Intent(context, record.type == RecordScriptTypeEnum.TTS ? TtsRecordActivity.class :
                    AudioActivity.class);
            intent.putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", record);
            intentLauncher.launch(intent, null);
        } else {
            // Sound scripts are uploaded only when AppUtils allows it; otherwise the user sees an
            // error message and nothing is sent.
            if (!AppUtils.canUploadSound(context)) {
                MediaUtil.showMessage(getString(R.string.tv_sound_script_upload_error));
                return;
            }
            // When torreVioUtil is null the selection is dropped with no feedback.
            if (this.torreVioUtil == null) {
                return;
            }
            this.torreVioUtil.uploadSoundScript(record, new SceneCreateListener(this));
        }
    }

    /**
     * 加载数字人场景
     */
    public final void loadScenes() {
        JSONObject json = new JSONObject();
        // Only page 1 with size 100 is requested and no further page is fetched, so the list holds
        // at most what that single page returns.
        json.put("robotId", this.selectedRecord.digital.digitalId);
        json.put("size", 100);
        json.put("page", 1);
        HttpClient.getInstance().post("https://api.example/guiyu-prompter-manager/robotMarket/listSceneByRobotId",
                json.toJSONString(), new SceneResponseCallback(this), -1);
    }

    /**
     * 更新底部按钮状态
     */
    public final void updateStartButton() {
        // Needs startButton and adapter from onCreate. A selected scene gives the normal
        // background and a null scene gives the disabled one.
        this.startButton.setBackground(this.context.getDrawable(this.adapter.selectedScene != null ?
                R.drawable.bg_digital_man_bottom_button : R.drawable.bg_digital_man_bottom_button_disable));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_digital_scene);
        // 接收上个页面传递过来的相关数据
        Intent intent = this.getIntent();
        if (intent != null) {
            // If the extra is missing or is not a RecordScriptBean, selectedRecord stays null and
            // the check below finishes the screen.
            if (getIntent().getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN") instanceof RecordScriptBean) {
                selectedRecord = (RecordScriptBean) getIntent().getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN");
            }
            this.previewMode = getIntent().getBooleanExtra("INTENT_KEY_DIGITAL_SCENE_PREVIEW_MODE", false);
        }
        // Returning here skips all view setup, so startButton, adapter and refreshLayout stay null
        // for the rest of the activity's life.
        if (this.selectedRecord == null || this.selectedRecord.digital == null) {
            finish();
            return;
        }
        TextView titleView = this.findViewById(R.id.tv_title);
        // The preview title is shown only when tip is set and no script is attached; every other
        // combination gets the normal title.
        titleView.setText(selectedRecord.tip && selectedRecord.script == null ? R.string.tv_select_digital_scene_preview :
                R.string.tv_select_digital_scene);
        this.startButton = findViewById(R.id.tv_start);
        this.refreshLayout = findViewById(R.id.refreshLayout);
        this.recyclerView = findViewById(R.id.recyclerview);

        findViewById(R.id.iv_back).setOnClickListener(new SceneClickListener(this));
        startButton.setOnClickListener(new SceneClickListener(this));

        // 下拉事件
        this.refreshLayout.setOnRefreshListener(new SceneRefreshListener(this));

        this.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        this.adapter = new DigitalSceneAdapter(this.context, new DigitalSceneAdapter.DigitalSceneSelectListener() {
        }, previewMode);
        recyclerView.setAdapter(adapter);

        // startButton has already been found here, because it is the view handed to
        // initTorreVioUtil.
        this.initTorreVioUtil(this.startButton);
        // 加载场景
        this.loadScenes();
        // 预览模式下隐藏开始按钮
        this.startButton.setVisibility(previewMode ? View.GONE : View.VISIBLE);
    }
}
