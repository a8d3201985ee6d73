/*
 * Custom payload of a push message, naming a synthesis id and a push type.
 */
package ai.cyvato.si_script.bean.push;

public class PushNotificationCustom {
    public String synthesisId;
    public String pushType;
}
