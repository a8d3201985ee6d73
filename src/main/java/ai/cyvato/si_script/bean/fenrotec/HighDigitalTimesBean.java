package ai.cyvato.si_script.bean.fenrotec;

/**
 * @property {String} levelMsg - 等级文案
 * @property {int} level - 等级
 * @property {int} advancedTtsCount - 可制作经典数字人模型数量
 * @property {int} advancedDigitalCount - 可制作高级数字人模型数量
 * @property {int} majorExperienceCount - 制作重大经历数量
 * @property {int} count - [信息流]可生单视频数量
 * @property {int} count2 - [视频号]可生单视频数量
 * @property {int} ttsCount - 语音合成可用次数
 */
public class HighDigitalTimesBean {
    /**
     * currency and tipArray are outside the list above; tipArray stays null when not set.
     */
    public int level;
    public String levelMsg;
    public int advancedTtsCount;
    public int advancedDigitalCount;
    public int majorExperienceCount;
    public int count;
    public int count2;
    public String currency;
    public int ttsCount;
    public String[] tipArray;
}
