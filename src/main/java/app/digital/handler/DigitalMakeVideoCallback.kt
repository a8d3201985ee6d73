/*
 * Turns digital-video events from DigitalVideoEvents into dialogs and toasts on
 * UseDigitalMakeVideoActivity, and passes TTS refreshes straight on to the activity. The dialog
 * methods work on the activity's mUseDigitalMakeVideoManager and do nothing when it is null. Each
 * dialog is kept in a field on that manager, and its texts are set again on every call. A dialog
 * is shown only when it is not already showing. Confirm and cancel handling belongs to the
 * listener objects passed in when each dialog is built.
 */
package app.digital.handler

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.callback.DigitalRecordCallback
import app.callback.DigitalVideoEvents
import app.callback.GotoMainListener
import app.callback.ScriptSelectionListener
import app.callback.TtsConfirmAction
import app.media.MediaUtil
import app.login.util.TimeUtils
import app.ui.dialog.ConfirmDialog
import com.alibaba.fastjson.JSONObject

/**
 * 数字人制作视频事件监听
 */
class DigitalMakeVideoCallback(val activity: UseDigitalMakeVideoActivity) : DigitalVideoEvents.Listener {

    /**
     * 显示录音话术提交成功的弹框
     */
    override fun showRecordScriptSuccess(jsonResult: JSONObject?) {
        // tipDialog is created only on the first call, with a GotoMainListener bound to the
        // manager, and is reused after that.
        activity.mUseDigitalMakeVideoManager?.apply {
            if (tipDialog == null)
                tipDialog = ConfirmDialog(
                    context,
                    GotoMainListener(this),
                    false
                )
            tipDialog?.let { dialog ->
                dialog.title = context.getString(R.string.tv_record_audio_script_success)
                dialog.setMessage(context.getString(R.string.tv_sound_script_upload_success))
                dialog.confirmText = context.getString(R.string.tv_i_see)
                dialog.singleButton = true
            }
            // The check on isShowing != true stops a dialog that is already visible from being
            // shown a second time when the event repeats.
            if (tipDialog?.isShowing != true)
                tipDialog?.show()
        }
    }

    /**
     * 刷新多粉 tts
     */
    override fun refreshDuoFenTts(bridge: JSONObject?) {
        activity.refreshDuoFenTts(bridge)
    }

    /**
     * 刷新多粉 tts
     */
    override fun refreshDuoFenTts2(bridge: JSONObject?) {
        activity.refreshDuoFenTts2(bridge)
    }

    /**
     * Returns silently unless both recordScriptBean and its digital are present.
     */
    override fun showDigitalOverdue() {
        activity.mUseDigitalMakeVideoManager?.apply {
            val bean = activity.recordScriptBean ?: return
            if (bean.digital == null) {
                return
            }
            // Unlike the other dialogs, noticeDialog is built again on every call, so
            // DigitalRecordCallback always receives the current bean.
            noticeDialog = ConfirmDialog(
                context,
                DigitalRecordCallback(this, bean),
                false
            )
            // When there is no robot name, this is an empty string, and the yellow span then
            // covers only the first 2 characters.
            val robotName = bean.digital?.robotName ?: ""
            val message = context.getString(R.string.tv_digital_is_overdue_tip, robotName)
            val messageSpan = SpannableStringBuilder(message).apply {
                val whiteSpan = ForegroundColorSpan(context.resources.getColor(R.color.color_ccffffff))
                val yellowSpan = ForegroundColorSpan(context.resources.getColor(R.color.color_e4bf62))
                // The white span covers the whole message, and the yellow span added after it
                // covers [0, robotName.length + 2); for example, the name "Ann" gives [0, 5).
                setSpan(whiteSpan, 0, message.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // 从开头到名称长度加 2 的位置标为黄色
                setSpan(yellowSpan, 0, robotName.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            noticeDialog?.let { dialog ->
                dialog.title = context.getString(R.string.tv_tip)
                dialog.message = messageSpan
                dialog.cancelText = context.getString(R.string.tv_new_user_refuse)
                // A robotType of 3 picks the renew text; any other value, including null, picks
                // the contact-service text.
                dialog.confirmText = context.getString(
                    if (bean.digital?.robotType == 3) R.string.tv_digital_overdue_go_to_renew else R.string.tv_digital_overdue_contact_service
                )
            }
            if (noticeDialog?.isShowing != true)
                noticeDialog?.show()
        }
    }

    /**
     * 显示错误信息提示
     */
    override fun showErrorToast(msg: String) {
        // The toast is run through activity.post instead of being shown in place.
        activity.post {
            MediaUtil.showToast(msg)
        }
    }

    /**
     * 展示提交tts的时长提示
     */
    override fun showSubmitTtsTip(jsonResult: JSONObject?) {
        // These activity values are read before the dialogs are built so that they can be passed
        // to the dialog actions. Nothing is shown when jsonResult is null.
        activity.mUseDigitalMakeVideoManager?.apply {
            val childBean = activity.ttsChild
            val events = activity.resultDispatcher
            val record = activity.recordScriptBean
            val scene = activity.greenScene
            if (jsonResult != null) {
                // fastjson's getIntValue returns 0 for a missing key, so a missing exceedDuration
                // falls into the submit branch.
                val exceedDuration = jsonResult.getIntValue("exceedDuration")
                val targetTime = jsonResult.getIntValue("remainDuration")
                val wantTime = jsonResult.getIntValue("estimateDuration")
                val time1 = TimeUtils.formatDuration(targetTime)
                val time2 = TimeUtils.formatDuration(wantTime)
                // With exceed > 0, the placeholders get remain and then estimate; with exceed ≤ 0,
                // they get estimate and then remain. For example, exceed 0 gives the submit tip
                // with estimate first, and exceed -10 gives the error string with estimate first.
                val tip = context.getString(
                    if (exceedDuration >= 0) R.string.tv_tts_record_submit_tip
                    else R.string.tv_tts_record_submit_error,
                    if (exceedDuration > 0) time1 else time2,
                    if (exceedDuration > 0) time2 else time1,
                )
                val span =
                    SpannableStringBuilder(tip).apply {
                        val color = -0x2ba3
                        val cs = ForegroundColorSpan(color)
                        val cs2 = ForegroundColorSpan(color)
                        // time1 is coloured at its first occurrence and time2 at its last
                        // occurrence, and both use the same colour value.
                        setSpan(cs, tip.indexOf(time1), tip.indexOf(time1) + time1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(cs2, tip.lastIndexOf(time2), tip.lastIndexOf(time2) + time2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                // A non-negative exceedDuration leads to the confirm dialog; a negative one leads
                // to the buy dialog.
                if (exceedDuration >= 0) {
                    if (purchaseDialog == null)
                        // This dialog is built only once, so TtsConfirmAction keeps the childBean,
                        // events, record and scene from the first call. Later calls only replace
                        // the texts.
                        purchaseDialog = ConfirmDialog(
                            context,
                            TtsConfirmAction(this, childBean, events, record, scene),
                            true
                        )
                    purchaseDialog?.let { dialog ->
                        dialog.title = context.getString(R.string.tv_tip)
                        dialog.message = span
                        dialog.cancelText = context.getString(R.string.tv_cancel)
                        dialog.confirmText = context.getString(R.string.tv_confirm)
                        dialog.singleButton = true
                        dialog.tipText = context.getString(R.string.tv_make_video_by_tts_tip)
                    }
                    if (purchaseDialog?.isShowing != true)
                        purchaseDialog?.show()
                } else {
                    // 剩余时长不足，要去购买
                    if (buyDialog == null)
                        // This dialog is built once in the same way, so ScriptSelectionListener
                        // keeps the values it was given on the first call.
                        buyDialog = ConfirmDialog(
                            context,
                            ScriptSelectionListener(this, childBean, events, record, scene),
                            false
                        )
                    buyDialog?.let { dialog ->
                        dialog.title = context.getString(R.string.title_insufficient_surplus_market)
                        dialog.message = span
                        dialog.cancelText = context.getString(R.string.tv_cancel)
                        dialog.confirmText = context.getString(R.string.tv_buy_now)
                        dialog.tipText = context.getString(R.string.tv_make_video_by_tts_tip)
                    }
                    if (buyDialog?.isShowing != true)
                        buyDialog?.show()
                }
            }
        }
    }
}
