package ai.cyvato.si_script.bean.tts;

public class MyBraleViaBean {
    public boolean isTitle = false;
    public String titleStr;
    public int id;
    public int soundId;
    public String ttsName;
    public String ttsSpeaker;
    public String ttsCover;
    public String ttsAudition;

    /**
     * Same numbers as the MyBraleViaStateEnum types, but these are mutable statics, not constants.
     */
    public static int STATUS_MAKING = 1;
    public static int STATUS_SUCCESS = 2;
    public static int STATUS_FAIL = 3;
    public int status;
    public String reason;
}
