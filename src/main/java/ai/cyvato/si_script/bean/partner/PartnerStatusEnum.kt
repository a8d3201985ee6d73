/*
 * Maps partner status codes 0 to 5 to entries with display text, and converts codes back to
 * entries.
 */
package ai.cyvato.si_script.bean.partner

enum class PartnerStatusEnum( var mStatus : Int, var mDetail : String) {
    APPLY(0, "KOL合作"),// 未申请合作
    CHECKING_WAIT(1, "待审核"),// 待审核
    CHECKING_SUCCESS(2, "待签约"),// 审核通过， 待签约
    CHECKING_FAIL(3, "审核失败")// 审核失败
    ,SIGN_SUCCESS(4, "KOL")// 合作成功， 签约成功
    ,SIGN_FAIL(5, "签约失败");// 合作失败， 签约失败

    companion object {
        /**
         * Returns the first entry whose mStatus equals status; an unknown code such as 9 falls
         * back to APPLY.
         */
        fun getEnumBuyType(status : Int) : PartnerStatusEnum {
            var values = values()
            values.toList().forEach {
                if (it.mStatus == status) {
                    return it
                }
            }
            return APPLY
        }

        fun isGotoNext(partnerStatusEnum : PartnerStatusEnum) : Boolean {
            // Only SIGN_SUCCESS and CHECKING_WAIT give false; all other statuses give true.
            if (partnerStatusEnum != SIGN_SUCCESS && partnerStatusEnum != CHECKING_WAIT) {
                return true
            }
            return false
        }
    }


}
