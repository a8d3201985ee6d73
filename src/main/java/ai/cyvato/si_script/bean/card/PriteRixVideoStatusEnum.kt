/*
 * Maps each numeric video status id to its display resources. Every entry bundles string resource
 * ids for a detail label, a tip and a toast, plus an image resource and the id itself.
 * getPriteRixVideoStatusEnum scans the entries to turn an id back into a status.
 */
package ai.cyvato.si_script.bean.card

import ai.cyvato.si_script.R

/**
 * The first four parameters are Android resource ids, not text. mId is the number the lookup
 * matches on. MAKING, COMMIT_ING and CANCEL_QUEUING pass 0 as mIcon, which names no resource.
 */
enum class PriteRixVideoStatusEnum(var mDetail:Int,
                                      var mTip:Int,
                                      var mToast:Int,
                                      var mIcon: Int,
                                      var mId:Int) {
    EDITING(R.string.tv_card_video_status_editing,
            R.string.tv_card_video_status_editing_tip,
            R.string.tv_card_video_status_editing_tip2,
            R.mipmap.icon_card_editing,
            -1),
    QUEUING(R.string.tv_card_video_status_queuing,
            R.string.tv_card_video_status_queuing_tip,
            R.string.tv_card_video_status_queuing_tip2,
            R.mipmap.icon_card_queuing,
            1),
    /**
     * PREPARING (id 0) shows the same three strings as COMMIT_ING (id 7) and the same icon as
     * QUEUING, so its text alone does not distinguish it.
     */
    PREPARING(R.string.tv_card_video_status_commit_ing,
            R.string.tv_card_video_status_commit_ing_tip,
            R.string.tv_card_video_status_commit_ing_tip2,
            R.mipmap.icon_card_queuing,
            0),
    MAKING(R.string.tv_card_video_status_making,
            R.string.tv_card_video_status_making_tip,
            R.string.tv_card_video_status_making_tip2,
            0,
            2),
    SUCCESS(R.string.tv_card_video_status_success,
            R.string.tv_card_video_status_success,
            R.string.tv_card_video_status_success,
            R.mipmap.img_play,
            3),
    MAKE_FAIL(R.string.tv_card_video_status_make_fail,
                      R.string.tv_card_video_status_make_fail_tip,
                      R.string.tv_card_video_status_make_fail_tip2,
                      R.mipmap.icon_card_make_fail,
                      4),
    COMMIT_ING(R.string.tv_card_video_status_commit_ing,
                      R.string.tv_card_video_status_commit_ing_tip,
                      R.string.tv_card_video_status_commit_ing_tip2,
                      0,
                      7),
    CANCEL_QUEUING(R.string.tv_card_video_status_cancel_queuing,
                   R.string.tv_card_video_status_cancel_queuing_tip,
                   R.string.tv_card_video_status_cancel_queuing_tip,
                   0,
                   8);


    companion object{
        /**
         * Returns the first entry whose mId equals id, or null when none matches. For example, 7
         * gives COMMIT_ING, 5 or 6 give null, and EDITING is found only with -1.
         */
        fun getPriteRixVideoStatusEnum(id:Int):PriteRixVideoStatusEnum?{
            for (status:PriteRixVideoStatusEnum in PriteRixVideoStatusEnum.values()){
                if (status.mId == id){
                    return status
                }
            }
            return null
        }

    }
}
