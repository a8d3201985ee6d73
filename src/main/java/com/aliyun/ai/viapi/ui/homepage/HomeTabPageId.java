package com.aliyun.ai.viapi.ui.homepage;

/**
 * HomePageDataRepo puts only FACEBEAUTY_PAGE and FACE_FILTER on tabs; the other ids get no tab
 * there.
 */
public enum HomeTabPageId {
    // 检测
    HUMAN_SEGMENT_PAGE,// 人体分割
    // 图像
    PICTURE_SEGMENT_PAGE,  // 图像分割
    // 视频
    LOCAL_VIDEO_SEGMENT_PAGE,  // 视频分割
    // 美颜
    FACEBEAUTY_PAGE,  // 美颜美型
    // 滤镜
    FACE_FILTER,//实时滤镜
    // 贴纸/AR
    FACE_LANDMASK_PAGE,  // 人脸贴纸

    BODY_TRACK_PAGE,  // 手势特效

    BODY_SPORT_PAGE,  // 运动减脂

    FACE_CARTOON_PAGE,  // 趣变图

    PICTURE_ENHANCE_PAGE,  // 图像增强, 图片超分

    LOCAL_VIDEO_SPORT_PAGE, // 视频运动识别

    VIDEO_ENHANCE_PAGE,  // 视频增强

    SPORT_ACTION_SCORE,  // 动作评分
    ;

}
