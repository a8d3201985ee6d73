/*
 * Maps a video's numeric status, and for non-PC sources its sub-status, to one of eight display
 * states. Each state carries three string resource ids: the status text for the interface, the
 * status text for PC, and a tip text where 0 means no tip. getPersonalVideoEnum picks one of two
 * code tables by the isPc flag and returns the matching constant.
 */
package ai.cyvato.si_script.bean.video

import ai.cyvato.si_script.R

/**
 * 接口加pc的id的具体版
 */
enum class PersonalVideoEnum(var mStatus: Int, var mPcStatus: Int, var mToast: Int) {
    EDITING(R.string.tv_card_video_status_editing, R.string.tv_card_video_status_editing, 0), //暂存，未提交至队列
    PREPARING(R.string.tv_card_video_status_preparing, R.string.tv_card_video_status_preparing, R.string.tv_personal_video_queuing_tip), //等待合成
    QUEUING(R.string.tv_queuing, R.string.tv_queuing, R.string.tv_personal_video_queuing_tip), //排队
    MAKING(R.string.tv_creating, R.string.tv_combine_ing, R.string.tv_personal_video_creating_tip), //制作中
    SUCCESS(R.string.tv_card_video_status_success, R.string.tv_combine_success, 0), //合成成功
    MAKE_FAIL(R.string.tv_make_fail, R.string.tv_combine_fail, 0), //合成失败
    CANCEL_QUEUING(R.string.tv_canceling, R.string.tv_canceling, 0), //取消中
    CMMITING(R.string.tv_commiting, R.string.tv_commiting, R.string.tv_personal_video_commiting_tip), //提交中
    ;

    companion object {
        /**
         * The two sources number their states differently: PC uses -1 through 4 plus 8, the other
         * source uses 1 to 3 plus 8, and subStatus is read only for non-PC status 1.
         */
        fun getPersonalVideoEnum(status: Int, subStatus: Int, isPc: Boolean): PersonalVideoEnum {
            // Any code missing from the chosen table falls through to MAKE_FAIL, for example PC
            // status 5 or non-PC status 0.
            var statusEnum = MAKE_FAIL
            if (isPc) {
                when (status) {
                    -1 -> {
                        statusEnum = EDITING//暂存，未提交至队列
                    }
                    0 -> {
                        statusEnum = PREPARING//合成等待需要的准备
                    }
                    1 -> {
                        statusEnum = QUEUING//正常排队中
                    }
                    2 -> {
                        statusEnum = MAKING//合成进行中
                    }
                    3 -> {
                        statusEnum = SUCCESS//合成成功
                    }
                    4 -> {
                        statusEnum = MAKE_FAIL//合成失败
                    }
                    8 -> {
                        statusEnum = CANCEL_QUEUING//合成取消中
                    }
                }

            } else {
                when (status) {
                    1 -> {
                        // For example, status 1 with subStatus 11 or 13 gives CMMITING, 12 gives
                        // QUEUING, and any other value such as 14 gives MAKING.
                        statusEnum = when (subStatus) {
                            11, 13 -> CMMITING//提交中
                            12 -> QUEUING//正常排队中
                            else -> MAKING//合成进行中
                        }
                    }
                    2 -> {
                        statusEnum = SUCCESS//合成成功
                    }
                    3 -> {
                        statusEnum = MAKE_FAIL//合成失败
                    }
                    8 -> {
                        statusEnum = CANCEL_QUEUING//合成取消中
                    }
                }
            }
            return statusEnum
        }
    }
}
