/*
 * Holds the user's choice of a card model or a video model, then lets them continue with it or
 * jump to a store screen to pick one. setCardModel and setVideoModel each clear the other field,
 * so the two are never both set. Each setter refreshes the confirm button's background. Click
 * listeners are attached on the first onResume after onCreate. clearModel drops the choice and
 * shows or hides the two store links.
 */
package ai.cyvato.si_script.ui.activity.model

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.DigitalMyCardBean
import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.ui.activity.card.CardCreateActivity
import ai.cyvato.si_script.ui.activity.card.CardListActivity
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.main.MainActivity
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import app.login.util.TouchUtil
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.media.MediaUtil

class SelectMyModelActivity : BaseActivity() {

    /**
     * Stays null until setCardModel runs; setVideoModel and clearModel set it back to null.
     */
    private var cardModel: DigitalMyCardBean? = null
    private var videoModel: PriteRixStoreBean? = null


    /**
     * Reset to true in onCreate, so listeners are wired once for each newly created view hierarchy
     * rather than on every resume.
     */
    var needsInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_my_model)
        needsInit = true
    }

    override fun onResume() {
        super.onResume()
        // Later resumes skip this block, so listeners and the button background are not reapplied
        // each time the user returns to the screen.
        if (needsInit) {
            findViewById<TextView>(R.id.tv_confirm)
                .setOnClickListener(::onClick)
            findViewById<GeneralTitleLayout>(R.id.layout_title)
                .setClickListener(::finish)
            findViewById<TextView>(R.id.tv_video_model_store)
                .setOnClickListener(::onClick)

            findViewById<TextView>(R.id.tv_card_model_store)
                .setOnClickListener(::onClick)

            updateConfirmBackground()

            needsInit = false
        }
    }

    private fun onClick(view: View) {
        // Clicks are dropped whenever TouchUtil.isFastClick() returns false.
        if (!TouchUtil.isFastClick()) {
            return
        }

        when (view.id) {

            R.id.tv_confirm -> {
                // With nothing chosen, only a toast is shown and no screen starts.
                if (videoModel == null && cardModel == null) {
                    MediaUtil.showToast(getString(R.string.tv_select_model_empty))
                    return
                }
                // The setters keep at most one model set, so only one of the two launches below
                // runs.
                videoModel?.let {
                    VideoModelMakeActivity.start(
                        mContext,
                        it
                    )
                }

                cardModel?.let {
                    CardCreateActivity.myCreate(mContext, it)
                }

            }

            R.id.tv_video_model_store -> {
                val intent = Intent(mContext, MainActivity::class.java)
                // CLEAR_TOP reuses an existing MainActivity in the task and removes the activities
                // above it. This screen also finishes itself.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 11)
                startActivity(intent)
                mContext.finish()
            }

            R.id.tv_card_model_store -> {
                val intent = Intent(mContext, CardListActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                mContext.finish()
            }


        }
    }

    fun clearModel(showCard: Boolean, showVideo: Boolean) {
        // Both choices are dropped whatever the flags say; the flags only control the two store
        // links.
        videoModel = null
        cardModel = null

        findViewById<TextView>(R.id.tv_video_model_store)
            .visibility = if (showVideo) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_card_model_store)
            .visibility = if (showCard) View.VISIBLE else View.GONE

        updateConfirmBackground()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateConfirmBackground() {
        findViewById<TextView>(R.id.tv_confirm)
            .background = resources.getDrawable(
            if (videoModel == null && cardModel == null) {
                R.drawable.shape_corners_6_solid_4c4349a9
            } else {
                R.drawable.shape_corners_6_solid_4349a9
            }, null
        )
    }

    fun setCardModel(cardModel: DigitalMyCardBean) {

        this.cardModel = cardModel
        videoModel = null
        updateConfirmBackground()
    }

    fun setVideoModel(videoModel: PriteRixStoreBean) {

        this.videoModel = videoModel
        cardModel = null
        updateConfirmBackground()
    }

    fun getCheckedId(): Int? {
        // A selected card model takes precedence over a selected video model
        var checkedId = videoModel?.id
        // Returns null when neither model is set.
        cardModel?.let { checkedId = it.id }
        return checkedId
    }

}
