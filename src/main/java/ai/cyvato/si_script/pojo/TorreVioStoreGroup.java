/*
 * Represents a store category group. It turns a fastjson array into groups and can also build a
 * synthetic entry labelled with the localized "all" text.
 */
package ai.cyvato.si_script.pojo;

import ai.cyvato.si_script.R;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

import java.util.List;

public class TorreVioStoreGroup {
    /**
     * Builds the "all" entry with id 0 and the R.string.tv_all label, which needs a Context to
     * resolve. groupType and parentId stay 0.
     */
    public static TorreVioStoreGroup generateAllGroup(Context context) {
        TorreVioStoreGroup group = new TorreVioStoreGroup();
        group.groupName = context.getString(R.string.tv_all);
        group.id = 0;
        return group;
    }

    public int id;
    public String groupName;
    public int groupType;
    public int parentId;

    /**
     * Appends one group per array element without clearing list. A null array adds nothing, and
     * every element must be a JSON object.
     */
    public static void parseList(JSONArray jarr, List<TorreVioStoreGroup> list) {
        if (jarr != null) {
            for (int i = 0; i < jarr.size(); i++) {
                TorreVioStoreGroup digitalItem = new TorreVioStoreGroup();
                JSONObject o = jarr.getJSONObject(i);
                digitalItem.id = JsonUtil.toInt(o.get("id"));
                digitalItem.groupName = o.getString("groupName");
                digitalItem.groupType = JsonUtil.toInt(o.get("groupType"));
                digitalItem.parentId = JsonUtil.toInt(o.get("parentId"));
                list.add(digitalItem);
            }
        }
    }
}
