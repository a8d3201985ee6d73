/*
 * Serializable record of one digital human as delivered in list payloads, plus static helpers that
 * turn a raw list into a display list. filterByCategory picks the path: RECENTLY keeps every
 * non-null bean as MAKE_SUCCESS in input order, MINE goes to filterWithoutFree, and any other
 * category goes to filter. filter maps each clientShowStatus code to a DigitalStatusEnum, fills
 * derived fields for some codes, then sorts with DigitalBeanComparator. Each helper returns a new
 * list holding the same bean objects, and their status and derived fields are written in place.
 */
package ai.cyvato.si_script.bean.digital.bean;

import ai.cyvato.si_script.bean.common.PropertyCategoryEnum;

import android.text.TextUtils;

import app.digital.order.DigitalBeanComparator;
import app.digital.order.DigitalBeanOrderComparator;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DigitalBean implements Serializable {
    public int id;//主键Id
    public String robotCode;
    public String name;
    public String division;
    public String coverUrl;//封面信息
    public String robotName;//数字人名称
    public String robotDesc; //数字人视频描述
    public String greenClothUrl;
    public String videoCoverUrl;
    public String originalCoverUrl;
    public String compareVideoCoverUrl;
    public Integer shareType;//判断是否共享
    public int feeProductIds;//套餐的id
    public int orderNo;//支付流水id
    public int packageId;
    public int status;//是否审核通过
    public String auditDesc;
    public String updateTime;//更新时间
    public String expireTime;//过期时间
    public String feeUpdateTime;//支付时间
    public String createTime;
    public int robotType;
    public int delFlag;
    public int clientShowStatus;//客户端展示状态
    public Integer days;
    public int version;
    public int supportType;
    public boolean freeFlag;
    /**
     * A derived field: the filter helpers set it from clientShowStatus, so 20 becomes MAKING.
     */
    public DigitalStatusEnum mDigitalStatusEnum;
    /**
     * Set only by filter, for codes 90 and 91 when the bean has no scenes: true for 90 and false
     * for 91.
     */
    public boolean mIsUploadVideo;
    /**
     * For code 30, filter fills this with a copy of the default scene's upload-video issue, but
     * only when every link in that chain is non-null.
     */
    public UploadVideoIssue mUploadVideoIssue;
    /**
     * For codes 80, 90 and 91, filter overwrites this with uploadVideoCoverUrl.
     */
    public String zipCoverUrl;

    public List<Integer> sceneApplicationTypes;
    public List<DigitalSceneBean> sceneList;

    public long mRestTime;
    public int flag = -1;
    public int groupId;

    // 数字人骨骼zip包请求路径
    public String boneFileUrl;
    // 数字人流程配置
    public String configJson;
    // 上传视频地址
    public String uploadVideoUrl;

    public String uploadVideoCoverUrl;

    public String compareVideoUrl;
    public int gender;
    public int face;
    public int starSigns;
    public int age;
    public int unit;
    public String ttsSpeaker;

    /**
     * A null list returns an empty list, and no sort is done.
     */
    public static List<DigitalBean> filter(List<DigitalBean> digitalBeans, boolean isShareMade) {
        List<DigitalBean> filterDigitalBeans = new ArrayList<>();
        if (digitalBeans != null) {
            for (DigitalBean digitalBean : digitalBeans) {
                if (digitalBean == null) {
                    // 避免被删除异常
                    continue;
                } else if (isShareMade && 40 == digitalBean.clientShowStatus) {
                    digitalBean.mDigitalStatusEnum = DigitalStatusEnum.MAKE_SUCCESS;
                    filterDigitalBeans.add(digitalBean);
                    continue;
                } else if (isShareMade) {
                    continue;
                }
                // Codes with no case, such as 0 or 70, are dropped from the result, and those
                // beans keep whatever status they had before.
                switch (digitalBean.clientShowStatus) {
                    case 10:
                        //发布时间过期
                        digitalBean.mDigitalStatusEnum = DigitalStatusEnum.EXCEED_TIME;
                        filterDigitalBeans.add(digitalBean);
                        break;
                    case 20:
                        //制作中
                        digitalBean.mDigitalStatusEnum = DigitalStatusEnum.MAKING;
                        filterDigitalBeans.add(digitalBean);
                        break;
                    case 30:
                        //制作失败
                        digitalBean.mDigitalStatusEnum = DigitalStatusEnum.MAKE_FAIL;
                        // getDefaultScene returns the first scene or null. Each link is checked,
                        // so a failed bean with no issue details is still listed and its
                        // mUploadVideoIssue is left unchanged.
                        if (digitalBean.getDefaultScene() != null) {
                            if (digitalBean.getDefaultScene().trainIssue != null) {
                                if (digitalBean.getDefaultScene().trainIssue.uploadVideoIssue != null) {
                                    // The four fields are copied into a new object, so later edits
                                    // to it do not reach the scene's own issue.
                                    digitalBean.mUploadVideoIssue = new UploadVideoIssue();
                                    digitalBean.mUploadVideoIssue.uploadVideoUrl = digitalBean.getDefaultScene().trainIssue.uploadVideoIssue.uploadVideoUrl;
                                    digitalBean.mUploadVideoIssue.packageId = digitalBean.getDefaultScene().trainIssue.uploadVideoIssue.packageId;
                                    digitalBean.mUploadVideoIssue.name = digitalBean.getDefaultScene().trainIssue.uploadVideoIssue.name;
                                    digitalBean.mUploadVideoIssue.id = digitalBean.getDefaultScene().trainIssue.uploadVideoIssue.id;
                                }
                            }
                        }
                        filterDigitalBeans.add(digitalBean);
                        break;
                    case 40:
                        //制作成功，可以使用
                        digitalBean.mDigitalStatusEnum = DigitalStatusEnum.MAKE_SUCCESS;
                        filterDigitalBeans.add(digitalBean);
                        break;
                    case 50:
                        //支付中
                        digitalBean.mDigitalStatusEnum = DigitalStatusEnum.ORDERING;
                        filterDigitalBeans.add(digitalBean);
                        break;
                    case 60:
                        //支付成功
                        digitalBean.mDigitalStatusEnum = DigitalStatusEnum.ORDER_SUCCESS;
                        filterDigitalBeans.add(digitalBean);
                        break;
                    case 80:
                        //审核中
                        digitalBean.mDigitalStatusEnum = DigitalStatusEnum.CHECKING;
                        // While under review, the list shows the uploaded video's cover and uses
                        // updateTime as the shown time.
                        digitalBean.zipCoverUrl = digitalBean.uploadVideoCoverUrl;
                        digitalBean.feeUpdateTime = digitalBean.updateTime;
                        filterDigitalBeans.add(digitalBean);
                        break;
                    case 90:
                    case 91:
                        //审核失败，上传视频和录制视频人脸不匹配
                        digitalBean.mDigitalStatusEnum = DigitalStatusEnum.CHECK_FAIL;
                        digitalBean.zipCoverUrl = digitalBean.uploadVideoCoverUrl;
                        // The first scene gets a new trainIssue when it has none. Its comment always
                        // gets the fixed face-mismatch text, not auditDesc.
                        if (digitalBean.sceneList != null && digitalBean.sceneList.size() > 0) {
                            if (digitalBean.sceneList.get(0).trainIssue == null) {
                                digitalBean.sceneList.get(0).trainIssue = new DigitalTrainIssueBean();
                            }
                            digitalBean.sceneList.get(0).trainIssue.comment = "上传视频和录制视频人脸不一致";
                        } else {
                            // With no scenes, a placeholder scene carries auditDesc and falls back
                            // to the fixed text when auditDesc is null or empty. Only this branch
                            // copies updateTime and sets mIsUploadVideo.
                            digitalBean.sceneList = new ArrayList<>();
                            DigitalSceneBean digitalSceneBean = new DigitalSceneBean();
                            digitalSceneBean.trainIssue = new DigitalTrainIssueBean();
                            digitalSceneBean.trainIssue.comment = digitalBean.auditDesc;
                            if (TextUtils.isEmpty(digitalSceneBean.trainIssue.comment)) {
                                digitalSceneBean.trainIssue.comment = "上传视频和录制视频人脸不一致";
                            }
                            digitalBean.sceneList.add(digitalSceneBean);
                            digitalBean.feeUpdateTime = digitalBean.updateTime;
                            // For example, status 90 gives true and status 91 gives false.
                            digitalBean.mIsUploadVideo = 90 == digitalBean.clientShowStatus? true : false;
                        }
                        filterDigitalBeans.add(digitalBean);
                        break;
                }
            }
            // Each call gets a new formatter, so instances are never shared, because
            // SimpleDateFormat is not thread-safe; the comparator then orders the new list in
            // place.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Collections.sort(filterDigitalBeans, new DigitalBeanComparator(format));
        }
        return filterDigitalBeans;
    }

    /**
     * isShareMade matters only on the fallback path. RECENTLY marks every bean MAKE_SUCCESS
     * whatever its clientShowStatus, and it does no sorting.
     */
    public static List<DigitalBean> filterByCategory(List<DigitalBean> digitalBeans, PropertyCategoryEnum propertyCategoryEnum, boolean isShareMade) {
        List<DigitalBean> filterDigitalBeans = new ArrayList<>();
        boolean isWithoutFree = propertyCategoryEnum == PropertyCategoryEnum.MINE;
        boolean isRecently = propertyCategoryEnum == PropertyCategoryEnum.RECENTLY;
        if (isRecently) {
            for (DigitalBean digitalBean : digitalBeans) {
                if (digitalBean == null) {
                    // 避免被删除异常
                    continue;
                }
                digitalBean.mDigitalStatusEnum = DigitalStatusEnum.MAKE_SUCCESS;
                filterDigitalBeans.add(digitalBean);
            }
            return filterDigitalBeans;
        } else if (isWithoutFree) {

            return filterWithoutFree(digitalBeans);
        } else {
            return filter(digitalBeans, isShareMade);
        }
    }

    /**
     * Keeps beans with status 40 whose freeFlag is false, so a free bean with status 40 is
     * dropped. Sorting uses DigitalBeanOrderComparator, not the comparator used in filter. A null
     * list gives an empty list.
     */
    private static List<DigitalBean> filterWithoutFree(List<DigitalBean> digitalBeans) {
        List<DigitalBean> filterDigitalBeans = new ArrayList<>();
        if (digitalBeans != null) {
            for (DigitalBean digitalBean : digitalBeans) {
                if (digitalBean == null) {
                    // 避免被删除异常
                } else if (40 == digitalBean.clientShowStatus && !digitalBean.freeFlag) {
                    digitalBean.mDigitalStatusEnum = DigitalStatusEnum.MAKE_SUCCESS;
                    filterDigitalBeans.add(digitalBean);
                }
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Collections.sort(filterDigitalBeans, new DigitalBeanOrderComparator(format));
        }
        return filterDigitalBeans;
    }

    /**
     * Returns the first scene, or null when sceneList is null or empty; filter relies on this null
     * to skip copying issue details.
     */
    public DigitalSceneBean getDefaultScene() {
        if (sceneList != null && sceneList.size() != 0) {
            return sceneList.get(0);
        } else {
            return null;
        }
    }

}
