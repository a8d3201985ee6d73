/*
 * Turns video card adapter events into actions on MyCardVideoFragment and its presenter. These
 * actions load the next page, open the preview screen, pass selections up and show a menu that
 * depends on the video's status. The menus for statuses 4, 5 and 0 are ActionListDialog instances
 * that are created once per presenter and then reused, with their options and extras replaced on
 * every click. Status 1 builds a new ConfirmDialog each time. Each menu gets the clicked video as
 * its only extra.
 */
package app.card.market

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.bean.card.PriteRixVideoStatusEnum
import ai.cyvato.si_script.manager.EditOptListener
import ai.cyvato.si_script.manager.FailOptListener
import ai.cyvato.si_script.manager.SuccessOptListener
import ai.cyvato.si_script.ui.activity.card.CardPreviewActivity
import android.content.Intent
import app.callback.CancelVideoListener
import app.card.adapter.VideoCardAdapter
import app.ui.dialog.ActionListDialog
import app.ui.dialog.ConfirmDialog

/**
 * 数字人视频回调监听
 */
class CardVideoActionListener(private val host: MyCardVideoFragment) :
    VideoCardAdapter.VideoCardListener {

    /**
     * Skips paging once the host reports no more data or holds fewer videos than one page. For
     * example, with pageSize 20 and 12 videos, nothing is loaded.
     */
    override fun onReachEnd(position: Int) {
        if (host.noMoreData || host.videoList.size < host.pageSize) {
            return
        }
        // 加载更多数据
        host.loadMore(position)
    }

    /**
     * Opens the preview only for videos whose status ordinal is 4. A null status or any other
     * status does nothing.
     */
    override fun onVideoSelected(cardVideo: PriteRixVideoBean) {
        if (cardVideo.mStatus?.ordinal == 4) {
            val intent = Intent(host.mContext, CardPreviewActivity::class.java)
            // The whole video bean goes into the intent under INTENT_DIGITAL_CARD_BEAN.
            intent.putExtra("INTENT_DIGITAL_CARD_BEAN", cardVideo)
            host.startActivity(intent)
        }
    }

    override fun onStatusClick(
        status: PriteRixVideoStatusEnum,
        cardVideo: PriteRixVideoBean,
    ) {
        // Does nothing when the host has no presenter.
        host.presenter?.let { presenter ->
            // 按状态序号弹出对应的操作菜单
            when (status.ordinal) {
                4 -> {

                    // Created once with an empty list and SuccessOptListener, then reused on later
                    // clicks.
                    if (presenter.videoCallback == null) {
                        presenter.videoCallback = ActionListDialog(
                            presenter.context, ArrayList(),
                            SuccessOptListener(presenter)
                        )
                    }
                    val items = arrayListOf(
                        presenter.context.getString(R.string.tv_quick_share_video),
                        presenter.context.getString(R.string.tv_change_face_save),
                        presenter.context.getString(R.string.tv_rename)
                    )

                    // The fourth entry depends on fromPc, giving six entries in order: share, face
                    // save, rename, copy-and-create or PC edit, delete, cancel.
                    if (!cardVideo.fromPc()) {
                        items.add(
                            presenter.context.getString(R.string.tv_copy_and_create)
                        )
                    } else {
                        items.add(
                            presenter.context.getString(R.string.tv_goto_pc_edit)
                        )
                    }
                    // Delete and cancel always close this menu.
                    items.add(presenter.context.getString(R.string.tv_delete))
                    items.add(presenter.context.getString(R.string.tv_cancel))
                    // Options and extras are set again before show, so the reused dialog shows
                    // this video's menu.
                    presenter.videoCallback?.options = items
                    presenter.videoCallback?.extras = arrayOf(cardVideo)
                    presenter.videoCallback?.show()
                }
                5 -> {
                    // Uses FailOptListener and is kept in presenter.batchCallback, separate from
                    // the other menus.
                    if (presenter.batchCallback == null) {
                        presenter.batchCallback = ActionListDialog(
                            presenter.context, ArrayList(),
                            FailOptListener(presenter)
                        )
                    }
                    val items = arrayListOf(
                        presenter.context.getString(R.string.tv_card_retry_commit),
                        presenter.context.getString(R.string.tv_delete),
                        presenter.context.getString(R.string.tv_cancel)
                    )
                    // Inserting at index 0 puts the edit-again or PC edit entry first, giving four
                    // entries.
                    if (!cardVideo.fromPc()) {
                        items.add(
                            0,
                            presenter.context.getString(R.string.tv_edit_again)
                        )
                    } else {
                        items.add(
                            0,
                            presenter.context.getString(R.string.tv_goto_pc_edit)
                        )
                    }
                    presenter.batchCallback?.options = items
                    presenter.batchCallback?.extras = arrayOf(cardVideo)
                    presenter.batchCallback?.show()
                }

                1 -> {
                    // Unlike the menus, a new dialog is built on each click and replaces any
                    // earlier presenter.confirmDialog. CancelVideoListener holds this video.
                    val confirmDialog = ConfirmDialog(
                        presenter.context, CancelVideoListener(
                            presenter,
                            cardVideo
                        ), false
                    )
                    presenter.confirmDialog = confirmDialog
                    presenter.confirmDialog?.title =
                        presenter.context.getString(R.string.tv_recording_back_title)
                    presenter.confirmDialog?.setMessage(presenter.context.getString(R.string.tv_card_cancel_make_tip))
                    presenter.confirmDialog?.cancelText =
                        presenter.context.getString(R.string.tv_fail_train_cancel)
                    presenter.confirmDialog?.confirmText =
                        presenter.context.getString(R.string.tv_confirm)
                    presenter.confirmDialog?.cancelable = true
                    presenter.confirmDialog?.show()
                }

                0 -> {
                    // Created lazily with EditOptListener, like the other menus.
                    if (presenter.cancelCallback == null) {
                        presenter.cancelCallback = ActionListDialog(
                            presenter.context, ArrayList(),
                            EditOptListener(presenter)
                        )
                    }

                    val items = arrayListOf(
                        presenter.context.getString(R.string.tv_delete),
                        presenter.context.getString(R.string.tv_cancel)
                    )

                    // The edit or PC edit entry goes at index 0, ahead of delete and cancel,
                    // giving three entries.
                    if (!cardVideo.fromPc()) {
                        items.add(
                            0,
                            presenter.context.getString(R.string.tv_go_to_edit)
                        )
                    } else {
                        items.add(
                            0,
                            presenter.context.getString(R.string.tv_goto_pc_edit)
                        )
                    }

                    presenter.cancelCallback?.options = items
                    presenter.cancelCallback?.extras = arrayOf(cardVideo)
                    presenter.cancelCallback?.show()
                }
                else -> {}
            }
        }
    }

    /**
     * Hands the adapter's current selection list straight to the host.
     */
    override fun onSelectionChanged(list: List<PriteRixVideoBean>) {
        host.passToParent(list)
    }

    /**
     * Opens the preview for any status, unlike onVideoSelected, which needs ordinal 4.
     */
    override fun onVideoMoreClick(cardVideo: PriteRixVideoBean) {
        val intent = Intent(host.mContext, CardPreviewActivity::class.java)
        intent.putExtra("INTENT_DIGITAL_CARD_BEAN", cardVideo)
        host.startActivity(intent)
    }
}
