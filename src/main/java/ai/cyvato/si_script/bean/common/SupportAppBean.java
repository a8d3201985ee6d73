/*
 * Icon name and icon url for one supported app, as public strings.
 */
package ai.cyvato.si_script.bean.common;

public class SupportAppBean {
    public String iconName;
    public String iconUrl;
}
