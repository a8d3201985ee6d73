/*
 * Holds one digital human record as plain public fields covering status, time budgets, promotion
 * data and media URLs. It is Serializable, and @Keep stops R8/ProGuard from renaming or removing
 * its fields.
 */
package ai.cyvato.si_script.pojo;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AIImageInfo implements Serializable {
    // id
    public int id;
    // 用户id
    public String userId;
    // 数字人id
    public int digitalId;
    // 数字人模版id
    public int infoTemplateId;
    // 创建时间
    public String createTime;
    // 视频名称
    public String videoName;
    // 原始视频的链接
    public String originVideoUrl;
    // 状态，取值见 STATUS_* 常量
    public int status;
    // 封面图片URL
    public String coverPageUrl;

    /**
     * Status values are sparse and only 2, 3 and 6 have names, so compare status against these
     * constants rather than assuming a contiguous range.
     */
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_CREATING = 3;
    public static final int STATUS_SUCCESS = 6;

    public int type;
    // 推广码
    public String invitationCode;
    public int invitationId;
    // 剩余时长
    public int remainDuration;
    // 已使用时长
    public int usedDuration;
    // 最长录制时间
    public int maxRecordTime;
    public int packageId ;
    // 商城购买的模型编码
    public String modelCode ;

    public String comment;
    // 音频背景图
    public String audioBgUrl;
    // 模型视频
    public String modelVideoUrl;
    public RemainDurationAccuracy remainDurationAccuracy;
    // 内部提醒到期剩余天数描述
    public String innerApproachingExpiredDesc;
    // 外部提醒到期剩余天数描述
    public String externalApproachingExpiredDesc;
    // 场景数量
    public int sceneCount;
    // 授权剩余时长
    public int authDuration;
    // demo视频地址
    public String demoVideoUrl;

}
