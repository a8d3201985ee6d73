package ai.cyvato.si_script.bean.pririro;

import java.io.Serializable;

/**
 * Serializable because TorreVioStoreItem.sceneList holds these.
 */
public class TorreVioStoreScene implements Serializable {
    public int id;
    public int robotId;
    public String sceneCode;//数字人场景code
    public String sceneName; //数字人场景名称
    public String sceneDesc;//数字人场景描述
    public String coverUrl;//数字人封面
    public String greenClothUrl;//数字人绿布视频地址，用做预览
    public String videoCoverUrl;//数字人介绍视频id或视频封面
    public int status;//数字人状态 0|删除，1|上架，2|下架，3|草稿，4|审核中，5|审核拒绝
    /**
     * Defaults to -1, so a scene whose type is never set is not taken as green screen (0).
     */
    public int sceneType = -1;//0 绿幕，1 有布，2 无布
    public int duration; //数字人合成视频时长
    public String resolution; //数字人合成视频分辨率
    public String proportion; //数字人合成视频分辨率，竖屏横屏
    public String baseCode; //数字人合成视频予以检测的合成任务，用做预览
    public String exampleUrl;//数字人合成视频样例地址
    public String configJson;//数字人场景配置信息
    public String modelRelativePath;//数字人模型加载使用

    public String samplePictureUrl;//用做预览图

    public int syncStatus;

    /**
     * True only for 0; the -1 default and types 1 and 2 return false.
     */
    public boolean isGreenScene(){
        return sceneType == 0;
    }

}
