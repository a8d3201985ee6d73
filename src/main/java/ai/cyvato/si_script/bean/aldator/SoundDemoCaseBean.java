/*
 * Plain data holder for one demo case: its name, type, URL and value.
 */
package ai.cyvato.si_script.bean.aldator;

public class SoundDemoCaseBean {
    public String caseName;
    public String caseType;
    public String caseUrl;
    public String caseVal;
}
