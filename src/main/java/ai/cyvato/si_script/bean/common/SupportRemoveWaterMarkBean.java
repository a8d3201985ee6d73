/*
 * One configuration entry held as a key and value string pair.
 */
package ai.cyvato.si_script.bean.common;

public class SupportRemoveWaterMarkBean {
    public String configKey;
    public String configValue;
}
