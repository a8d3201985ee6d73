/*
 * Enum with two constants and no fields, naming the recording scene.
 */
package ai.cyvato.si_script.bean.video

enum class RecordSceneEnum {
    NORMAL,//正常录制使用
    MAKE_DIGITAL_CHECK_VIDEO,//制作用数字人时录制验证视频
}
