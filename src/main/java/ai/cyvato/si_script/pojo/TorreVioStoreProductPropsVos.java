/*
 * Holds one product property of a set meal, such as quantity, period and unit, and parses fastjson
 * arrays into these objects. It is Serializable and prints its fields through toString.
 */
package ai.cyvato.si_script.pojo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

import java.util.List;

public class TorreVioStoreProductPropsVos implements java.io.Serializable {
    public int id;
    public int availableQuantity;
    public String period;
    public int unit;
    public String periodDesc;
    public String unitDesc;
    public int feeProductId;
    public String name;
    public int strategyId;
    public boolean isShared;

    /**
     * Appends parsed entries to the given list and returns that same list, so the return value and
     * the argument are the same object. A null array returns the list unchanged.
     */
    public static List<TorreVioStoreProductPropsVos> parseList(JSONArray jarr, List<TorreVioStoreProductPropsVos> list) {
        if (jarr != null) {
            for (int i = 0; i < jarr.size(); i++) {
                TorreVioStoreProductPropsVos digitalItem = new TorreVioStoreProductPropsVos();
                JSONObject o = jarr.getJSONObject(i);
                digitalItem.id = JsonUtil.toInt(o.get("id"));
                digitalItem.availableQuantity = JsonUtil.toInt(o.get("availableQuantity"));
                digitalItem.period = o.getString("period");
                digitalItem.unit = JsonUtil.toInt(o.get("unit"));
                digitalItem.periodDesc = o.getString("periodDesc");
                digitalItem.unitDesc = o.getString("unitDesc");
                digitalItem.feeProductId = JsonUtil.toInt(o.get("feeProductId"));
                digitalItem.name = o.getString("name");
                digitalItem.strategyId = JsonUtil.toInt(o.get("strategyId"));
                // toBoolean yields a Boolean that may be null. Null maps to false, which avoids a
                // NullPointerException from auto-unboxing.
                Boolean b = JsonUtil.toBoolean(o.get("isShared"));
                digitalItem.isShared = b == null ? false : b.booleanValue();
                list.add(digitalItem);
            }
        }

        return list;
    }


    /**
     * String fields are wrapped in single quotes, so a null field prints as 'null'. Numeric and
     * boolean fields are appended bare, for example id=5, isShared=false.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TorreVioStoreProductPropsVos{");
        sb.append("id=").append(id);
        sb.append(", availableQuantity=").append(availableQuantity);
        sb.append(", period='").append(period).append('\'');
        sb.append(", unit=").append(unit);
        sb.append(", periodDesc='").append(periodDesc).append('\'');
        sb.append(", unitDesc='").append(unitDesc).append('\'');
        sb.append(", feeProductId=").append(feeProductId);
        sb.append(", name='").append(name).append('\'');
        sb.append(", strategyId=").append(strategyId);
        sb.append(", isShared=").append(isShared);
        sb.append('}');
        return sb.toString();
    }
}
