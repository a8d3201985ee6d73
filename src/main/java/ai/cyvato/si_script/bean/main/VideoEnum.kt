/*
 * Lists two video entries with string resource ids and indexes matching declaration order.
 */
package ai.cyvato.si_script.bean.main

import ai.cyvato.si_script.R

enum class VideoEnum(var mName : Int, var mIndex : Int) {

    DIGITAL(R.string.tv_digital_video, 0),
    CARD(R.string.tv_digital_card, 1)

    ;

    companion object {
        fun getAllEnum() : List<VideoEnum> {
            return values().toList()
        }
    }

}
