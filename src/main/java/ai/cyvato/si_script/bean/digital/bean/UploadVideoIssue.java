/*
 * Serializable uploaded-video details; DigitalBean.filter copies all four fields into a fresh
 * instance.
 */
package ai.cyvato.si_script.bean.digital.bean;

import java.io.Serializable;

public class UploadVideoIssue implements Serializable {
    public int id;
    public String name;
    public int packageId;
    public String uploadVideoUrl;
}
