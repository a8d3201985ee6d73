/*
 * Holds one configuration entry: key, value, description, namespace, creation time, and an extra
 * value as text and as JSON.
 */
package ai.cyvato.si_script.bean.main;

import com.alibaba.fastjson.JSONObject;

public class BaseConfigItemBean {
    public String configDesc;
    public String configKey;
    public String configValue;
    public String createTime;
    public String namespace;
    public String extValue;
    public JSONObject extValueJson;
}
