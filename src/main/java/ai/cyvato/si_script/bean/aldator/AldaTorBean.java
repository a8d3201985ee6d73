/*
 * Holds one voice-clone order record in public fields and works out a display status for it.
 * filter maps each record's orderStat, together with isDelete for stat 5, onto an
 * AldaTorStatusEnum. filterRecently marks each record as finished and moves the tts* values into
 * the fields that filter-based screens read. Both methods skip null entries, return a new list and
 * change the original objects in place.
 */
package ai.cyvato.si_script.bean.aldator;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AldaTorBean implements Serializable {
    /**
     * Speaker ids above this value count as custom; 100000 itself does not.
     */
    public static final int CUSTOM_SPEAKER_ID = 100000;
    public int pageSize;
    public int pageNum;
    public int id;
    public String createBy;
    public String createTime;
    public String fileObjectKeys;
    public String fileId;
    public String phone;
    public int channel;
    public String userId;
    public String workOrderId;
    public int orderStat;
    public String auditionUrl;
    public String imgUrl;
    public int isDelete;
    public int isPay;
    public String speakerId;
    public String ttsSpeaker;
    public String ttsName;
    public String ttsAudition;
    public String ttsExtend;
    public String ttsScenes;
    public String ttsSource;
    public String fileUrl;

    public String ttsUsers;
    public String ttsCover;
    public String backup1;


    public AldaTorStatusEnum statusEnum;

    /**
     * A null or empty speakerId counts as custom. Otherwise the id is parsed as a decimal int, so
     * "100001" gives true, "100000" gives false, and non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static boolean isCustom(AldaTorBean aldaTorBean){
        if (TextUtils.isEmpty(aldaTorBean.speakerId)) return true;
        return Integer.parseInt(aldaTorBean.speakerId) > CUSTOM_SPEAKER_ID;
    }

    public static List<AldaTorBean> filter(List<AldaTorBean> list) {
        List<AldaTorBean> sccbList = new ArrayList<>();
        if (list == null) return sccbList;
        for (AldaTorBean sccb : list) {
            if (sccb == null) continue;
            switch (sccb.orderStat) {
                case 0:
                case 1:
                case 2:
                case 3:
                    sccb.statusEnum = AldaTorStatusEnum.CHECKING;
                    break;
                case 4:
                case 6:
                case 8:
                    sccb.statusEnum = AldaTorStatusEnum.MAKING;
                    break;
                case 5:
                    // Stat 5 splits on isDelete: a value of 1 gives UNDERCARRIAGE, and any other
                    // value gives MAKE_SUCCESS.
                    sccb.statusEnum = sccb.isDelete == 1 ? AldaTorStatusEnum.UNDERCARRIAGE : AldaTorStatusEnum.MAKE_SUCCESS;
                    break;
                case 7:
                    sccb.statusEnum = AldaTorStatusEnum.CHECK_FAIL;
                    break;
                // An unlisted stat keeps whatever statusEnum the bean already held, which is null
                // for a fresh bean, and the bean is still added to the result.
                default:
                    break;
            }
            sccbList.add(sccb);
        }
        return sccbList;
    }

    public static List<AldaTorBean> filterRecently(List<AldaTorBean> list) {
        List<AldaTorBean> sccbList = new ArrayList<>();
        if (list == null) return sccbList;
        for (AldaTorBean sccb : list) {
            if (sccb == null) continue;
            sccb.statusEnum = AldaTorStatusEnum.MAKE_SUCCESS;
            // The order matters here: speakerId must copy ttsSpeaker before ttsSpeaker is
            // overwritten with ttsName.
            sccb.speakerId = sccb.ttsSpeaker;
            sccb.ttsSpeaker = sccb.ttsName;
            sccb.auditionUrl = sccb.ttsAudition;

            sccbList.add(sccb);
        }
        return sccbList;
    }
}
