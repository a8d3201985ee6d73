/*
 * Represents a purchasable set meal and parses fastjson arrays into meals. Each meal carries its
 * product properties, parsed by TorreVioStoreProductPropsVos.parseList.
 */
package ai.cyvato.si_script.pojo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TorreVioStoreSetMeal implements Serializable {
    public int id;
    public int belongModel;
    public String name;
    public int price;
    public int priority;
    public int type;
    /**
     * Starts empty for each instance, so a meal without properties still has a non-null list.
     */
    public List<TorreVioStoreProductPropsVos> productPropsVos = new ArrayList<>();


    /**
     * Appends to the list it was given and returns that same list. A null array returns the list
     * unchanged, and each element produces exactly one meal, in array order.
     */
    public static List<TorreVioStoreSetMeal> parseList(JSONArray jarr, List<TorreVioStoreSetMeal> list) {
        if (jarr != null) {
            for (int i = 0; i < jarr.size(); i++) {
                TorreVioStoreSetMeal digitalItem = new TorreVioStoreSetMeal();
                JSONObject o = jarr.getJSONObject(i);
                digitalItem.id = JsonUtil.toInt(o.get("id"));
                digitalItem.belongModel = JsonUtil.toInt(o.get("belongModel"));
                digitalItem.name = o.getString("name");
                digitalItem.price = JsonUtil.toInt(o.get("price"));
                digitalItem.priority = JsonUtil.toInt(o.get("priority"));
                digitalItem.type = JsonUtil.toInt(o.get("type"));
                JSONArray productPropsVoslist = o.getJSONArray("productPropsVos");
                // An empty or missing property array is skipped, leaving the initial empty list.
                // The nested parse appends into this meal's own list.
                if (productPropsVoslist != null && !productPropsVoslist.isEmpty()) {
                    TorreVioStoreProductPropsVos.parseList(productPropsVoslist, digitalItem.productPropsVos);
                }
                list.add(digitalItem);
            }
        }

        return list;
    }


    /**
     * Prints only the scalar fields, for example TorreVioStoreSetMeal{id=1, belongModel=2,
     * name='x', price=100, priority=0, type=1}. productPropsVos is not included.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TorreVioStoreSetMeal{");
        sb.append("id=").append(id);
        sb.append(", belongModel=").append(belongModel);
        sb.append(", name='").append(name).append('\'');
        sb.append(", price=").append(price);
        sb.append(", priority=").append(priority);
        sb.append(", type=").append(type);
        sb.append('}');
        return sb.toString();
    }
}
