/*
 * Holds the remaining balances and level information for an account, with a static lookup that
 * picks one count field by digital type.
 */
package ai.cyvato.si_script.bean.order;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;

public class OrderDigitalTimesBean {

    public int level;

    public String currency;

    public int ttsCount;//剩余语音合成时长

    public int count;//剩余高级数字人时长

    public int count2;//剩余专业数字人时长


    public String levelMsg;//级别提示信息


    public String[] tipArray;


    public int majorExperienceCount;//专业体验数字人

    public int advancedDigitalCount;

    public int advancedTtsCount;


    /**
     * HIGH reads count, SOUND reads ttsCount and EXPERIENCE reads majorExperienceCount. Any other
     * type, including null, falls through to count2. A null bean throws NullPointerException.
     */
    public static int getDigitalTimeByType(OrderDigitalTimesBean bean, DigitalTypeEnum typeEnum) {
        if (typeEnum == DigitalTypeEnum.HIGH) {
            return bean.count;
        } else if (typeEnum == DigitalTypeEnum.SOUND) {
            return bean.ttsCount;
        } else if (typeEnum == DigitalTypeEnum.EXPERIENCE) {
            return bean.majorExperienceCount;
        } else {
            return bean.count2;
        }
    }

}
