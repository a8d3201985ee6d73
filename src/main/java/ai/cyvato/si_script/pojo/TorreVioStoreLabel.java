/*
 * Holds one label attached to a store item. It converts a fastjson array into labels that are
 * appended to a caller-supplied list.
 */
package ai.cyvato.si_script.pojo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

public class TorreVioStoreLabel implements Serializable {

    public int id;
    public int labelType;
    public String labelName;
    public int delFlag;
    public int status;
    public String createTime;
    public String updateTime;


    /**
     * A null array adds nothing; otherwise each element yields one label, in array order. Integer
     * fields pass the raw value to JsonUtil.toInt, and the two time fields stay as strings with no
     * parsing.
     */
    public static void parseList(JSONArray jarr, List<TorreVioStoreLabel> list) {
        if (jarr != null) {
            for (int i = 0; i < jarr.size(); i++) {
                TorreVioStoreLabel digitalItem = new TorreVioStoreLabel();
                JSONObject o = jarr.getJSONObject(i);
                digitalItem.id = JsonUtil.toInt(o.get("id"));
                digitalItem.labelType = JsonUtil.toInt(o.get("labelType"));
                digitalItem.labelName = o.getString("labelName");
                digitalItem.delFlag = JsonUtil.toInt(o.get("delFlag"));
                digitalItem.status = JsonUtil.toInt(o.get("status"));
                digitalItem.createTime = o.getString("createTime");
                digitalItem.updateTime = o.getString("updateTime");
                list.add(digitalItem);
            }
        }
    }
}
