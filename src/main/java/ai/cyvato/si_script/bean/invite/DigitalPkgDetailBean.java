/*
 * Groups one package's detail text: four same-shaped content entries and one entry holding an
 * audio upload limit.
 */
package ai.cyvato.si_script.bean.invite;

public class DigitalPkgDetailBean {
    public DigitalPkgDetailItem1Bean made_1;
    public DigitalPkgDetailItem1Bean made_2;
    public DigitalPkgDetailItem1Bean made_4;
    public DigitalPkgDetailItem1Bean made_500;
    public DigitalPkgDetailItem2Bean ttsClone;
}
