/*
 * Top-level push message that ties the body and extra sections to a display type and a message id.
 */
package ai.cyvato.si_script.bean.push;

public class PushNotification {

    public PushNotificationBody body;
    public PushExtra extra;
    public String display_type;
    public String msg_id;


}
