/*
 * Responds to taps on list rows, each of which holds a digital video bean, a capture bean, or
 * both. Item taps show the failure reason dialog, and option taps open preview or result screens
 * or show a status toast. Cancel taps open the cancel-task dialog for queued videos or an action
 * menu. The fragment's dialogs are created once, kept on the fragment and reused, being dismissed
 * and refilled before each show.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.video.DigitalAndCaptureVideoBean
import ai.cyvato.si_script.bean.video.PersonalVideoEnum
import ai.cyvato.si_script.ui.activity.card.CardPreviewActivity
import ai.cyvato.si_script.ui.activity.card.VideoMakeSuccessActivity
import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import android.content.Intent
import app.torrevio.ui.DigitalVideoAdapter
import app.media.MediaUtil
import app.ui.dialog.ActionListDialog
import app.ui.dialog.ConfirmDialog

/**
 * Handles clicks on the items of the digital and capture video list.
 */
class VideoItemActionListener(
    private val fragment: DigitalAndCaptureVideoFragment
) : DigitalVideoAdapter.OnItemActionListener {
    override fun onItemClick(position: Int, bean: DigitalAndCaptureVideoBean) {
        // Any row with a digital video opens this dialog, whatever its status, and the reason may
        // be null.
        val pb = bean.digitalVideoBean
        if (pb != null) {
            val failReason = pb.reason
            if (fragment.notifyDialog == null) {
                fragment.notifyDialog = ConfirmDialog(fragment.mContext, null, true)
            }
            // The dialog is refilled on every tap, so a reused one shows this row's reason with a
            // single button and no cancel.
            fragment.notifyDialog?.dismiss()
            fragment.notifyDialog?.apply {
                title = fragment.getString(R.string.tv_personal_video_error_tip)
                message = failReason
                args = null
                confirmText = fragment.getString(R.string.tv_i_see)
                singleButton = true
                setCancelVisible(false)
            }
            if (fragment.notifyDialog?.isShowing != true) {
                fragment.notifyDialog?.show()
            }
        }
    }

    override fun onOptionClick(position: Int, bean: DigitalAndCaptureVideoBean) {
        // The capture and digital branches are independent, so a row holding both beans starts the
        // card preview and then also handles the digital status.
        val pb = bean.captureBean
        if (pb != null) {
            val captureVideoInfo = pb
            val videoCardIntent = Intent(fragment.mContext, CardPreviewActivity::class.java)
            //自动合成
            videoCardIntent.putExtra("INTENT_DIGITAL_CARD_BEAN", captureVideoInfo)
            fragment.startActivity(videoCardIntent)
        }

        val digitalVideo = bean.digitalVideoBean
        if (digitalVideo != null) {
            val bean = digitalVideo
            // Branches are keyed on the position of the status in PersonalVideoEnum.
            when (bean.mStatus?.ordinal) {
                // Ordinals 1 to 3 and 7 only show the toast text stored on that enum entry.
                1, 2, 3 -> {
                    MediaUtil.showToast(fragment.getString(bean.mStatus.mToast))
                }

                4 -> {
                    val videoCardIntent = Intent(fragment.mContext, VideoMakeSuccessActivity::class.java)
                    videoCardIntent.putExtra("INTENT_DIGITAL_CARD_BEAN", bean)
                    fragment.startActivity(videoCardIntent)
                }

                7 -> {
                    MediaUtil.showToast(fragment.getString(bean.mStatus.mToast))
                }

                else -> {}
            }
        }
    }

    override fun onCancelClick(position: Int, bean: DigitalAndCaptureVideoBean) {
        val data = bean.digitalVideoBean
        // A queued digital video goes straight to the cancel dialog and returns, so no menu is
        // built for that row even if it also holds a capture bean.
        if (data != null && PersonalVideoEnum.QUEUING == data.mStatus) {
            fragment.showCancelDialog(data)
            return
        } else {
            val captureX = bean.captureBean
            if (captureX != null) {
                // The capture menu is built once with four fixed options and
                // AutoSaveActionHandler; each tap only swaps its extras to the tapped capture
                // bean.
                if (fragment.loadingDialog == null) {
                    val options = arrayListOf(
                        fragment.getString(R.string.tv_quick_share_video),
                        fragment.getString(R.string.tv_rename),
                        fragment.getString(R.string.tv_delete),
                        fragment.getString(R.string.tv_cancel)
                    )
                    fragment.loadingDialog = ActionListDialog(
                        fragment.mContext, options,
                        AutoSaveActionHandler(fragment)
                    )
                }
                fragment.loadingDialog?.dismiss()
                fragment.loadingDialog?.extras = arrayOf<Any>(captureX)
                fragment.loadingDialog?.show()
            }

            val data = bean.digitalVideoBean
            if (data != null) {//个人视频删除菜单
                if (PersonalVideoEnum.QUEUING == data.mStatus) {
                    fragment.showCancelDialog(data)
                } else {
                    // A fresh list is built on every tap and assigned to the menu below, so the
                    // options match this video's channel and status.
                    val _array = arrayListOf(
                        fragment.getString(R.string.tv_draft_delete),
                        fragment.getString(R.string.tv_draft_cancel)
                    )
                    if (fragment.menuDialog == null) {
                        fragment.menuDialog = ActionListDialog(fragment.mContext, _array,
                            PersonalVideoActionHandler(_array, fragment))
                    }

                    /**只有PC端个人视频才添加跳转PC端编辑入口**/
                    if ("PC" == data.channel) {
                        // Each insert goes to index 0, so later inserts end up first. For a
                        // successful PC video the order is share, save to album, rename, PC edit,
                        // delete, cancel.
                        _array.add(
                            0, fragment.getString(R.string.tv_goto_pc_edit)
                        )
                    }

                    /**只有状态成功才可以保存到相册，只有状态成功才可以重命名**/
                    if (PersonalVideoEnum.SUCCESS == data.mStatus) {
                        _array.add(0, fragment.getString(R.string.tv_rename))
                        _array.add(0, fragment.getString(R.string.tv_save_to_album))
                    }
                    /**只有状态成功才可以分享**/
                    if (PersonalVideoEnum.SUCCESS == data.mStatus) {
                        _array.add(0, fragment.getString(R.string.tv_quick_share_video))
                    }
                    fragment.menuDialog?.dismiss()
                    fragment.menuDialog?.options = _array
                    fragment.menuDialog?.extras = arrayOf<Any>(data)
                    if (fragment.menuDialog?.isShowing == false) {
                        fragment.menuDialog?.show()
                    }
                }
            }
        }
    }

}
