/*
 * Serializable training issue on a scene; DigitalBean.filter copies its uploadVideoIssue and
 * writes its comment.
 */
package ai.cyvato.si_script.bean.digital.bean;

import java.io.Serializable;

public class DigitalTrainIssueBean implements Serializable {
    public int id;
    public int status;
    public String comment;
    public Integer trainUsePackageId;
    public Integer trainUsePackageLevel;
    public UploadVideoIssue uploadVideoIssue;
}
