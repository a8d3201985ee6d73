/*
 * Supplies the new-user guide with the views to highlight at each step and reacts as each step
 * starts. getViews fills in a sample script at steps 2 and 5 and gathers the target views, and it
 * returns null for any step that collects none. onStep shows the MAKE_DIGITAL_VIDEO guide on the
 * shadow view for steps 1, 2, 3, 5 and 6. For every other step it hides the shadow and clears the
 * script, and step 4 also opens the create-new-script item.
 */
package app.digital.handler

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.digital.DigitalDetailEditAudioItemEnum
import ai.cyvato.si_script.manager.ScriptHelper
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import ai.cyvato.si_script.ui.view.NewUserShadowView
import ai.cyvato.si_script.utils.NewUserViewUtil
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 新手引导回调
 */
class NewUserGuideCallback(
    val activity: UseDigitalMakeVideoActivity,
    val allowSkip: Boolean
) : NewUserViewUtil.GuideCallback {
    override fun getViews(step: Int): ArrayList<View>? {
        val views = arrayListOf<View>()
        when (step) {
            2 -> {
                // 填入引导用的示例话术
                val script = ScriptHelper.Script()
                script.content = activity.getString(R.string.tv_new_user_make_digital_video_step3_3_tip)
                activity.setScript(script)
                views.add(activity.findViewById(R.id.rv_dub_content))
            }
            3 -> {
                // 文本框和编辑音频项列表的第四项
                views.add(activity.findViewById(R.id.layout_text_script))
                // getChildAt(3) is the fourth currently attached child view of the RecyclerView,
                // not the item at adapter position 3.
                views.add(activity.findViewById<RecyclerView>(R.id.rv_edit_audio_items).getChildAt(3))
            }
            5 -> {
                // 填入引导用的示例话术
                val script = ScriptHelper.Script()
                script.content = activity.getString(R.string.tv_new_user_make_digital_video_step3_3_tip)
                activity.setScript(script)
                // 编辑音频项容器
                views.add(activity.findViewById(R.id.layout_edit_audio_items))
            }
            6 -> {
                // 制作的提交按钮区域
                views.add(activity.findViewById(R.id.tv_make))
            }
        }
        // Steps 1, 4 and any number not listed add no views, so they return null rather than an
        // empty list.
        return if (views.isEmpty()) null else views
    }

    override fun onStep(step: Int) {
        when (step) {
            1, 2, 3, 5, 6 -> {
                // 显示引导动画
                activity.newUserViewUtil?.showGuide(
                    activity.findViewById(R.id.new_user_shadow_view),
                    NewUserViewUtil.Type.MAKE_DIGITAL_VIDEO,
                    false,
                    allowSkip
                )
            }
            4 -> {
                // 隐藏引导动画，动态点击文字
                activity.findViewById<NewUserShadowView>(R.id.new_user_shadow_view)
                    .visibility = View.GONE
                activity.setScript(null)
                // The shadow is hidden before this simulated click, so the screen it opens is not
                // covered by the guide.
                activity.clickEditAudioItem(DigitalDetailEditAudioItemEnum.CREATE_NEW_SCRIPT)
            }
            else -> {
                // 隐藏引导动画
                activity.findViewById<NewUserShadowView>(R.id.new_user_shadow_view)
                    .visibility = View.GONE
                activity.setScript(null)
            }
        }
    }
}
