/*
 * Carries three text content fields for one package detail entry.
 */
package ai.cyvato.si_script.bean.invite;

public class DigitalPkgDetailItem1Bean {
    public String content_1;
    public String content_2;
    public String content_3;
}
