/*
 * Lists two video categories, each with a string resource id and an index matching its declaration
 * order.
 */
package ai.cyvato.si_script.bean.main

import ai.cyvato.si_script.R

enum class VideoCategoryEnum(var mName : Int, var mIndex : Int) {
    MAKE_VIDEO(R.string.tv_make_video, 0),
    MODEL_VIDEO(R.string.tv_model_video, 1)

    ;


    companion object {
        fun getCreateEnum() : List<VideoCategoryEnum> {
            return values().toList()
        }
    }


}
