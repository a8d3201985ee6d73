/*
 * Maps an error code string from a package exchange to the message to show for it.
 */
package ai.cyvato.si_script.bean.common

enum class ExchangeDigitalPkgErrorEnum(private var mCode: String, private var mMsg: String) {
    FAIL("999999", "兑换失败，请重试"),
    NO_PARAM_ERR("888888", "兑换失败，请重试"),
    RESULT_EMPTY("777777", "兑换码不存在，换个试试"),
    SIZE_OUT_OF_RANGE("1000001", "请输入16位有效码"),
    KEY_DISABLED("1000002", "兑换码不可用，换个试试"),
    KEY_NOT_ALLOWED("1000003", "兑换码与产品不匹配"),
    SET_MEAL_NOT_FOUND("1000004", "未找到有效兑换信息"),
    KEY_NOT_MATCH_SET_MEAL("1000005", "兑换码与套餐不匹配"),
    KEY_NOT_MATCH_PHONE("1000007", "兑换码与账号不匹配"),
    KEY_NOT_MATCH_COMPONENT("1000006", "兑换失败，换个试试"),
    KEY_NOT_MATCH_19("100019", "兑换码与套餐不匹配"),
    KEY_NOT_MATCH_20("100020", "兑换码不存在, 换个试试"),
    KEY_NOT_MATCH_011("1000011", "兑换码与套餐不匹配"),
    SET_MEAL_NOT_FOUND2("100018", "未找到有效兑换信息");

    companion object {
        fun getMsg(code: String): String {
            // Codes match only as exact strings, so "100018" and "1000018" are different codes. An
            // unknown code returns an empty string rather than throwing.
            return values().firstOrNull { it.mCode == code }?.mMsg ?: ""
        }
    }
}
