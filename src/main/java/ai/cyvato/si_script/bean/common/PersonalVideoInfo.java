/*
 * Plain data holder for one personal video record, with public fields and no logic. mStatus is an
 * enum while status and detailStatus are ints, and nothing here keeps them in step. audioDuration
 * is a boxed Double, so it may be null, unlike the int fields, which default to 0.
 */
package ai.cyvato.si_script.bean.common;

import ai.cyvato.si_script.bean.video.PersonalVideoEnum;

import java.io.Serializable;

public class PersonalVideoInfo implements Serializable {
    public static final String CHANNEL_PC    = "PC";
    public static final String CHANNEL_APP   = "APP";
    public PersonalVideoEnum mStatus;

    public String coverUrl;
    public String name;
    public String synthesisUrl;
    public String createTimeStr;
    public String channel;
    public String resultUrl;
    public String synthesisCode;
    public String synthesisName;
    public String sourceUrl;
    public Double audioDuration;
    public int source;
    public int sourceId;
    public int status;
    public int detailStatus; // status的细分状态
    public int id;
    public String pictureUrl;
    public String userId;
    public String createTime;
    public int videoType;
    public int pictureId;
    public int trainId;
    public String reason;
}
