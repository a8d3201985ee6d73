package ai.cyvato.si_script.bean.fenrotec;

/**
 * Holds one config entry; every field is a String and may be null.
 */
public class GuideInfoItemBean {
   public String createTime;
   public String configDesc;
   public String extValue;
   public String namespace;
   public String configKey;
   public String configValue;
}
