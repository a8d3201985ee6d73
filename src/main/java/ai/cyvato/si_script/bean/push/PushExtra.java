/*
 * Holds the extra section of a push message, which carries only its push type.
 */
package ai.cyvato.si_script.bean.push;

public class PushExtra {
    public String pushType;
}
