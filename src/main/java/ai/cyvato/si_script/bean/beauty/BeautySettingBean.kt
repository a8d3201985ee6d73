/*
 * Holds beauty strengths: whiten, blush and sharpen default to 50 and filter to 0. toString joins
 * them as comma-separated key=value pairs.
 */
package ai.cyvato.si_script.bean.beauty

class BeautySettingBean {
    var Whiten = 50//美白
    var Blush = 50//红润
    var Sharpen = 50//锐化
    var filter = 0//风格化系数

    override fun toString(): String {
        return StringBuilder()
            .append("Whiten=").append(Whiten)
            .append(",Blush=").append(Blush)
            .append(",Sharpen=").append(Sharpen)
            .append(",filter=").append(filter)
            .toString()
    }
}
