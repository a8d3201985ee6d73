/*
 * Three aspect ratios, each tagged with an integer id from 1 to 3.
 */
package ai.cyvato.si_script.common.video2

enum class RatioEnum(val mId: Int) {
    RATIO_16_9(1),//16:9
    RATIO_4_3(2),//4:3
    RATIO_1_1(3);//正方形

    companion object {
    }
}
