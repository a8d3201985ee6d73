/*
 * Drives the screen that turns a digital human plus a script into a video, with the
 * RecordScriptBean from the intent as the shared state that every step reads and changes: its
 * digital, scene, script and video name. Each clickable view is wired to an action object that
 * funnels into onClick, which opens panels, launches other screens or starts making. Script
 * changes from any source go through setScript, which resets playback and calls refreshViews.
 * Results come back through the three result launchers or through handleReturn, from both onCreate
 * and onNewIntent. Making goes validate, then the confirm dialog, and make() picks upload or
 * estimate by script mode.
 */
package ai.cyvato.si_script.ui.activity.digital

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.account.AccountBean
import ai.cyvato.si_script.bean.common.RecordScriptBean
import ai.cyvato.si_script.bean.digital.DigitalDetailEditAudioEnum
import ai.cyvato.si_script.bean.digital.DigitalDetailEditAudioItemEnum
import ai.cyvato.si_script.bean.digital.DigitalDetailSceneBean
import ai.cyvato.si_script.bean.digital.GreenScene
import ai.cyvato.si_script.bean.digital.RestTimeBean
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.tts.DuofenTtsChildBean
import ai.cyvato.si_script.bean.videomodel.AudioAndTextBean
import ai.cyvato.si_script.manager.BuyDigitalTimeManager
import ai.cyvato.si_script.manager.MakeDigitalVideoManager
import ai.cyvato.si_script.manager.ScriptHelper
import ai.cyvato.si_script.ui.activity.account.RechargeActivity
import ai.cyvato.si_script.ui.activity.common.BaseSoundPlayActivity
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity
import ai.cyvato.si_script.ui.activity.tts.TTSMarketActivity
import ai.cyvato.si_script.ui.view.NewUserShadowView
import ai.cyvato.si_script.utils.NewUserViewUtil
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.callback.ApiClient
import app.callback.DigitalVideoEvents
import app.callback.RestTimeManager
import app.callback.TorreVioUtil
import app.dialog.LoadingDialog
import app.digital.adapter.AudioEnumAdapter
import app.digital.adapter.DigitalDetailEditAudioAdapter
import app.digital.adapter.DigitalDetailPointAdapter
import app.digital.change.DigitalDetailMediaFragment
import app.digital.handler.ActionClickListener
import app.digital.handler.AudioEnumCallback
import app.digital.handler.AudioItemCallback
import app.digital.handler.DigitalMakeVideoCallback
import app.digital.handler.MakeVideoDialogCallback
import app.digital.handler.MakeVideoManagerListener
import app.digital.handler.NewUserGuideCallback
import app.digital.handler.PlayStatusRefresher
import app.digital.handler.ReturnToMainTask
import app.digital.handler.SceneFragmentAdapter
import app.digital.handler.ScenePageChangeListener
import app.digital.handler.ScriptCallback
import app.digital.handler.ScriptQueryListener
import app.digital.handler.ScrollTouchListener
import app.digital.handler.SeekBarListener
import app.digital.handler.TabSwitchListener
import app.digital.handler.TtsGenerateTask
import app.digital.handler.UseDigitalHttpCallback
import app.login.util.TimeUtils
import app.login.util.TouchUtil
import app.media.MediaUtil
import com.bumptech.glide.Glide
import app.ui.dialog.ConfirmDialog
import com.alibaba.fastjson.JSONObject

/**
 * 数字人制作视频：选场景和背景，编辑文案（AI 配音）或使用音频，查看剩余时长并提交合成。
 * Opened with INTENT_KEY_DIGITAL_RECORD_BEAN; the script screens return here through onNewIntent.
 */
class UseDigitalMakeVideoActivity : BaseSoundPlayActivity() {

    /**
     * Ordinal 1 (GENERATED) is what TtsGenerateTask plays back.
     */
    enum class GenerateStatue { NOT_GENERATE, GENERATED, GENERATING }

    var recordScriptBean: RecordScriptBean? = null
    val scenes = ArrayList<DigitalDetailSceneBean>()
    var pointAdapter: DigitalDetailPointAdapter? = null
    var mediaAdapter: FragmentStateAdapter? = null
    var audioEnumAdapter: AudioEnumAdapter? = null
    var editAudioAdapter: DigitalDetailEditAudioAdapter? = null
    var greenScene: GreenScene? = null
    var sceneProportion: String? = null
    var lastPosition = 0
    var titleName: String? = null

    // 文案区域的点击判断
    var moveDistanceX = 0f
    var moveDistanceY = 0f
    var lastTouchX = 0f
    var lastTouchY = 0f
    /**
     * Set while the user drags the audio seek bar; refreshUi reads it and leaves the bar alone so
     * the drag is not overwritten by playback progress.
     */
    var isSeekBarTracking = false

    // 配音
    var ttsChild: DuofenTtsChildBean? = null
    var generateStatue = GenerateStatue.NOT_GENERATE
    /**
     * Guards layout_voice clicks: while true, a tap does not post another TtsGenerateTask.
     */
    var ttsTaskPending = false
    /**
     * False from onResume, true from onDestroy; the activity itself only writes it.
     */
    var isReleased = false

    /**
     * Fetches the remaining time for a record bean; called on create, after a digital change and
     * after a purchase.
     */
    var mUseDigitalMakeVideoManager: RestTimeManager? = null
    var resultDispatcher: DigitalVideoEvents? = null
    var torreVioUtil: TorreVioUtil? = null
    var makeDigitalVideoManager: MakeDigitalVideoManager<UseDigitalMakeVideoActivity>? = null
    var buyDigitalTimeManager: BuyDigitalTimeManager? = null
    var newUserViewUtil: NewUserViewUtil? = null
    var makeDialog: ConfirmDialog? = null
    /**
     * Created on first use by loadingDialog() and then reused, so every caller shows and checks
     * the same dialog.
     */
    private var loading: LoadingDialog? = null

    /**
     * Registered as field initializers: the Activity Result API needs them before the start.
     */
    val editTextLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), UseDigitalMakeVideoActivityResultHandler(0, this)
    )
    /**
     * The handler index differs per launcher: 0 for editTextLauncher, 1 here for the speaker
     * market, 2 for recharge.
     */
    val ttsMarketLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), UseDigitalMakeVideoActivityResultHandler(1, this)
    )
    val rechargeLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), UseDigitalMakeVideoActivityResultHandler(2, this)
    )

    /**
     * Builds views and helpers before anything uses them: initView must run before refreshScene,
     * fetchRestTime and handleReturn, since those go through adapters and managers it creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_use_digital_make_video)
        // A missing extra or a bean without a digital ends the screen at once, so later code can
        // rely on recordScriptBean and its digital being set.
        recordScriptBean = intent.getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN") as RecordScriptBean?
        // 没有数字人无法制作
        if (recordScriptBean?.digital == null) {
            finish()
            return
        }
        initView()
        val bean = recordScriptBean!!
        titleName = bean.digital.robotName
        findViewById<TextView>(R.id.tv_title).text = titleName
        refreshScene(false)
        // Null runnable: only the time labels are refreshed, nothing runs after.
        mUseDigitalMakeVideoManager?.fetchRestTime(bean, null)
        // 发音人：数字人自带的声音，可在发音人市场更换
        if (!TextUtils.isEmpty(bean.digital.ttsSpeaker)) {
            // A speaker is made from the digital's own voice, name and cover only when ttsSpeaker
            // is set; otherwise ttsChild stays null and text scripts fail validate until one is
            // picked.
            ttsChild = DuofenTtsChildBean().apply {
                ttsSpeaker = bean.digital.ttsSpeaker
                ttsName = bean.digital.robotName
                ttsCover = bean.digital.coverUrl
            }
            updateTtsInfo()
        }
        // Runs before handleReturn, so any script carried in the intent replaces this one.
        setScript(bean.script)
        // MainActivity's jump 9 hands on the saved script's id to fetch
        bean.mNeedQueryScript?.let { queryScript(it) }
        // The launch intent is parsed the same way as a later onNewIntent, so extras passed at
        // start are not lost.
        handleReturn(intent)
        newUserViewUtil?.showGuide(
            findViewById(R.id.new_user_shadow_view), NewUserViewUtil.Type.MAKE_DIGITAL_VIDEO, false, false
        )
    }

    private fun initView() {
        // Eighteen view ids mapped to their actions; each action only forwards to onClick, which
        // then chooses the behaviour by view id.
        val clicks = mapOf(
            R.id.img_back to BackClickAction(this),
            R.id.img_edit_title to EditTitleClickAction(this),
            R.id.layout_change_digital_btn to ChangeDigitalClickAction(this),
            R.id.layout_change_bg_btn to ChangeBgClickAction(this),
            R.id.layout_hide_change_green_bg to HideChangeBgClickAction(this),
            R.id.layout_hide_change_digital to HideChangeDigitalClickAction(this),
            R.id.change_scene_close to ChangeSceneCloseClickAction(this),
            R.id.layout_time to RestTimeClickAction(this),
            R.id.tv_buy_time to BuyTimeClickAction(this),
            R.id.layout_tts_change_tts to ChangeTtsClickAction(this),
            R.id.layout_voice to TryListenClickAction(this),
            R.id.img_audio_script_play_status to AudioPlayStatusClickAction(this),
            R.id.layout_manage_script_open to ManageScriptOpenClickAction(this),
            R.id.layout_manage_script_close to ManageScriptCloseClickAction(this),
            R.id.tv_make to MakeVideoClickAction(this),
            R.id.tv_apply_scene to ApplySceneClickAction(this),
            R.id.layout_audio_script to EditScriptClickAction(this),
            R.id.img_script to ScriptIconClickAction(this)
        )
        for ((id, action) in clicks) {
            findViewById<View>(id).setOnClickListener(ActionClickListener(action))
        }
        // 场景
        pointAdapter = DigitalDetailPointAdapter(this)
        findViewById<RecyclerView>(R.id.rv_point).adapter = pointAdapter
        // Swiping between scene pages; one fragment per scene, each given its scene bean under
        // INTENT_KEY_DIGITAL_SCENE.
        mediaAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = scenes.size

            // Packs the digital id into the high 32 bits and the page into the low ones. For
            // digital 7 at page 2 the id is (7 shl 32) or 2 = 30064771074. After a switch of
            // digital the ids change, so the adapter drops the old fragments instead of reusing
            // them.
            override fun getItemId(position: Int) = (checkedDigitalId.toLong() shl 32) or position.toLong()

            // Accepts an id only if its high half matches the current digital and its page is in
            // range; with checkedDigitalId -1 the arithmetic shr 32 still gives -1, so the match
            // holds.
            override fun containsItem(itemId: Long) =
                (itemId shr 32) == checkedDigitalId.toLong() && (itemId and 0xFFFFFFFFL) < scenes.size

            override fun createFragment(position: Int): Fragment {
                val fragment = DigitalDetailMediaFragment()
                fragment.arguments = Bundle().apply { putSerializable("INTENT_KEY_DIGITAL_SCENE", scenes[position]) }
                return fragment
            }
        }
        findViewById<ViewPager2>(R.id.vp_media).adapter = mediaAdapter
        findViewById<ViewPager2>(R.id.vp_media).registerOnPageChangeCallback(ScenePageChangeListener(this))
        // 编辑音频
        audioEnumAdapter = AudioEnumAdapter(this, AudioEnumCallback(this))
        audioEnumAdapter!!.items.addAll(DigitalDetailEditAudioEnum.getAllEnum())
        // -1 leaves every audio type unselected until the user picks one.
        audioEnumAdapter!!.selectedType = -1
        findViewById<RecyclerView>(R.id.rv_dub_content).adapter = audioEnumAdapter
        editAudioAdapter = DigitalDetailEditAudioAdapter(this)
        editAudioAdapter!!.listener = AudioItemCallback(this)
        findViewById<RecyclerView>(R.id.rv_edit_audio_items).adapter = editAudioAdapter
        findViewById<ScrollView>(R.id.layout_text_script_content).setOnTouchListener(ScrollTouchListener(this))
        findViewById<SeekBar>(R.id.seek_bar_audio_script).setOnSeekBarChangeListener(SeekBarListener(this))
        findViewById<RadioGroup>(R.id.rg_from).setOnCheckedChangeListener(TabSwitchListener(this))
        // 帮助类
        mUseDigitalMakeVideoManager = RestTimeManager(Handler(Looper.getMainLooper()), this, MakeVideoManagerListener(this))
        resultDispatcher = DigitalVideoEvents(this, DigitalMakeVideoCallback(this))
        torreVioUtil = TorreVioUtil(this, findViewById(R.id.tv_title), ScriptCallback(this))
        makeDigitalVideoManager = MakeDigitalVideoManager(this, mainLooper, UseDigitalMakeVideoActivity::class.java, ScriptQueryListener(this))
        newUserViewUtil = NewUserViewUtil(this, NewUserGuideCallback(this, true))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleReturn(intent)
    }

    /**
     * 处理从选文案、录音、链接提取、选音频等页面返回的结果
     */
    private fun handleReturn(data: Intent) {
        // Both script extras may be present; each posts its own runnable.
        if (data.hasExtra("INTENT_KEY_SCRIPT_ID")) {
            post(UseDigitalMakeVideoScriptRunnable(0, this, data))
        }
        if (data.hasExtra("INTENT_KEY_SCRIPT_OBJECT")) {
            post(UseDigitalMakeVideoScriptRunnable(1, this, data))
        }
        // 录音：本地文件先上传，远程地址直接使用
        for (tag in arrayOf("TAG_RECORD_ONLINE", "TAG_USE_SCRIPT_RECORD_AUDIO", "audio_path")) {
            val path = data.getStringExtra(tag) ?: continue
            if (path.startsWith("http")) setScript(scriptFromUrl(path)) else makeDigitalVideoManager?.uploadAudio(path)
        }
        // Link text counts only when it has content; an empty result is ignored.
        val textBean = data.getSerializableExtra("TAG_EXTRACT_FROM_LINK") as AudioAndTextBean?
        if (textBean != null && !TextUtils.isEmpty(textBean.content)) {
            makeDigitalVideoManager?.saveTextScript(textBean.content!!)
        }
    }

    override fun onResume() {
        super.onResume()
        isReleased = false
    }

    override fun onDestroy() {
        isReleased = true
        super.onDestroy()
    }

    fun onClick(v: View) {
        // Every click goes through this gate first; when isFastClick() returns false the click
        // does nothing.
        if (!TouchUtil.isFastClick()) {
            return
        }
        // All branches, back included, are skipped while there is no record bean.
        val bean = recordScriptBean ?: return
        when (v.id) {
            R.id.img_back -> finish()
            // 视频名称
            R.id.img_edit_title -> torreVioUtil?.rename(titleName)
            R.id.layout_change_digital_btn -> findViewById<View>(R.id.layout_change_digital).visibility = View.VISIBLE
            R.id.layout_hide_change_digital -> findViewById<View>(R.id.layout_change_digital).visibility = View.GONE
            R.id.change_scene_close -> {
                // Returns the change-digital panel from the scene view (part 2) to the digital
                // list (part 1), the reverse of onPreChangeScene.
                findViewById<View>(R.id.layout_change_digital1).visibility = View.VISIBLE
                findViewById<View>(R.id.layout_change_digital2).visibility = View.GONE
            }
            R.id.layout_change_bg_btn -> {
                findViewById<View>(R.id.layout_change_bg).visibility = View.VISIBLE
                // The background pager is built on first open only; later opens just show the
                // panel.
                initBgVp()
            }
            R.id.layout_hide_change_green_bg -> findViewById<View>(R.id.layout_change_bg).visibility = View.GONE
            // 剩余时长不足时去购买
            R.id.layout_time, R.id.tv_buy_time -> rechargeLauncher.launch(
                Intent(this, RechargeActivity::class.java).putExtra("INTENT_KEY_NEED_JUMP_TO_RECHARGE", 2)
            )
            R.id.layout_tts_change_tts -> ttsMarketLauncher.launch(
                Intent(this, TTSMarketActivity::class.java).putExtra("INTENT_KEY_TTS", ttsChild)
            )
            // 试听
            R.id.layout_voice -> if (!ttsTaskPending) {
                ttsTaskPending = true
                post(TtsGenerateTask(this))
            }
            R.id.img_audio_script_play_status -> post(PlayStatusRefresher(this))
            // Clearing the script shows the choice of audio sources again (rv_dub_content) through
            // refreshViews.
            R.id.layout_manage_script_open, R.id.img_script -> setScript(null)
            R.id.layout_manage_script_close -> findViewById<View>(R.id.layout_edit_audio_items).visibility = View.GONE
            R.id.layout_audio_script -> editText()
            R.id.tv_apply_scene -> {
                findViewById<View>(R.id.layout_change_digital).visibility = View.GONE
                refreshScene(true)
            }
            R.id.tv_make -> {
                // On failure validate already showed the tip, so nothing else happens.
                if (!validate(true)) {
                    return
                }
                // One dialog is kept and reused; its texts are set again each time since the robot
                // name changes with the digital.
                if (makeDialog == null) {
                    makeDialog = ConfirmDialog(this, MakeVideoDialogCallback(this), false)
                }
                makeDialog!!.title = getString(R.string.tv_tip)
                makeDialog!!.setMessage(getString(R.string.tv_make_digital_video_confirm, bean.digital.robotName))
                makeDialog!!.cancelText = getString(R.string.tv_cancel)
                makeDialog!!.confirmText = getString(R.string.tv_confirm)
                // Shown only when not already on screen, so a repeated tap does not show it twice.
                if (!makeDialog!!.isShowing) makeDialog!!.show()
            }
        }
    }

    fun post(runnable: Runnable) {
        // runOnUiThread runs the task at once when already on the main thread, so posts from
        // onCreate, onNewIntent or onClick run before the call returns; from other threads it is
        // queued.
        runOnUiThread(runnable)
    }

    fun loadingDialog(): LoadingDialog {
        if (loading == null) loading = LoadingDialog(this)
        return loading!!
    }

    // ---------------- 文案 ----------------

    fun isAudioMode() = "Y" == recordScriptBean?.script?.supportSound

    /**
     * Audio can play only for an audio script whose soundUrl is set, as setScript assigns it.
     */
    fun canPlayAudio() = isAudioMode() && !TextUtils.isEmpty(soundUrl)

    fun needsValidation() = !isAudioMode()

    /**
     * 制作前检查：有文案，文本模式下有发音人且发音人支持文案的语言。
     */
    fun validate(showTip: Boolean): Boolean {
        // Checks run in order and the first that fails picks the tip. No script gives
        // tv_script_content_empty; a text script with empty content gives the same. A text script
        // with content but no speaker, or a speaker failing isTtsValid, gives tv_tts_invalid. An
        // audio script passes whatever its content.
        val script = recordScriptBean?.script
        val tip = when {
            script == null || (!isAudioMode() && TextUtils.isEmpty(script.content)) -> R.string.tv_script_content_empty
            !isAudioMode() && ttsChild == null -> R.string.tv_tts_invalid
            !isAudioMode() && !isTtsValid() -> R.string.tv_tts_invalid
            else -> return true
        }
        if (showTip) MediaUtil.showToast(getString(tip))
        return false
    }

    fun queryScript(scriptId: Int) {
        // Ids of 0 or less are not fetched and no loading dialog appears.
        if (scriptId <= 0) {
            return
        }
        // The dialog is shown once; the response goes to UseDigitalHttpCallback.
        if (!loadingDialog().isShowing) loadingDialog().show()
        ApiClient.getInstance().get(
            "https://api.example/guiyu-prompter-manager/prompterInfo/getOne?id=$scriptId", UseDigitalHttpCallback(this)
        )
    }

    fun bindScript(script: ScriptHelper.Script?) {
        setScript(script)
    }

    /**
     * 更换文案；音频文案改用其音频，文本文案需要重新生成试听。
     */
    fun setScript(script: ScriptHelper.Script?) {
        val bean = recordScriptBean ?: return
        // Old audio is stopped and reset before the swap, so the previous script's sound does not
        // keep playing against the new one.
        pauseSound()
        resetSound()
        bean.script = script
        // Any earlier preview belonged to the old script, so it must be made again.
        generateStatue = GenerateStatue.NOT_GENERATE
        // Must follow the assignment to bean.script: isAudioMode reads the new script. A text
        // script or null leaves soundUrl null.
        soundUrl = if (isAudioMode()) script?.soundUrl else null
        audioEnumAdapter?.selectedType = -1
        audioEnumAdapter?.notifyDataSetChanged()
        // Any open list of audio items is closed, and the dub type selection was cleared above.
        findViewById<View>(R.id.layout_edit_audio_items).visibility = View.GONE
        refreshViews()
    }

    fun scriptFromUrl(url: String): ScriptHelper.Script {
        // supportSound "Y" makes isAudioMode true once this script is set, so the audio layout
        // replaces the text layout.
        val script = ScriptHelper.Script()
        script.title = getString(R.string.tv_sound_script_edit_title)
        script.soundUrl = url
        script.supportSound = "Y"
        return script
    }

    fun editText() {
        // With no script yet, a blank Script with id -1 is passed so the editor starts empty.
        val script = recordScriptBean?.script ?: ScriptHelper.Script().apply { id = -1L }
        // Audio scripts have no text to edit, so the tap is ignored.
        if ("Y" == script.supportSound) {
            return
        }
        pauseSound()
        editTextLauncher.launch(Intent(this, EditTextActivity::class.java).putExtra(EditTextActivity.mTagScript, script))
    }

    fun switchEditAudio(audioEnum: DigitalDetailEditAudioEnum) {
        audioEnumAdapter?.selectedType = audioEnum.type
        audioEnumAdapter?.notifyDataSetChanged()
        editAudioAdapter?.items?.clear()
        // AI_COMBINE lists the AI combine items; every other type lists the recording items.
        editAudioAdapter?.items?.addAll(
            if (audioEnum == DigitalDetailEditAudioEnum.AI_COMBINE) DigitalDetailEditAudioItemEnum.getAllAiCombineEnum()
            else DigitalDetailEditAudioItemEnum.getAllRecordEnum()
        )
        editAudioAdapter?.notifyDataSetChanged()
        findViewById<View>(R.id.layout_edit_audio_items).visibility = View.VISIBLE
    }

    fun clickEditAudioItem(item: DigitalDetailEditAudioItemEnum?) {
        // Without the manager no item does anything.
        val manager = makeDigitalVideoManager ?: return
        when (item) {
            DigitalDetailEditAudioItemEnum.CREATE_NEW_SCRIPT -> {
                // Clears first so the editor opens with a blank script, not the current one.
                setScript(null)
                editText()
            }
            DigitalDetailEditAudioItemEnum.CHOOSE_SCRIPT_COMBINE -> manager.openSelectScript(false, false)
            DigitalDetailEditAudioItemEnum.VIDEO_2_SCRIPT -> manager.openChooseVideo()
            DigitalDetailEditAudioItemEnum.LINK_2_SCRIPT -> manager.openExtractFromLink()
            DigitalDetailEditAudioItemEnum.RECORD_ONLINE -> manager.openRecordAudio()
            DigitalDetailEditAudioItemEnum.CHOOSE_SCRIPT_RECORD -> manager.openSelectScript(null, true)
            DigitalDetailEditAudioItemEnum.CHOOSE_UPLOAD_RECORD -> manager.openChooseAudio()
            null -> {}
        }
    }

    /**
     * 文案、配音和音频播放状态
     */
    fun refreshViews() {
        val script = recordScriptBean?.script
        val hasScript = script != null
        // Three cases: no script shows only rv_dub_content; a text script shows the text and
        // speaker layouts; an audio script shows only the audio layout.
        findViewById<View>(R.id.rv_dub_content).visibility = if (hasScript) View.GONE else View.VISIBLE
        findViewById<View>(R.id.layout_text_script).visibility = if (hasScript && !isAudioMode()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.layout_tts).visibility = if (hasScript && !isAudioMode()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.layout_audio_script).visibility = if (isAudioMode()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_text_script_content).text = script?.content ?: ""
        // Counts characters of the content; no script counts 0.
        findViewById<TextView>(R.id.tv_text_script_num).text =
            getString(R.string.tv_use_digital_make_video_text_count, script?.content?.length ?: 0)
        findViewById<TextView>(R.id.tv_voice_status).text = getString(
            when {
                // Generating wins over play state; playState 3 selects tv_tts_item_select, and any
                // other value the unselect text.
                generateStatue == GenerateStatue.GENERATING -> R.string.tv_tts_generating
                playState == 3 -> R.string.tv_tts_item_select
                else -> R.string.tv_tts_item_unselect
            }
        )
        if (isAudioMode()) {
            // soundDuration is in seconds and the bar in milliseconds: 12.5 s gives max 12500. A
            // missing or zero duration falls back to 100 so the bar still has a range.
            val max = ((script?.soundDuration ?: 0.0) * 1000).toInt()
            findViewById<SeekBar>(R.id.seek_bar_audio_script).max = if (max > 0) max else 100
            findViewById<TextView>(R.id.tv_audio_script_total_time).text =
                TimeUtils.formatDuration((script?.soundDuration ?: 0.0).toInt())
            Glide.with(SiScript.instance)
                .load(if (playState == 3) R.mipmap.iv_script_store_item_pause else R.mipmap.iv_script_store_item_play)
                .into(findViewById<ImageView>(R.id.img_audio_script_play_status))
        }
    }

    override fun refreshUi() {
        // Audio mode only, and skipped while the user drags the bar.
        if (isAudioMode() && !isSeekBarTracking) {
            val position = soundPlayer.currentPosition
            findViewById<SeekBar>(R.id.seek_bar_audio_script).progress = position
            // Position is in milliseconds; 65400 is shown as 65 seconds.
            findViewById<TextView>(R.id.tv_audio_script_current_time).text = TimeUtils.formatDuration(position / 1000)
        }
    }

    override fun pauseUi() {
        // Pausing flips the play icon and status text back.
        refreshViews()
    }

    override fun playSound() {
        super.playSound()
        refreshViews()
    }

    // ---------------- 配音 ----------------

    fun refreshDuoFenTts(bridge: JSONObject?) {
        // Both parsers run on the UI thread through post.
        post(app.digital.handler.TtsBeanRunnable(this, bridge))
    }

    fun refreshDuoFenTts2(bridge: JSONObject?) {
        post(app.digital.handler.TtsChildListRunnable(this, bridge))
    }

    fun updateTtsInfo() {
        val tts = ttsChild ?: return
        findViewById<TextView>(R.id.tv_tts_name).text = tts.ttsName
        Glide.with(SiScript.instance).load(tts.ttsCover).into(findViewById<ImageView>(R.id.img_tts_head))
        // Stores the chosen speaker's id under tts_select_id each time the speaker is shown.
        SiScript.getPreferences().edit().putInt("tts_select_id", tts.id).apply()
    }

    /**
     * 英文发音人不支持中文文案
     */
    fun isTtsValid(): Boolean {
        // No speaker fails; no script or no content passes.
        val tts = ttsChild ?: return false
        val content = recordScriptBean?.script?.content ?: return true
        // Only speakers whose backup1 is en, in any case, are checked further; all others pass.
        if ("en" != tts.backup1?.lowercase()) {
            return true
        }
        // Fails on any Han character: "Hello 你好" with an en speaker is invalid, "Hello" is valid.
        return content.none { Character.UnicodeScript.of(it.code) == Character.UnicodeScript.HAN }
    }

    fun onTtsListEmpty() {
        MediaUtil.showToast(getString(R.string.tv_tts_invalid))
    }

    fun onTTSMarketResult(result: ActivityResult) {
        val tts = result.data?.getSerializableExtra("INTENT_KEY_TTS") as DuofenTtsChildBean?
        if (result.resultCode != RESULT_OK || tts == null) {
            return
        }
        ttsChild = tts
        // The old preview was made with the old voice, so status and sound are reset.
        generateStatue = GenerateStatue.NOT_GENERATE
        resetSound()
        updateTtsInfo()
        // An unsuitable speaker is still kept; the user is only warned, and validate blocks making
        // later.
        if (!isTtsValid()) MediaUtil.showToast(getString(R.string.tv_tts_invalid))
    }

    // ---------------- 时长 ----------------

    fun refreshDigitalTime(restTimeBean: RestTimeBean?, accountBean: AccountBean?) {
        // Either part may be null and only the labels for the given part change. Durations are cut
        // to whole numbers before formatting.
        if (restTimeBean != null) {
            findViewById<TextView>(R.id.tv_total_time).text = TimeUtils.formatDuration(restTimeBean.totalDuration.toInt())
            findViewById<TextView>(R.id.tv_general_time).text = TimeUtils.formatDuration(restTimeBean.publicDuration.toInt())
            findViewById<TextView>(R.id.tv_exclusive_time).text = TimeUtils.formatDuration(restTimeBean.privateDuration.toInt())
        }
        if (accountBean != null) {
            findViewById<TextView>(R.id.tv_diamond_value).text = accountBean.currency
        }
    }

    fun runAfterRestTime(runnable: Runnable?) {
        // Runs the task at once on the calling thread; a null task does nothing.
        runnable?.run()
    }

    /**
     * 时长不足：购买时长，成功后刷新剩余时长再继续
     */
    fun runRecordTask(runnable: Runnable?) {
        val bean = recordScriptBean ?: return
        // The manager and its listener are made on the first call only; the listener's fallback
        // bean is the one from that call.
        if (buyDigitalTimeManager == null) {
            buyDigitalTimeManager = BuyDigitalTimeManager(this, findViewById(R.id.tv_title), BuyDigitalTimeManager.Scene.SELECT_DIGITAL,
                object : BuyDigitalTimeManager.OnBuyDigitalTimeListener {
                    override fun onBuySuccess(args: Array<out Any>?) {
                        // Position 0 should hold the record bean and position 1 the task, matching
                        // extras below; a wrong type falls back to bean or to no task.
                        mUseDigitalMakeVideoManager?.fetchRestTime(args?.getOrNull(0) as? RecordScriptBean ?: bean, args?.getOrNull(1) as? Runnable)
                    }

                    override fun onRecharge(args: Array<out Any>?) {
                        // Opened without the extra the rest-time click passes.
                        rechargeLauncher.launch(Intent(this@UseDigitalMakeVideoActivity, RechargeActivity::class.java))
                    }
                })
        }
        // Refreshed on every call so a purchase continues with this call's bean and task, not the
        // first call's.
        buyDigitalTimeManager!!.extras = arrayOf(bean, runnable)
        buyDigitalTimeManager!!.show(bean.digital)
    }

    // ---------------- 制作 ----------------

    /**
     * 音频文案直接提交合成；文本文案先预估时长，确认后提交。
     */
    fun make() {
        val bean = recordScriptBean ?: return
        // The current title, possibly renamed, becomes the video name.
        bean.mVideoName = titleName
        if (isAudioMode()) {
            // An audio script is uploaded directly with ReturnToMainTask; a text script first goes
            // to estimate.
            torreVioUtil?.uploadRecord(bean, ReturnToMainTask(this))
        } else {
            resultDispatcher?.estimate(bean)
        }
    }

    // ---------------- 场景和背景 ----------------

    /**
     * 按当前数字人重建场景页；keepPage 保留当前页
     */
    fun refreshScene(keepPage: Boolean) {
        val digital = recordScriptBean?.digital ?: return
        // Without keepPage the pager goes back to page 0.
        val current = if (keepPage) findViewById<ViewPager2>(R.id.vp_media).currentItem else 0
        scenes.clear()
        // Null entries are skipped, so index counts only real scenes.
        digital.sceneList?.filterNotNull()?.forEachIndexed { index, scene ->
            scenes.add(DigitalDetailSceneBean().apply {
                // A sample picture or sample video is preferred; the cover or example url is used
                // only when the sample is empty.
                frontUrl = if (!TextUtils.isEmpty(scene.samplePictureUrl)) scene.samplePictureUrl else scene.coverUrl
                videoUrl = if (!TextUtils.isEmpty(scene.sampleVideo)) scene.sampleVideo else scene.exampleUrl
                isGreenBg = scene.sceneType == 0
                isMoreScene = digital.sceneList.size > 1
                proportion = scene.proportion
                videoCoverUrl = scene.videoCoverUrl
                sceneCode = scene.sceneCode
                id = scene.id
                this.index = index
            })
        }
        pointAdapter?.scenes?.clear()
        pointAdapter?.scenes?.addAll(scenes)
        pointAdapter?.notifyDataSetChanged()
        mediaAdapter?.notifyDataSetChanged()
        if (scenes.isNotEmpty()) {
            // The old page is clamped to the new list: page 4 with 3 scenes becomes 2, shown as
            // 3/3. With no scenes, the record's scene is left unchanged.
            val position = current.coerceAtMost(scenes.size - 1)
            recordScriptBean?.scene = scenes[position]
            findViewById<ViewPager2>(R.id.vp_media).setCurrentItem(position, false)
            // The background button appears only for green-screen scenes, sceneType 0.
            findViewById<View>(R.id.layout_change_bg_btn).visibility = if (scenes[position].isGreenBg) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_index).text = "${position + 1}/${scenes.size}"
            // The counter is hidden when there is at most one scene.
            findViewById<TextView>(R.id.tv_index).visibility = if (scenes.size <= 1) View.GONE else View.VISIBLE
        }
        // Only an applied change replays the media; the initial build and a switch of digital do
        // not.
        if (keepPage) refreshMedia(true)
    }

    /**
     * 当前场景页重新显示背景和视频
     */
    fun refreshMedia(autoPlay: Boolean) {
        val position = findViewById<ViewPager2>(R.id.vp_media).currentItem
        // FragmentStateAdapter tags fragments "f" plus their item id, so the packed id from
        // getItemId must be used: digital 7 at page 0 gives "f30064771072". A page not yet created
        // yields no fragment and nothing happens.
        val fragment = supportFragmentManager.findFragmentByTag("f" + (mediaAdapter?.getItemId(position) ?: position))
        (fragment as? DigitalDetailMediaFragment)?.notifyMedia(greenScene, 0L, autoPlay)
    }

    fun initBgVp() {
        val vpBg = findViewById<ViewPager2>(R.id.vp_bg)
        if (vpBg.adapter == null) {
            // Swiping is off, so the page changes only through the rg_from tabs.
            vpBg.isUserInputEnabled = false
            vpBg.adapter = SceneFragmentAdapter(this, supportFragmentManager, lifecycle)
            // Checking the store tab on first build fires the tab listener so a first page is
            // chosen.
            findViewById<RadioButton>(R.id.rb_from_store).isChecked = true
        }
    }

    fun getCheckedGreenScene(): GreenScene? = greenScene

    fun updateMediaVpScrollMode(isEnabled: Boolean) {
        findViewById<ViewPager2>(R.id.vp_media).isUserInputEnabled = isEnabled
    }

    fun fullScreen(url: String?, position: Long?, isPlaying: Boolean?) {
        // Audio is paused so it does not overlap the full-screen video; a missing position or
        // state falls back to 0 and not playing.
        pauseSound()
        val intent = Intent(this, VideoPlayerActivity::class.java)
        intent.putExtra("path", url)
        intent.putExtra("INTENT_KEY_VIDEO_POSITION", position ?: 0L)
        intent.putExtra("INTENT_KEY_VIDEO_PLAYING", isPlaying ?: false)
        startActivity(intent)
    }

    // ---------------- 切换数字人 ----------------

    val checkedDigitalId: Int
        get() = recordScriptBean?.digital?.id ?: -1

    /**
     * 选中数字人后显示它的场景供确认
     */
    fun onPreChangeScene(digital: DigitalBean) {
        // The list gives way to part 2, which shows the chosen digital's name and scenes.
        findViewById<View>(R.id.layout_change_digital1).visibility = View.GONE
        findViewById<View>(R.id.layout_change_digital2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_change_scene_name).text = digital.robotName
        // The digital is switched right away; the apply button later only hides the panel and
        // rebuilds with the current page.
        onChangedDigital(digital)
    }

    /**
     * 换成另一个数字人：场景、背景和剩余时长都跟着换
     */
    fun onChangedDigital(bean: DigitalBean?) {
        val record = recordScriptBean ?: return
        // A null or already current digital changes nothing, so picking the same one again keeps
        // its scene and background.
        if (bean == null || record.digital?.id == bean.id) {
            return
        }
        pauseSound()
        record.digital = bean
        // The old scene and background belong to the old digital, so both are cleared before the
        // rebuild.
        record.scene = null
        greenScene = null
        titleName = bean.robotName
        findViewById<TextView>(R.id.tv_title).text = titleName
        refreshScene(false)
        mUseDigitalMakeVideoManager?.fetchRestTime(record, null)
        // Saves the id under last_used_digital_id on every switch.
        MediaUtil.putIntPref("last_used_digital_id", bean.id)
    }
}
