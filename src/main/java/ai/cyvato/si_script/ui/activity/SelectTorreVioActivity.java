/*
 * Lets the user choose a digital person (AIImageInfo) for a script passed through the intent.
 * onCreate reads the script and an optional record-type code, wires the views, calls
 * initTorreVioUtil and then loadDigitalMans, whose reply is handled by TorreVioResponseCallback.
 * Each change of selection goes through selectTorreVio, which maps the adapter position to
 * selectedTorreVio and styles the start button. Pressing start builds a RecordScriptBean and
 * either submits it through torreVioUtil or shows a duration-shortage dialog first.
 * onTorreVioSelected handles a record that comes back from elsewhere by opening a recording screen
 * or uploading it.
 */
package ai.cyvato.si_script.ui.activity;

import app.core.common.AppUtils;
import app.callback.HttpClient;
import app.core.script.ui.activity.DigitalManCreateListener;
import app.core.script.ui.activity.DigitalManInsufficientDurationCallback;
import app.core.script.ui.activity.DigitalManInsufficientRemainCallback;
import app.core.script.ui.activity.DigitalManLauncherCallback;
import app.core.script.ui.activity.DigitalManRefreshListener;
import app.core.script.ui.adapter.DigitalManAdapter;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.RecordScriptBean;
import ai.cyvato.si_script.bean.RecordScriptTypeEnum;
import ai.cyvato.si_script.model.ScriptHelper;
import ai.cyvato.si_script.pojo.AIImageInfo;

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
 * 选择数字人
 */
public class SelectTorreVioActivity extends DigitalActivity implements View.OnClickListener, DigitalManAdapter.TorreVioSelectListener {
    public static final int DEFAULT_VALUE = 0;
    public TextView titleView;
    public TextView startButton;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public DigitalManAdapter adapter;
    /**
     * Null when nothing is selected. Its status decides the button style and the toasts in
     * selectTorreVio, and its remainDuration is used by the start checks in onClick.
     */
    public AIImageInfo selectedTorreVio;
    public ScriptHelper.Script selectedScript;
    /**
     * Stays BY_SELF unless the intent carries a record-type extra.
     */
    public RecordScriptTypeEnum recordScriptType = RecordScriptTypeEnum.BY_SELF;
    /**
     * Raw intent value: 0 maps to BY_SELF, and any other value, such as 1 or -1, maps to TTS.
     */
    public int recordTypeCode;

    // 定义一个ActivityResultLauncher变量
    public ActivityResultLauncher<Intent> intentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new DigitalManLauncherCallback(this));

    @Override
    public void onDigitalTimeBought(Object[] params) {
        // 刷新数字人
        loadDigitalMans();
    }

    @Override
    public void onDigitalScriptChosen(RecordScriptBean record, Runnable dismissCallback) {
        handleScriptChosen(record, dismissCallback, this.startButton);
    }

    /**
     * Cancelling goes through selectTorreVio, so the button background and selectedTorreVio reset
     * together.
     */
    @Override
    public void onTorreVioCancel() {
        // 取消选中数字人
        selectTorreVio(-1, null);
    }

    @Override
    public void onTorreVioSelected(RecordScriptBean record) {
        // A script without sound support needs audio first. TTS records open TtsRecordActivity,
        // others open AudioActivity, and DigitalManLauncherCallback receives the result.
        if (!ScriptHelper.getInstance().isSupportSound(record.script)) {
            Intent intent = new Intent(this.context, record.type == RecordScriptTypeEnum.TTS ?
                    TtsRecordActivity.class : AudioActivity.class);
            intent.putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", record);
            intentLauncher.launch(intent, null);
        } else {
            // A sound script is uploaded only when AppUtils allows it; otherwise an error message
            // is shown.
            if (!AppUtils.canUploadSound(this.context)) {
                MediaUtil.showMessage(getString(R.string.tv_sound_script_upload_error));
                return;
            }
            // torreVioUtil is created by initTorreVioUtil in onCreate. Until then the
            // selection is silently ignored.
            if (this.torreVioUtil == null) {
                return;
            }
            this.torreVioUtil.uploadSoundScript(record, new DigitalManCreateListener(this));
        }
    }

    /**
     * A position of -1, or any index outside dataList, clears the selection and leaves
     * selectedTorreVio null.
     */
    public void selectTorreVio(int position, AIImageInfo info) {
        // The position is stored before it is resolved, so the adapter redraws its highlight even
        // for -1.
        this.adapter.selectedPosition = position;
        this.adapter.notifyDataSetChanged();
        int selected = this.adapter.selectedPosition;
        AIImageInfo current;
        // Resolved against the list as it is now: position 2 in a 3-item list picks the third
        // item, and position 3 gives null.
        if (selected >= 0 && selected < this.adapter.dataList.size()) {
            current = this.adapter.dataList.get(this.adapter.selectedPosition);
        } else {
            current = null;
        }
        this.selectedTorreVio = current;
        // Only status 6 gets the enabled background; any other status, or no selection, gets the
        // disabled one.
        this.startButton.setBackground(this.context.getDrawable(selectedTorreVio != null && selectedTorreVio.status == 6 ?
                R.drawable.bg_digital_man_bottom_button : R.drawable.bg_digital_man_bottom_button_disable));
        // 该人物形象正在创建或者失败
        if (selectedTorreVio != null && selectedTorreVio.status == 3) {
            MediaUtil.showToast(this.context, R.string.tip_digital_man_creating);
        } else if (selectedTorreVio != null && selectedTorreVio.status == 2) {
            MediaUtil.showToast(this.context, R.string.tip_digital_man_fail);
        }
    }

    /**
     * Called from onCreate and again after digital time is bought. The response is handled by
     * TorreVioResponseCallback.
     */
    public final void loadDigitalMans() {
        JSONObject json = new JSONObject();
        json.put("sortType", 2);
        HttpClient.getInstance().post("https://api.example/guiyu-prompter-manager/train/list", json.toJSONString(),
                new TorreVioResponseCallback(this), -1);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored whenever TouchUtil.canClick() returns false.
        if (!TouchUtil.canClick()) return;
        int id = v.getId();
        if (id == R.id.iv_back) {
            // 返回
            finish();
        } else if (id == R.id.tv_start) {
            // selectedScript is null when the intent had no INTENT_KEY_SCRIPT_OBJECT extra.
            if (this.selectedScript == null) {
                MediaUtil.showToast(this.context, R.string.tip_select_script);
                return;
            }
            if (this.torreVioUtil == null) return;
            RecordScriptBean record = new RecordScriptBean(this.selectedTorreVio, null,
                    this.selectedScript, this.recordScriptType);
            if (this.recordScriptType == null) {
                this.torreVioUtil.handleRecord(record);
            } else {
                // The duration checks below read selectedTorreVio, so start does nothing without a
                // selection.
                if (this.selectedTorreVio == null) return;
                // Sound scripts compare the script's soundDuration with the person's
                // remainDuration strictly: 200 against 150 shows the shortage dialog, while 150
                // against 150 submits.
                if (ScriptHelper.getInstance().isYes(this.selectedScript.supportSound)) {
                    // 判断下脚本剩余时长够不够
                    if (this.selectedScript.soundDuration > this.selectedTorreVio.remainDuration) {
                        // 时长不足
                        this.torreVioUtil.showDurationShortage(record, new DigitalManInsufficientDurationCallback(this, record));
                    } else {
                        this.torreVioUtil.submitRecord(record);
                    }
                } else {
                    // 判断一下时长够不够
                    if (this.selectedTorreVio.remainDuration < 180) {
                        // Other scripts need remainDuration of at least 180: 179 shows the
                        // shortage dialog, and 180 submits.
                        this.torreVioUtil.showDurationShortage(record, new DigitalManInsufficientRemainCallback(this, record));
                    } else {
                        this.torreVioUtil.submitRecord(record);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 传递过来的脚本
        this.selectedScript = (ScriptHelper.Script) getIntent().getSerializableExtra("INTENT_KEY_SCRIPT_OBJECT");
        // The hasExtra check keeps the BY_SELF default when the extra is absent, instead of
        // treating the missing value as 0.
        if (getIntent().hasExtra("INTENT_KEY_SCRIPT_RECORD_TYPE")) {
            this.recordTypeCode = getIntent().getIntExtra("INTENT_KEY_SCRIPT_RECORD_TYPE",
                    DEFAULT_VALUE);
            this.recordScriptType = recordTypeCode == 0 ?
                    RecordScriptTypeEnum.BY_SELF : RecordScriptTypeEnum.TTS;
        }

        setContentView(R.layout.activity_select_digital_man);
        this.titleView = this.findViewById(R.id.tv_title);
        this.titleView.setText(R.string.tv_select_ai_image);
        this.startButton = this.findViewById(R.id.tv_start);
        this.startButton.setOnClickListener(this);
        this.findViewById(R.id.iv_back).setOnClickListener(this);

        this.refreshLayout = this.findViewById(R.id.refreshLayout);
        // 下拉刷新
        this.refreshLayout.setOnRefreshListener(new DigitalManRefreshListener(this));
        this.recyclerView = this.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // This activity is passed as the adapter's TorreVioSelectListener, so adapter events reach
        // its listener methods.
        this.adapter = new DigitalManAdapter(this.context, this);
        this.recyclerView.setAdapter(this.adapter);

        // startButton must already be found, because it is passed to initTorreVioUtil.
        this.initTorreVioUtil(this.startButton);

        // Runs after adapter and torreVioUtil exist, because the reply fills the adapter.
        this.loadDigitalMans();
    }
}
