/*
 * Serializable record describing one TTS voice entry. It carries names, speaker, level, cover and
 * audition strings, scene and category text, allocation and status codes, audit fields and a
 * nested platform bean. Because ttsPlatForm is a DuofenTtsChildPlatformBean, that class must also
 * stay Serializable for instances of this one to serialize.
 */
package ai.cyvato.si_script.bean.tts;

import java.io.Serializable;

public class DuofenTtsChildBean implements Serializable {

    public int id;
    public String ttsName;
    public String ttsSpeaker;
    public String ttsLevel;
    public String ttsIntroduction;// 简要说明
    public String ttsCover;// 封面
    public String ttsAudition;
    public String ttsExtendJson;
    public String ttsParent;
    public String ttsFeatures;
    public String ttsCategory;
    public String userCategory;
    public String ttsScenes;// 应用场景
    public DuofenTtsChildPlatformBean ttsPlatForm;
    public boolean free;
    public int isAllocation;
    public int status;
    public String reason;
    public String updateBy;
    public String createTime;
    public String updateTime;
    public int ttsSource;
    public int ttsUsers;
    public String createBy;
    public String backup1;
    public boolean delete;
}
