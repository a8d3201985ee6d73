/*
 * Serializable scene of a digital human: media and model paths, pricing, status codes, meal
 * packages and an optional training issue. DigitalBean keeps these in sceneList and treats the
 * first one as its default.
 */
package ai.cyvato.si_script.bean.digital.bean;

import java.io.Serializable;
import java.util.List;

//场景
public class DigitalSceneBean implements Serializable {
    public int id;
    public String division;
    public int chargeType;
    public Double price;
    public int duration;
    public String resolution;
    public String sceneCode;
    public String coverUrl;
    public String videoCoverUrl;
    public String modelRelativePath;
    public String boneFileUrl;
    public String greenClothUrl;
    public String configJson;
    public String createTime;
    public String updateTime;
    public String shootTime;
    public String applicationType;//'应用类型: 0-数字人 1-TTS 2-声音克隆 3-自定义声音'
    public int status;//状态 -1 失败，0 初始化 1训练完成 2 离线模型生成完成 3 素材训练中,
    public int orderNo;
    public String webmPath;
    public String proportion;
    public String sceneName;
    public String sceneDesc;
    public String sampleVideo;
    public String samplePictureUrl;
    public String exampleUrl;
    public int isOfflineIssue;
    /**
     * Offered packages, each carrying its own product options.
     */
    public List<DigitalSetMealBean> setMealList;
    public int delFlag;
    public String originalModelPath;
    public String shootAddress;
    public int imageId;
    public int groupId;
    public int syncStatus;
    public int feeProductId;
    public String baseCode;
    public int issueStatus;
    public String originalResolution;
    /**
     * Null when absent. For failed builds, DigitalBean.filter reads its upload-video issue; for
     * failed face checks, filter creates it on the first scene if needed and sets its comment.
     */
    public DigitalTrainIssueBean trainIssue;
    public int sceneType;
    public int shareType;
    public int robotId;
    public int supportType;

}
