package ai.cyvato.si_script.bean.share

/**
 * Ordinals follow declaration: DOUYIN 0, KUAISHOU 1.
 */
enum class ShareEnum {
    DOUYIN,// 抖音
    KUAISHOU// 快手
}
