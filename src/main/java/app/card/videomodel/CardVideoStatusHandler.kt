/*
 * Responds to taps on a user's card videos for VideoModelFragment2: it requests paging when the
 * last row binds, reacts to the more button according to the video's status, and opens an options
 * dialog for each status. The host fragment supplies the paging state, the context and
 * videoHelper. Dialogs are stored as fields on videoHelper and reused, and their option list and
 * the tapped video are reset before each show. Status taps branch on the enum ordinal, so
 * reordering PriteRixVideoStatusEnum changes which menu appears.
 */
package app.card.videomodel

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.bean.card.PriteRixVideoStatusEnum
import ai.cyvato.si_script.manager.EditOptionListener
import ai.cyvato.si_script.manager.FailOptionListener
import ai.cyvato.si_script.manager.SuccessOptionListener
import ai.cyvato.si_script.ui.activity.card.VideoMakeSuccessActivity
import android.content.Intent
import app.callback.CancelOpusListener
import app.priterix.ui.VideoAdapter.VideoAdapterListener
import app.ui.dialog.ActionListDialog
import app.ui.dialog.ConfirmDialog
import app.media.MediaUtil as ToastUtil

class CardVideoStatusHandler(private val host: VideoModelFragment2) : VideoAdapterListener {

    /**
     * Asks the host for the next page only when it has not flagged the end of data and already
     * holds at least one full page. With pageSize 20 and 12 loaded videos, nothing is requested.
     */
    override fun onLastItemBound(position: Int) {
        val fragment = host
        if (!fragment.noMoreData && fragment.videoList.size >= fragment.pageSize) {
            fragment.loadVideos(position)
        }
    }

    /**
     * A video with a null status is ignored, and statuses with no branch below fall into the empty
     * else and do nothing.
     */
    override fun onVideoMoreClick(cardVideo: PriteRixVideoBean) {
        cardVideo.mStatus?.let { status ->
            when (status) {
                PriteRixVideoStatusEnum.QUEUING -> ToastUtil.showToast(host.getString(R.string.tv_personal_video_queuing_tip))
                PriteRixVideoStatusEnum.COMMIT_ING -> ToastUtil.showToast(host.getString(R.string.tv_personal_video_commiting_tip))
                PriteRixVideoStatusEnum.MAKING -> ToastUtil.showToast(host.getString(R.string.tv_personal_video_creating_tip))
                PriteRixVideoStatusEnum.SUCCESS -> {
                    val intent = Intent(host.mContext, VideoMakeSuccessActivity::class.java)
                    // The whole bean goes to the success screen under this key, so the bean type
                    // must be storable as an Intent extra.
                    intent.putExtra("INTENT_DIGITAL_CARD_BEAN", cardVideo)
                    host.startActivity(intent)
                }
                PriteRixVideoStatusEnum.MAKE_FAIL -> {
                    val helper = host.videoHelper
                    // Without a videoHelper, no error dialog is shown.
                    helper?.let {
                        // The error dialog is built once and kept on the helper. Later failures
                        // reuse it after dismissing it and setting its title, message and button
                        // text again.
                        if (it.errorDialog == null) {
                            it.errorDialog = ConfirmDialog(it.context, null, true)
                        }
                        it.errorDialog?.dismiss()
                        it.errorDialog?.apply {
                            title = it.context.getString(R.string.tv_personal_video_error_tip)
                            setMessage(it.context.getString(R.string.tv_default_video_model_make_fail_reason))
                            confirmText = it.context.getString(R.string.tv_i_see)
                            setCanceledOnTouchOutside(false)
                        }
                        if (it.errorDialog != null && !it.errorDialog!!.isShowing()) {
                            it.errorDialog?.show()
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onStatusClick(status: PriteRixVideoStatusEnum, cardVideo: PriteRixVideoBean) {
        // Every status menu below needs the helper's context and dialog fields, so the tap does
        // nothing while the helper is absent.
        val helper = host.videoHelper ?: return
        // Branches follow the declaration order of PriteRixVideoStatusEnum
        when (status.ordinal) {
            // Ordinal 0 gives three entries: go to edit (or go to PC edit for videos where
            // fromPc() is true), then delete and cancel. The edit entry is inserted at index 0 so
            // it comes first. Ordinals 2 and 3, and any beyond 5, match no branch and show
            // nothing.
            0 -> {
                if (helper.confirmDialog == null) {
                    helper.confirmDialog = ActionListDialog(helper.context, ArrayList(), EditOptionListener(helper))
                }
                val list = arrayListOf(
                    helper.context.getString(R.string.tv_delete),
                    helper.context.getString(R.string.tv_cancel)
                )
                if (!cardVideo.fromPc()) {
                    list.add(0, helper.context.getString(R.string.tv_go_to_edit))
                } else {
                    list.add(0, helper.context.getString(R.string.tv_goto_pc_edit))
                }
                val editDialog = helper.confirmDialog
                editDialog?.options = list
                // extras is replaced on every show, so the reused dialog carries the video just
                // tapped rather than the one it was first shown for.
                editDialog?.extras = arrayOf<Any>(cardVideo)
                editDialog?.show()
            }
            // Ordinal 1: unlike the other branches, this builds a new confirm dialog on every tap
            // and replaces helper.makeVideoDialog. The dialog's listener is bound to this video
            // when the dialog is constructed.
            1 -> {
                val cancelDialog = ConfirmDialog(helper.context, CancelOpusListener(helper, cardVideo), false)
                helper.makeVideoDialog = cancelDialog
                cancelDialog.title = helper.context.getString(R.string.tv_recording_back_title)
                cancelDialog.setMessage(helper.context.getString(R.string.tv_card_cancel_make_tip))
                cancelDialog.cancelText = helper.context.getString(R.string.tv_fail_train_cancel)
                cancelDialog.confirmText = helper.context.getString(R.string.tv_confirm)
                helper.makeVideoDialog?.show()
            }
            // Ordinal 4 gives six entries: quick share, change face save, rename, copy and create
            // (go to PC edit for PC videos), delete, cancel. Here the PC-dependent entry is
            // appended in fourth place rather than inserted at the front.
            4 -> {
                if (helper.tipDialog == null) {
                    helper.tipDialog = ActionListDialog(helper.context, ArrayList(), SuccessOptionListener(helper))
                }
                val list = arrayListOf(
                    helper.context.getString(R.string.tv_quick_share_video),
                    helper.context.getString(R.string.tv_change_face_save),
                    helper.context.getString(R.string.tv_rename)
                )
                if (!cardVideo.fromPc()) {
                    list.add(helper.context.getString(R.string.tv_copy_and_create))
                } else {
                    list.add(helper.context.getString(R.string.tv_goto_pc_edit))
                }
                list.add(helper.context.getString(R.string.tv_delete))
                list.add(helper.context.getString(R.string.tv_cancel))
                val successOptDialog = helper.tipDialog
                successOptDialog?.options = list
                successOptDialog?.extras = arrayOf<Any>(cardVideo)
                successOptDialog?.show()
            }
            // Ordinal 5 gives four entries: edit again (or go to PC edit) first, then retry,
            // delete and cancel.
            5 -> {
                if (helper.pendingDialog == null) {
                    helper.pendingDialog = ActionListDialog(helper.context, ArrayList(), FailOptionListener(helper))
                }
                val list = arrayListOf(
                    helper.context.getString(R.string.tv_card_retry_commit),
                    helper.context.getString(R.string.tv_delete),
                    helper.context.getString(R.string.tv_cancel)
                )
                if (!cardVideo.fromPc()) {
                    list.add(0, helper.context.getString(R.string.tv_edit_again))
                } else {
                    list.add(0, helper.context.getString(R.string.tv_goto_pc_edit))
                }
                val failOptDialog = helper.pendingDialog
                failOptDialog?.options = list
                failOptDialog?.extras = arrayOf<Any>(cardVideo)
                failOptDialog?.show()
            }
        }
    }
}
