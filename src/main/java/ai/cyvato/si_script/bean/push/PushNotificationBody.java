/*
 * Body of a push message: its title, text, after-open action and custom payload.
 */
package ai.cyvato.si_script.bean.push;

public class PushNotificationBody {
    public String after_open;
    public PushNotificationCustom custom;
    public String text;
    public String title;
}
