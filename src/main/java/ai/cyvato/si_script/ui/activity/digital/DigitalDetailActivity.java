/*
 * Drives the screen where a digital presenter's video is put together from a RecordScriptBean:
 * scene pages, a script (recorded audio or text read by a TTS voice), the voice choice and the
 * remaining paid time. The first onResume does all view lookup and wiring. After that,
 * refreshSceneList builds the scene pages and refreshViewVisibility switches panels from
 * recordBean.script, scriptEdited and audioScriptSelected. Network replies come back through
 * RestTimeCallback, ScriptCallback and AccountCallback and are applied by posting to titleView
 * through postToTitle. Most fields are public and are read and written by listener and runnable
 * classes that take this activity in their constructors, and every player fragment shares the
 * static DigitalPlayerFragment.player.
 */
package ai.cyvato.si_script.ui.activity.digital;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.account.AccountBean;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.digital.DigitalDetailEditAudioEnum;
import ai.cyvato.si_script.bean.digital.DigitalDetailEditAudioItemEnum;
import ai.cyvato.si_script.bean.digital.DigitalDetailSceneBean;
import ai.cyvato.si_script.bean.digital.GreenScene;
import ai.cyvato.si_script.bean.digital.RestTimeBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalSceneBean;
import ai.cyvato.si_script.bean.notify.NotifyBean;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.bean.tts.DuofenTtsChildBean;
import ai.cyvato.si_script.bean.video.ChooseVideoBean;
import ai.cyvato.si_script.bean.video.ChooseVideoEnum;
import ai.cyvato.si_script.manager.BuyDigitalTimeManager;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.account.RechargeActivity;
import ai.cyvato.si_script.ui.activity.common.BaseSoundPlayActivity;
import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;
import ai.cyvato.si_script.ui.activity.script.SelectScriptActivity;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseVideoActivity;
import ai.cyvato.si_script.ui.view.NewUserShadowView;
import ai.cyvato.si_script.utils.NewUserViewUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.module.script.helper.AudioPlayer;
import app.module.script.helper.DigitalHelper;
import app.callback.HttpClient;
import app.module.script.helper.SurplusDialogListener;
import app.module.script.helper.TtsVoicePicker;
import app.module.script.ui.activity.digital.AccountCallback;
import app.module.script.ui.activity.digital.ApplyScriptRunnable;
import app.module.script.ui.activity.digital.AudioSeekBarListener;
import app.module.script.ui.activity.digital.BgPagerAdapter;
import app.module.script.ui.activity.digital.ClickHandler;
import app.module.script.ui.activity.digital.ClickedScriptItemClickListener;
import app.module.script.ui.activity.digital.DigitalHelperCallback;
import app.module.script.ui.activity.digital.DigitalTimeNotifyListener;
import app.module.script.ui.activity.digital.EditAudioClickListener;
import app.module.script.ui.activity.digital.EditAudioItemClickListener;
import app.module.script.ui.activity.digital.MediaPageChangeCallback;
import app.module.script.ui.activity.digital.MediaPagerAdapter;
import app.module.script.ui.activity.digital.NewUserGuideCallback;
import app.module.script.ui.activity.digital.QueryScriptByIdRunnable;
import app.module.script.ui.activity.digital.QueryScriptRunnable;
import app.module.script.ui.activity.digital.RechargeResultCallback;
import app.module.script.ui.activity.digital.SceneCheckCallback;
import app.module.script.ui.activity.digital.SceneConfirmCallback;
import app.module.script.ui.activity.digital.SceneSourceCheckedListener;
import app.module.script.ui.activity.digital.SelectResultCallback;
import app.module.script.ui.activity.digital.TtsVoiceCallback;
import app.module.script.ui.activity.digital.UploadSuccessDialogListener;
import app.module.script.ui.adapter.digital.EditAudioAdapter;
import app.module.script.ui.adapter.digital.EditAudioItemAdapter;
import app.module.script.ui.adapter.digital.MediaPointAdapter;
import app.module.script.ui.adapter.digital.SceneListAdapter;
import app.dialog.LoadingDialog;
import app.module.script.ui.dialog.TtsSettingDialog;
import app.module.script.ui.dialog.common.CommonDialog;
import app.module.script.ui.fragment.player.DigitalPlayerFragment;
import app.module.script.ui.fragment.player.ResumePlayRunnable;
import app.media.MediaUtil;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

public class DigitalDetailActivity extends BaseSoundPlayActivity {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    // 权限请求-本地视频
    private static final int DEFAULT_REQUEST = 0;
    // 权限请求-在线视频
    private static final int PERMISSION_REQUEST_2_VIDEO = 1;

    // 通用控件
    public View titleBar;
    public TextView titleView;

    // 背景
    public ViewPager2 mediaPager;
    private ViewPager2.OnPageChangeCallback mediaPageChangeCallback;
    public View editTitleImage;
    public RecyclerView pointList;
    public MediaPointAdapter mediaAdapter;
    public NewUserShadowView newUserShadowView;
    public View changeDigitalLayout;
    public RadioGroup fromRadioGroup;
    public RadioButton storeRadioButton;
    public View bottomLayout;
    public View changeDigitalLayout1;
    public View changeDigitalLayout2;
    public View changeSceneCloseButton;
    public ViewPager2 bgPager;
    public TextView sceneIndexText;
    public RecyclerView changeSceneList;
    public View changeBgButton;

    // 编辑脚本
    public View editAudioLayout;
    public RecyclerView editAudioList;
    public EditAudioAdapter editAudioAdapter;
    public View editAudioItemsLayout;
    public RecyclerView editAudioItemsList;
    public EditAudioItemAdapter editAudioItemsAdapter;

    // 剩余时长
    public View timeBgLayout;
    public TextView diamondValueText;
    public TextView totalTimeText;
    public TextView generalLabelText;
    public TextView generalTimeText;
    public TextView exclusiveLabelText;
    public TextView exclusiveTimeText;

    // tts
    public View ttsLayout;
    public ImageView ttsHeadImage;
    public ImageView ttsPlayStatusImage;
    public TextView ttsPlayStatusText;
    public TextView ttsNameText;
    public TtsVoicePicker ttsVoicePicker;
    /**
     * Voice id saved under the preference key tts_select_id, or -1 when none was stored.
     * refreshViewVisibility uses it only when the presenter has no ttsSpeaker of its own.
     */
    public int ttsSelectId;
    /**
     * Currently chosen TTS voice. While it is null, toggleScriptPlayback and refreshTtsInfo do
     * nothing and checkScriptLanguage passes.
     */
    public DuofenTtsChildBean ttsChild;

    // 编辑文本脚本
    public View clickedScriptLayout;
    public RecyclerView clickedScriptList;
    public EditAudioItemAdapter clickedScriptAdapter;
    public View textScriptLayout;
    public TextView textScriptNameText;
    public TextView textScriptContentText;

    // 音频脚本
    public View audioScriptLayout;
    public TextView audioScriptNameText;
    public ImageView audioScriptPlayImage;
    public SeekBar audioScriptSeekBar;
    public TextView audioScriptCurrentTime;
    public TextView audioScriptTotalTime;

    // 切换场景
    public View changeScenelayout;
    public TextView changeSceneNameText;

    // 数据
    public boolean firstResume = true;
    public RecordScriptBean recordBean;
    /**
     * Display form of the presenter's scenes. refreshSceneList rebuilds it in place and then
     * copies it into mediaAdapter.
     */
    public List<DigitalDetailSceneBean> sceneDetailList = new ArrayList<>();
    /**
     * Stays null until the first duration reply is parsed, so refreshRestTime, which reads it
     * without a check, must not run before that.
     */
    public RestTimeBean restTimeBean;
    public AccountBean accountBean;

    public View timeLayout;
    public View restTimeLayout;
    public View makeButton;

    /**
     * Green-screen background choice, handed to checkDigital and to each resumed player fragment;
     * changeDigital clears it.
     */
    public GreenScene greenScene;

    // Helper
    public DigitalHelper digitalHelper;
    /**
     * setScript resets this flag. Together with audioScriptSelected it decides whether
     * clickedScriptLayout and ttsLayout are shown.
     */
    public boolean scriptEdited = false;
    public boolean audioScriptSelected = false;
    public CommonDialog uploadSuccessDialog;// 音频脚本上传成功
    public CommonDialog scriptDialog;
    /**
     * While true, updatePlayIcon leaves the audio-script icon, time text and seek bar untouched.
     */
    public boolean playPending = false;

    public LoadingDialog loadingDialog;
    public boolean restoredState = false;// 界面状态被恢复过
    public boolean longContentTipPending = true;// 是否需要长文本脚本的提示
    /**
     * changeDigital clears it, so each newly chosen presenter gets its own low-time check.
     */
    public boolean surplusDialogShown = false;// 是否弹过剩余时长的弹框
    public TtsSettingDialog ttsSettingsHolder;
    public CommonDialog audioTipDialog;
    public CommonDialog ttsTipDialog;

    public int selectedSceneIndex = -1;
    public SceneListAdapter sceneLoader;
    public BuyDigitalTimeManager buyTimeManager;//购买时长

    public NewUserViewUtil newUserViewUtil;

    /**
     * Both launchers are registered while the activity is being constructed, as the Activity
     * Result API requires registration before the activity is started.
     */
    public ActivityResultLauncher<Intent> rechargeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RechargeResultCallback(this));
    public ActivityResultLauncher<Intent> selectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SelectResultCallback(this));

    // 在标题控件所在线程执行
    public static void postToTitle(DigitalDetailActivity activity, Runnable runnable) {
        // Until the first onResume has looked the views up, titleView is null and the runnable is
        // dropped instead of run.
        TextView view = activity.titleView;
        if (view != null) {
            view.post(runnable);
        }
    }

    // 刷新剩余时长与金币数，时长不足时提示
    public static void refreshRestTime(DigitalDetailActivity activity) {
        // Needs restTimeBean and the views to be set. Each duration row is hidden when its value
        // is zero or below, while the total is always shown.
        activity.totalTimeText.setText(app.login.util.TimeUtils.formatDuration(activity.restTimeBean.totalDuration));
        activity.generalLabelText.setVisibility(activity.restTimeBean.publicDuration > 0L ? View.VISIBLE : View.GONE);
        activity.generalTimeText.setVisibility(activity.restTimeBean.publicDuration > 0L ? View.VISIBLE : View.GONE);
        activity.generalTimeText.setText(app.login.util.TimeUtils.formatDuration(activity.restTimeBean.publicDuration));
        activity.exclusiveLabelText.setVisibility(activity.restTimeBean.privateDuration > 0L ? View.VISIBLE : View.GONE);
        activity.exclusiveTimeText.setVisibility(activity.restTimeBean.privateDuration > 0L ? View.VISIBLE : View.GONE);
        activity.exclusiveTimeText.setText(app.login.util.TimeUtils.formatDuration(activity.restTimeBean.privateDuration));
        AccountBean account = activity.accountBean;
        if (account != null) {
            activity.diamondValueText.setText(app.login.util.TimeUtils.formatCurrency(account.currency));
        }
        // The warning is judged only once. surplusDialogShown becomes true even when no dialog
        // appears, and only changeDigital clears it again.
        if (!activity.surplusDialogShown) {
            DigitalHelper helper = activity.digitalHelper;
            RecordScriptBean bean = activity.recordBean;
            if (bean != null) {
                DigitalBean digital = bean.digital;
                // Warns when mRestTime is below 180, in the units of totalDuration copied in by
                // RestTimeCallback. A value of 120 gives the insufficient text with a continue
                // option; 0 or less gives the zero text with a re-choose option. The check is also
                // skipped when the helper has no context or anchor view.
                if (digital != null && helper.context != null && helper.anchorView != null && digital.mRestTime < 180L) {
                    // The dialog is built once per helper, and later calls only refresh its texts.
                    if (helper.surplusDialog == null) {
                        helper.surplusDialog = new CommonDialog(helper.context, new SurplusDialogListener(helper), false);
                    }
                    CommonDialog dialog = helper.surplusDialog;
                    dialog.title = helper.context.getString(R.string.title_insufficient_surplus_market);
                    dialog.setContent(helper.context.getString(bean.digital.mRestTime <= 0L ? R.string.content_zero_surplus_market
                            : R.string.content_insufficient_surplus_market));
                    dialog.cancelText = helper.context.getString(bean.digital.mRestTime <= 0L ? R.string.tv_re_choose
                            : R.string.tv_continue_use);
                    dialog.confirmText = helper.context.getString(R.string.tv_buy_now);
                    // With closeOnAction false the dialog is not closed on a button press, and the
                    // current bean is attached as its extras.
                    dialog.closeOnAction = false;
                    dialog.extras = new Object[]{bean};
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
            activity.surplusDialogShown = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; view lookup and wiring wait for the first onResume.
        setContentView(R.layout.activity_digital_detail);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Everything below runs on the first resume only. firstResume turns false only after a
        // non-null bean has been set up.
        if (firstResume) {
            if (getIntent() != null && getIntent().hasExtra("INTENT_KEY_DIGITAL_RECORD_BEAN")) {
                // The bean comes from the starting intent; without it the screen finishes at once.
                recordBean = (RecordScriptBean) getIntent().getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN");
            }
            // 判断下防止空引用
            if (null == recordBean) {
                finish();
            } else {
                // Clears the shared autoplay flag of the player fragments before any scene page
                // adapter is created.
                DigitalPlayerFragment.autoPlay = false;
                // View
                titleBar = findViewById(R.id.layout_title);
                titleView = findViewById(R.id.tv_title);
                // 数字人场景
                mediaPager = findViewById(R.id.vp_media);
                pointList = findViewById(R.id.rv_point);
                changeBgButton = findViewById(R.id.layout_change_bg_btn);
                // 编辑脚本视图
                editAudioLayout = findViewById(R.id.layout_edit_audio);
                editAudioList = findViewById(R.id.rv_edit_audio);
                editAudioItemsLayout = findViewById(R.id.layout_edit_audio_items);
                editAudioItemsList = findViewById(R.id.rv_edit_audio_items);
                // 剩余时长
                timeLayout = findViewById(R.id.layout_time);
                timeBgLayout = findViewById(R.id.layout_time_bg);
                diamondValueText = findViewById(R.id.tv_diamond_value);
                totalTimeText = findViewById(R.id.tv_total_time);
                generalLabelText = findViewById(R.id.tv_total_general_label);
                generalTimeText = findViewById(R.id.tv_general_time);
                exclusiveLabelText = findViewById(R.id.tv_total_exclusive_label);
                exclusiveTimeText = findViewById(R.id.tv_exclusive_time);
                // 文本脚本
                textScriptLayout = findViewById(R.id.layout_text_script);
                textScriptNameText = findViewById(R.id.tv_text_script_name);
                textScriptContentText = findViewById(R.id.tv_text_script_content);
                // tts
                ttsLayout = findViewById(R.id.layout_tts);
                ttsHeadImage = findViewById(R.id.img_tts_head);
                ttsPlayStatusImage = findViewById(R.id.img_tts_play_status);
                ttsPlayStatusText = findViewById(R.id.tv_tts_play_status);
                ttsNameText = findViewById(R.id.tv_tts_name);
                // 文本脚本编辑
                clickedScriptLayout = findViewById(R.id.layout_clicked_script);
                clickedScriptList = findViewById(R.id.rv_clicked_script);
                // 音频脚本
                audioScriptLayout = findViewById(R.id.layout_audio_script);
                audioScriptNameText = findViewById(R.id.tv_audio_script_name);
                audioScriptPlayImage = findViewById(R.id.img_audio_script_play_status);
                audioScriptSeekBar = findViewById(R.id.seek_bar_audio_script);
                audioScriptCurrentTime = findViewById(R.id.tv_audio_script_current_time);
                audioScriptTotalTime = findViewById(R.id.tv_audio_script_total_time);
                // 背景切换
                changeScenelayout = findViewById(R.id.layout_change_bg);
                bgPager = findViewById(R.id.vp_bg);
                fromRadioGroup = findViewById(R.id.rg_from);
                editTitleImage = findViewById(R.id.img_edit_title);
                restTimeLayout = findViewById(R.id.layout_rest_time);
                // 新用户视图
                newUserShadowView = findViewById(R.id.new_user_shadow_view);
                makeButton = findViewById(R.id.tv_make);
                changeDigitalLayout = findViewById(R.id.layout_change_digital);
                storeRadioButton = findViewById(R.id.rb_from_store);
                bottomLayout = findViewById(R.id.layout_bottom);
                changeDigitalLayout1 = findViewById(R.id.layout_change_digital1);
                changeDigitalLayout2 = findViewById(R.id.layout_change_digital2);
                changeSceneNameText = findViewById(R.id.tv_change_scene_name);
                changeSceneCloseButton = findViewById(R.id.change_scene_close);
                changeSceneList = findViewById(R.id.rv_change_scene);
                sceneIndexText = findViewById(R.id.tv_index);
                // Click
                findViewById(R.id.img_back).setOnClickListener(new ClickHandler(this));
                restTimeLayout.setOnClickListener(new ClickHandler(this));
                editTitleImage.setOnClickListener(new ClickHandler(this));
                makeButton.setOnClickListener(new ClickHandler(this));
                findViewById(R.id.layout_hide_edit_audio_items).setOnClickListener(new ClickHandler(this));
                changeBgButton.setOnClickListener(new ClickHandler(this));
                timeBgLayout.setOnClickListener(new ClickHandler(this));
                timeLayout.setOnClickListener(new ClickHandler(this));
                findViewById(R.id.tv_buy_time).setOnClickListener(new ClickHandler(this));
                findViewById(R.id.layout_tts_head).setOnClickListener(new ClickHandler(this));
                findViewById(R.id.layout_tts_play).setOnClickListener(new ClickHandler(this));
                findViewById(R.id.layout_tts_change_tts).setOnClickListener(new ClickHandler(this));
                textScriptLayout.setOnClickListener(new ClickHandler(this));
                findViewById(R.id.layout_hide_clicked_script).setOnClickListener(new ClickHandler(this));
                audioScriptPlayImage.setOnClickListener(new ClickHandler(this));
                audioScriptLayout.setOnClickListener(new ClickHandler(this));
                findViewById(R.id.layout_hide_change_green_bg).setOnClickListener(new ClickHandler(this));
                findViewById(R.id.layout_hide_change_digital).setOnClickListener(new ClickHandler(this));
                findViewById(R.id.layout_change_digital_btn).setOnClickListener(new ClickHandler(this));
                changeSceneCloseButton.setOnClickListener(new ClickHandler(this));

                // 初始化数字人帮助类
                digitalHelper = new DigitalHelper(context, titleView, new DigitalHelperCallback(this));
                // 数字人场景指示列表
                mediaAdapter = new MediaPointAdapter(context);
                // digitalHelper, just above, exists before anything can reach refreshRestTime,
                // which reads it without a null check. mediaAdapter must be attached here, before
                // refreshSceneList(null) fills it and opens the first page.
                pointList.setAdapter(mediaAdapter);
                // 编辑音频列表
                editAudioAdapter = new EditAudioAdapter(context);
                // The top-level edit menu is fixed: it holds every value from getAllEnum, with an
                // empty extras array.
                List<DigitalDetailEditAudioEnum> allEnum = DigitalDetailEditAudioEnum.getAllEnum();
                editAudioAdapter.dataList.clear();
                if (allEnum != null) {
                    editAudioAdapter.dataList.addAll(allEnum);
                }
                editAudioAdapter.extras = new Object[0];
                editAudioAdapter.onItemClickListener = new EditAudioClickListener(this);
                editAudioList.setAdapter(editAudioAdapter);
                // 编辑音频元素列表
                editAudioItemsAdapter = new EditAudioItemAdapter(context);
                editAudioItemsAdapter.onItemClickListener = new EditAudioItemClickListener(this);
                editAudioItemsList.setAdapter(editAudioItemsAdapter);
                // 脚本编辑列表
                clickedScriptAdapter = new EditAudioItemAdapter(context);
                // A second adapter of the same type lists the actions for an already chosen text
                // script, and its clicks go to ClickedScriptItemClickListener.
                clickedScriptAdapter.onItemClickListener = new ClickedScriptItemClickListener(this);
                List<DigitalDetailEditAudioItemEnum> editTextScriptItems = DigitalDetailEditAudioItemEnum.getAllEditTextScriptEnum();
                clickedScriptAdapter.dataList.clear();
                if (editTextScriptItems != null) {
                    clickedScriptAdapter.dataList.addAll(editTextScriptItems);
                }
                clickedScriptAdapter.extras = new Object[0];
                clickedScriptList.setAdapter(clickedScriptAdapter);
                // 音频进度监听
                audioScriptSeekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(this));
                // 刷新场景
                refreshSceneList(null);
                // 已选的tts音色
                ttsSelectId = SiScript.getPreferences().getInt("tts_select_id", -1);
                // The picker must exist before showEditAudioItems below, because that call ends in
                // refreshViewVisibility, which may ask the picker for a voice.
                ttsVoicePicker = new TtsVoicePicker(context, new Handler(), new TtsVoiceCallback(this));
                // 背景来源切换监听
                fromRadioGroup.setOnCheckedChangeListener(new SceneSourceCheckedListener(this));
                // 展示编辑音频
                editAudioAdapter.selectType = DigitalDetailEditAudioEnum.AI_COMBINE.getType();
                showEditAudioItems(DigitalDetailEditAudioEnum.AI_COMBINE);
                // 状态栏适配
                int statusBarHeight = app.media.MediaUtil.getStatusBarHeight(context);
                // Example: with a 24 px status bar and 44dp equal to 132 px, the title bar gets 24
                // px of top padding and grows to 156 px. timeLayout's top margin also becomes 156
                // px, so it stays below the bar.
                if (statusBarHeight > 0) {
                    titleBar.setPadding(0, statusBarHeight, 0, 0);
                    titleBar.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp44) + statusBarHeight;
                    ((RelativeLayout.LayoutParams) timeLayout.getLayoutParams()).topMargin = getResources().getDimensionPixelOffset(R.dimen.dp44) + statusBarHeight;
                }

                // A bean that still needs its script fetched shows the loading dialog and starts
                // QueryScriptRunnable 500 ms later. The new-user guide further down is then
                // withheld.
                if (null != recordBean.mNeedQueryScript) {
                    if (null == loadingDialog) {
                        loadingDialog = new LoadingDialog(context);
                    }
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    titleView.postDelayed(new QueryScriptRunnable(this), 500L);
                }

            }

            // finish() does not end this method, so it returns here before the network calls and
            // registration that would dereference recordBean.
            if (null == recordBean) return;

            // 刷新服务器数据
            fetchDigitalTime(null);
            // Set false only after setup succeeded. The notify entry added next is keyed by
            // hashCode, the same key onDestroy uses to remove it.
            firstResume = false;
            // 通知
            SiScript.addNotify(this.hashCode(), new NotifyBean(titleView, NotifyEnum.DIGITAL_TIME, new DigitalTimeNotifyListener(this)));
            // The new-user guide is created and shown only when no script query is pending, the
            // script is not an audio one and no guide was made before.
            if ((null == recordBean || null == recordBean.mNeedQueryScript)
                    && !isSoundScript() && null == newUserViewUtil) {
                newUserViewUtil = new NewUserViewUtil(context, new NewUserGuideCallback(this));
                newUserViewUtil.show(newUserShadowView, NewUserViewUtil.Type.MAKE_DIGITAL_VIDEO, true);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            // 采用脚本Id查询脚本
            if (intent.hasExtra("INTENT_KEY_SCRIPT_ID")) {
                // A script id triggers the same loading dialog and 500 ms delayed fetch that
                // onResume uses for a pending query.
                if (null == loadingDialog) {
                    loadingDialog = new LoadingDialog(context);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                titleView.postDelayed(new QueryScriptByIdRunnable(this, intent), 500L);
            }

            // 如果有脚本信息传入
            if (intent.hasExtra("INTENT_KEY_SCRIPT_OBJECT")) {
                // A full script object is applied through titleView's queue, and is dropped if
                // titleView is still null. When an intent carries both extras, both paths run.
                ApplyScriptRunnable scriptRunnable = new ApplyScriptRunnable(this, intent);
                if (null != titleView) {
                    titleView.post(scriptRunnable);
                }
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // refreshSceneList consumes this flag: it sets the pager adapters a second time and then
        // clears the flag.
        this.restoredState = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is a static field shared by every player fragment, so it is stopped, released
        // and set to null when this screen goes away.
        if (null != DigitalPlayerFragment.player) {
            DigitalPlayerFragment.player.stop();
            DigitalPlayerFragment.player.release();
            DigitalPlayerFragment.player = null;
        }
        SiScript.removeNotify(hashCode());
    }

    @Override
    public void onPlaybackStopped() {
        updatePlayIcon();
    }

    @Override
    public void updatePlayIcon() {
        if (isSoundScript()) {
            if (playPending) return;
            // A playState of 3 shows the pause icon, and any other value shows the play icon. The
            // seek bar gets milliseconds, matching the soundDuration × 1000 maximum set in
            // refreshViewVisibility, while the time text divides by 1000.
            Glide.with(SiScript.context).load(playState == 3 ? R.mipmap.iv_script_store_item_pause : R.mipmap.iv_script_store_item_play)
                    .into(audioScriptPlayImage);
            audioScriptCurrentTime.setText(app.login.util.TimeUtils.formatTime(audioPlayer.getCurrentPosition() / 1000));
            audioScriptSeekBar.setProgress(audioPlayer.getCurrentPosition());
        } else if (isTtsScript()) {
            // For TTS, the status text itself records the state, and toggleScriptPlayback reads it
            // back.
            ttsPlayStatusText.setText(getString(playState == 3 ? R.string.tv_tts_item_select : R.string.tv_tts_item_unselect));
            Glide.with(SiScript.context).load(playState == 3 ? R.mipmap.icon_tts_switch_view_stop : R.mipmap.icon_tts_switch_view_play)
                    .into(ttsPlayStatusImage);
        }
    }

    @Override
    public void onPermissionResult(boolean isGranted, int requestCode) {
        // 处理权限回调
        switch (requestCode) {
            // Code 0 opens the local chooser with a VIDEO_2_SCRIPT bean, and code 1 opens the
            // online chooser. A denial shows the same storage message for both, and any other code
            // is ignored.
            case DEFAULT_REQUEST:// 本地视频
                if (isGranted) {
                    Intent intent = new Intent(context, ChooseVideoActivity.class);
                    ChooseVideoBean videoBean = new ChooseVideoBean();
                    videoBean.setType(ChooseVideoEnum.VIDEO_2_SCRIPT);
                    intent.putExtra("INTENT_CHOOSE_VIDEO_BEAN", videoBean);
                    startActivity(intent);
                } else {
                    MediaUtil.show(getString(R.string.tv_read_sd_permission_deny));
                }
                break;
            case PERMISSION_REQUEST_2_VIDEO:// 在线视频
                if (isGranted) {
                    Intent intent = new Intent(context, ChooseOnlineVideoActivity.class);
                    startActivity(intent);
                } else {
                    MediaUtil.show(getString(R.string.tv_read_sd_permission_deny));
                }
                break;
        }
    }

    // 购买时长
    public final void buyDigitalTime(final Runnable runnable) {
        // The manager and its listener are built on first use and reused by later calls.
        if (null == buyTimeManager) {
            buyTimeManager = new BuyDigitalTimeManager(context, titleView, BuyDigitalTimeManager.Scene.DIGITAL_DETAIL, new BuyDigitalTimeManager.OnBuyDigitalTimeListener() {
                @Override
                public void onBuySuccess(Object[] data) {
                    // The first element of data is passed to fetchDigitalTime only if it is a
                    // Runnable; otherwise null is passed. From there it travels with the duration
                    // request into RestTimeCallback.
                    Runnable runnable = null;
                    if (null != data
                            && data.length > 0
                            && data[0] instanceof Runnable) {
                        runnable = (Runnable) data[0];
                    }
                    fetchDigitalTime(runnable);
                }

                @Override
                public void onRecharge(Object[] data) {
                    rechargeLauncher.launch(new Intent(context, RechargeActivity.class), null);
                }
            });
        }
        // extras is replaced on every call, so onBuySuccess sees the runnable from the latest
        // call. recordBean must be non-null here.
        buyTimeManager.extras = new Object[]{runnable};
        buyTimeManager.show(recordBean.digital);
    }

    // 切换编辑的音频
    public final void showEditAudioItems(DigitalDetailEditAudioEnum enumType) {
        editAudioAdapter.selectType = enumType.getType();
        editAudioAdapter.notifyDataSetChanged();
        // AI_COMBINE lays out its items four per row and any other type two per row, each with its
        // own item list.
        editAudioItemsList.setLayoutManager(new GridLayoutManager(context, DigitalDetailEditAudioEnum.AI_COMBINE == enumType ? 4 : 2));
        List<DigitalDetailEditAudioItemEnum> items = DigitalDetailEditAudioEnum.AI_COMBINE == enumType ? DigitalDetailEditAudioItemEnum.getAllAiCombineEnum()
                : DigitalDetailEditAudioItemEnum.getAllRecordEnum();
        editAudioItemsAdapter.dataList.clear();
        if (items != null) {
            editAudioItemsAdapter.dataList.addAll(items);
        }
        editAudioItemsAdapter.extras = new Object[0];
        editAudioItemsAdapter.notifyDataSetChanged();
        // The selectType change above can show or hide the item grid.
        refreshViewVisibility();
    }

    public final void handleEditAudioItem(DigitalDetailEditAudioItemEnum itemEnum) {
        // Dispatch is by ordinal, so reordering the enum constants changes the action. 0 opens
        // EditScriptActivity and 1 opens script selection. 2 and 3 first request storage
        // permission for local or online video. 4 and 5 check the presenter with different
        // callbacks.
        switch (itemEnum.ordinal()) {
            case 0:
                startActivity(new Intent(context, EditScriptActivity.class));
                break;
            case 1: {
                Intent intent = new Intent(context, SelectScriptActivity.class);
                // SelectScriptActivity receives the bean from cloneBean, marked to return here and
                // with supportAudioScript cleared; recordBean itself is left as it is.
                RecordScriptBean copyBean = recordBean.cloneBean();
                copyBean.mReturnActivity = DigitalDetailActivity.class;
                copyBean.supportAudioScript = null;
                intent.putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", copyBean);
                startActivity(intent);
                break;
            }
            case 2:
                requestPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, DEFAULT_REQUEST);
                break;
            case 3:
                requestPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, PERMISSION_REQUEST_2_VIDEO);
                break;
            case 4:
                // Both scene actions need a chosen presenter; without one, only a toast is shown.
                if (null == recordBean.digital) {
                    MediaUtil.show(getString(R.string.tv_digital_empty));
                    return;
                }
                digitalHelper.checkDigital(recordBean, greenScene, new SceneCheckCallback(this));
                break;
            case 5:
                if (null == recordBean.digital) {
                    MediaUtil.show(getString(R.string.tv_digital_empty));
                    return;
                }
                digitalHelper.checkDigital(recordBean, greenScene, new SceneConfirmCallback(this));
                break;
            default:
                break;
        }
    }

    public final void startClickedScriptEdit(DigitalDetailEditAudioItemEnum itemEnum) {
        // Audio is paused and playState reset to 0 before any action, so the icons show the
        // stopped state.
        AudioPlayer player = audioPlayer;
        if (player != null) {
            player.pause();
        }
        playState = 0;
        updatePlayIcon();
        // Ordinal 6 opens the script, 7 picks another through SelectScriptActivity, and 8 drops
        // it. Other ordinals do nothing beyond the pause above.
        switch (itemEnum.ordinal()) {
            case 6:
                ScriptHelper.openScript(context, recordBean.script.parentId, recordBean.script);
                break;
            case 7: {
                Intent intent = new Intent(context, SelectScriptActivity.class);
                RecordScriptBean copyBean = recordBean.cloneBean();
                copyBean.mReturnActivity = DigitalDetailActivity.class;
                copyBean.supportAudioScript = null;
                intent.putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", copyBean);
                startActivity(intent);
                break;
            }
            case 8:
                // Dropping the script returns the screen to the AI-combine menu.
                recordBean.script = null;
                editAudioAdapter.selectType = DigitalDetailEditAudioEnum.AI_COMBINE.getType();
                showEditAudioItems(DigitalDetailEditAudioEnum.AI_COMBINE);
                refreshViewVisibility();
                break;
            default:
                break;
        }
    }

    // 播放脚本
    public final void toggleScriptPlayback() {
        // Scene players are paused first, without the delayed restart.
        pauseFragmentPlayers(false);
        if (isSoundScript()) {
            if (playState == 3) {
                Glide.with(SiScript.context).load(R.mipmap.iv_script_store_item_play).into(audioScriptPlayImage);
                pausePlay();
            } else {
                Glide.with(SiScript.context).load(R.mipmap.iv_script_store_item_pause).into(audioScriptPlayImage);
                startPlay();
            }
        } else if (isTtsScript()) {
            if (null == ttsChild) return;
            // The status string decides the direction: the unselect text means stopped, so
            // playback starts, and any other text pauses.
            if (getString(R.string.tv_tts_item_unselect).contentEquals(ttsPlayStatusText.getText())) {
                ttsPlayStatusText.setText(getString(R.string.tv_tts_item_select));
                Glide.with(SiScript.context).load(R.mipmap.icon_tts_switch_view_stop).into(ttsPlayStatusImage);
                startPlay();
            } else {
                ttsPlayStatusText.setText(getString(R.string.tv_tts_item_unselect));
                Glide.with(SiScript.context).load(R.mipmap.icon_tts_switch_view_play).into(ttsPlayStatusImage);
                pausePlay();
            }
        }
    }

    public final boolean isSoundScript() {
        // supportSound "Y" marks a recorded-audio script and "N" a TTS text script. Any other
        // value, or no script, makes both checks false. recordBean must be non-null.
        return null != recordBean.script
                && "Y".equals(recordBean.script.supportSound);
    }

    public final boolean isTtsScript() {
        return null != recordBean.script
                && "N".equals(recordBean.script.supportSound);
    }

    // 英文音色不支持中文脚本
    public final boolean checkScriptLanguage() {
        // Returns false only when the voice's backup1 is en in any letter case and the content has
        // a character from the listed CJK blocks. For content "Hi 你好" with such a voice, the loop
        // stops at 你 and returns false. No script, no voice or empty content all pass.
        if (null != recordBean.script
                && null != ttsChild
                && null != ttsChild.backup1
                && "en".equals(ttsChild.backup1.toLowerCase())
                && !TextUtils.isEmpty(recordBean.script.content)) {
            for (char ch : recordBean.script.content.toCharArray()) {
                Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch);
                if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS == ub
                        || Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS == ub
                        || Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS == ub
                        || Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT == ub
                        || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A == ub
                        || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B == ub) {
                    return false;
                }
            }
        }
        return true;
    }

    // 暂停所有场景播放器
    public final void pauseFragmentPlayers(boolean delay) {
        // Only resumed DigitalPlayerFragment instances are touched. They share the static player,
        // which is paused only while it is playing.
        for (Fragment item : getSupportFragmentManager().getFragments()) {
            if (item instanceof DigitalPlayerFragment) {
                DigitalPlayerFragment playerFragment = (DigitalPlayerFragment) item;
                if (item.isResumed()) {
                    // 暂停
                    playerFragment.greenScene = greenScene;
                    if (null != DigitalPlayerFragment.player) {
                        if (DigitalPlayerFragment.player.isPlaying()) {
                            DigitalPlayerFragment.player.pause();
                        }
                    }
                    // 需要时延迟重新播放
                    if (delay) {
                        // With delay, each resumed fragment is reset and ResumePlayRunnable is
                        // queued on its handler 200 ms later.
                        playerFragment.setPlayStatus(false);
                        playerFragment.resetPlayer();
                        playerFragment.handler.postDelayed(new ResumePlayRunnable(playerFragment), 200L);
                    }
                }
            }
        }
    }

    // 切换数字人
    public void changeDigital(DigitalBean digitalBean) {
        // Ignored when the change-presenter panel is hidden or when the same object is passed
        // again; the comparison is by reference.
        if (null == recordBean || View.VISIBLE != changeDigitalLayout.getVisibility() || recordBean.digital == digitalBean)
            return;
        // The scene and green background belong to the old presenter, so they are cleared before
        // the scene list is rebuilt.
        recordBean.scene = null;
        recordBean.digital = digitalBean;
        greenScene = null;
        refreshSceneList(null);
        // Re-arms the low-time warning for the new presenter before its duration is fetched.
        surplusDialogShown = false;
        fetchDigitalTime(null);
        SiScript.sendNotify(NotifyEnum.CHANGE_DIGITAL);
    }

    // 音频脚本上传成功弹框
    public final void showUploadSuccessDialog() {
        if (null == uploadSuccessDialog) {
            uploadSuccessDialog = new CommonDialog(context, new UploadSuccessDialogListener(this), false);
        }
        // Any open loading dialog is closed before the result is shown.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        uploadSuccessDialog.title = getString(R.string.tv_record_audio_script_success);
        uploadSuccessDialog.setContent(getString(R.string.tv_sound_script_upload_success));
        uploadSuccessDialog.confirmText = getString(R.string.tv_i_see);
        // One button only, and touches outside do not cancel the dialog.
        uploadSuccessDialog.singleButton = true;
        uploadSuccessDialog.setOutsideCancelable(false);
        if (!uploadSuccessDialog.isShowing()) {
            uploadSuccessDialog.show();
        }
    }

    // 查询时长
    public final void fetchDigitalTime(Runnable refreshRun) {
        // 数字人为空时不查询
        if (null == recordBean.digital) return;
        // Without a presenter, neither request is sent and refreshRun is never run. The duration
        // reply for this presenter's id goes to RestTimeCallback, which also carries refreshRun.
        // The balance reply goes to AccountCallback on its own.
        HttpClient.getInstance().get("https://api.example/guiyu-prompter-manager/synthesis/getAvailableDuration?robotId="
                + recordBean.digital.id, new RestTimeCallback(this, refreshRun));

        // 获取金币数
        HttpClient.getInstance().post("https://api.example/guiyu-prompter-manager/purchase/account", "", new AccountCallback(this), -1);
    }

    // 查询脚本
    public final void fetchPrompterInfo(int promptId) {
        // The reply is handled by ScriptCallback, which posts the parsed script back to this
        // activity.
        HttpClient.getInstance().get("https://api.example/guiyu-prompter-manager/prompterInfo/getOne?id=" + promptId,
                new ScriptCallback(this));
    }

    public final void refreshViewVisibility() {
        // Panel rules: the edit menu shows only while there is no script, and its item grid also
        // needs a selectType other than -1. The text panel shows for TTS scripts, and the voice
        // row for TTS scripts not yet edited. The action list shows once a script exists and it
        // was edited or an audio script was selected. The audio row shows for recorded scripts.
        editAudioLayout.setVisibility(null == recordBean.script ? View.VISIBLE : View.GONE);
        editAudioItemsLayout.setVisibility(null == recordBean.script
                && -1 != editAudioAdapter.selectType ? View.VISIBLE : View.GONE);
        // tts
        textScriptLayout.setVisibility(isTtsScript() ? View.VISIBLE : View.GONE);
        ttsLayout.setVisibility(isTtsScript() && !scriptEdited ? View.VISIBLE : View.GONE);
        clickedScriptLayout.setVisibility(null == recordBean.script || !scriptEdited && !audioScriptSelected ? View.GONE : View.VISIBLE);
        audioScriptLayout.setVisibility(isSoundScript() ? View.VISIBLE : View.GONE);
        if (isTtsScript()) {
            // 脚本长度提示
            if (null != recordBean.script.content
                    && recordBean.script.content.length() > 20000
                    && longContentTipPending) {
                // Content over 20000 characters gets this notice once, until setScript re-arms
                // longContentTipPending.
                MediaUtil.show(getString(R.string.tv_substring_tip));
                longContentTipPending = false;
            }
            textScriptNameText.setText(recordBean.script.title);
            textScriptContentText.setText(recordBean.script.content);
            // 刷新发音
            if (null == ttsChild && null != recordBean.digital) {
                // When no voice is loaded yet, the order is: the presenter's ttsSpeaker, then the
                // saved id, then the picker's default. With an empty speaker and saved id 12, this
                // calls pick("12").
                if (-1 == ttsSelectId
                        && TextUtils.isEmpty(recordBean.digital.ttsSpeaker)) {
                    ttsVoicePicker.pickDefault();
                } else if (!TextUtils.isEmpty(recordBean.digital.ttsSpeaker)) {
                    ttsVoicePicker.pick(recordBean.digital.ttsSpeaker);
                } else {
                    ttsVoicePicker.pick("" + ttsSelectId);
                }
            }
            // audioUrl is replaced only when the voice sample differs from it, so an unchanged
            // source is left in place.
            if (null != ttsChild
                    && null != ttsChild.ttsAudition
                    && !ttsChild.ttsAudition.equals(audioUrl)) {
                audioUrl = ttsChild.ttsAudition;
            }
        }

        if (isSoundScript()) {
            // Audio over 3600 only triggers a warning; the panel is still filled.
            if (recordBean.script.soundDuration > 3600.0) {
                MediaUtil.show(getString(R.string.tv_make_digital_video_audio_duration_invalid_tip));
            }
            audioScriptNameText.setText(recordBean.script.title);
            if (null != recordBean.script.soundUrl && !recordBean.script.soundUrl.equals(audioUrl)) {
                audioUrl = recordBean.script.soundUrl;
            }
            audioScriptTotalTime.setText(app.login.util.TimeUtils.formatTime((long) recordBean.script.soundDuration));
            // The maximum is the whole seconds times 1000, so a soundDuration of 12.7 gives 12000.
            audioScriptSeekBar.setMax(((int) recordBean.script.soundDuration) * 1000);
        }
    }

    public final void refreshSceneList(Integer sceneID) {
        // Without a presenter the title is empty and the edit icon hidden; otherwise the icon
        // shows only for robotType 2 or 4.
        titleView.setText(null == recordBean.digital ? "" : recordBean.digital.robotName);
        editTitleImage.setVisibility(null != recordBean.digital
                && (2 == recordBean.digital.robotType || 4 == recordBean.digital.robotType) ? View.VISIBLE : View.GONE);
        sceneDetailList.clear();
        // defIndex stays 0 unless sceneID matches a scene id, so a null sceneID always opens the
        // first page.
        int defIndex = 0;
        if (null != recordBean.digital && null != recordBean.digital.sceneList) {
            DigitalDetailSceneBean sceneBean;
            DigitalSceneBean scene;
            for (int index = 0; index < recordBean.digital.sceneList.size(); ++index) {
                scene = recordBean.digital.sceneList.get(index);
                // Null entries in sceneList are skipped.
                if (null != scene) {
                    if (null != sceneID && sceneID.intValue() == scene.id) {
                        defIndex = index;
                    }

                    sceneBean = new DigitalDetailSceneBean();
                    // The sample picture and sample video are used when non-empty; otherwise the
                    // cover and example URLs are used.
                    sceneBean.frontUrl = !TextUtils.isEmpty(scene.samplePictureUrl) ? scene.samplePictureUrl : scene.coverUrl;
                    sceneBean.videoUrl = !TextUtils.isEmpty(scene.sampleVideo) ? scene.sampleVideo : scene.exampleUrl;
                    // sceneType 0 marks a green-screen scene. isMoreScene counts every entry in
                    // sceneList, nulls included.
                    sceneBean.isGreenBg = (0 == scene.sceneType);
                    sceneBean.isMoreScene = (recordBean.digital.sceneList.size() > 1);
                    sceneBean.proportion = scene.proportion;
                    sceneBean.videoCoverUrl = scene.videoCoverUrl;
                    sceneBean.sceneCode = scene.sceneCode;
                    sceneBean.id = scene.id;
                    sceneDetailList.add(sceneBean);
                }
            }
        }

        if (null != sceneDetailList) {
            this.storeRadioButton.setChecked(true);
            // Both pager adapters are replaced on every call, and the background pager ignores
            // swipes.
            this.mediaPager.setAdapter(new MediaPagerAdapter(this, context));
            this.bgPager.setUserInputEnabled(false);
            this.bgPager.setAdapter(new BgPagerAdapter(this, context));
            // After a state restore the adapters are set a second time and the flag is cleared, so
            // this happens once per restore.
            if (this.restoredState) {
                this.mediaPager.setAdapter(new MediaPagerAdapter(this, context));
                this.bgPager.setUserInputEnabled(false);
                this.bgPager.setAdapter(new BgPagerAdapter(this, context));
                this.restoredState = false;
            }
            // 场景页面切换监听
            if (null == mediaPageChangeCallback) {
                // The page-change callback is registered only on the first call.
                mediaPageChangeCallback = new MediaPageChangeCallback(this);
                this.mediaPager.registerOnPageChangeCallback(mediaPageChangeCallback);
            }
            mediaAdapter.dataList.clear();
            mediaAdapter.dataList.addAll(sceneDetailList);
            mediaAdapter.extras = new Object[0];
            mediaAdapter.notifyDataSetChanged();
            // mediaAdapter is refilled before the pager moves to defIndex.
            mediaPager.setCurrentItem(defIndex);
        }
    }

    // tts
    public final void refreshTtsInfo() {
        // Does nothing until a voice is chosen.
        if (null == ttsChild) return;

        Glide.with(SiScript.context).load(ttsChild.ttsCover).into(ttsHeadImage);
        ttsNameText.setText(ttsChild.ttsName);
    }

    public final void setScript(ScriptHelper.Script script) {
        // A selectType of -1 collapses the edit menu's item grid. The edit flags and the long-text
        // notice are reset for the new script.
        recordBean.script = script;
        editAudioAdapter.selectType = -1;
        editAudioAdapter.notifyDataSetChanged();
        audioScriptSelected = false;
        scriptEdited = false;
        longContentTipPending = true;
        refreshViewVisibility();
        // A language mismatch only warns; the script stays set.
        if (!checkScriptLanguage()) {
            MediaUtil.show(getString(R.string.tv_tts_invalid));
        }
    }

}
