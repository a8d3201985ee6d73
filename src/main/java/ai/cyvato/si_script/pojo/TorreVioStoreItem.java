/*
 * Describes one storefront digital human item and fills a caller's list from a fastjson array.
 * Each item's labels are parsed through TorreVioStoreLabel.parseList. Lists start as empty
 * ArrayLists, so a missing JSON array leaves an empty list rather than null.
 */
package ai.cyvato.si_script.pojo;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class TorreVioStoreItem implements Serializable {
    public int id;
    public String greenClothUrl;
    public int gender;
    public String robotName;
    public int price;

    public String periodDesc;
    public int setMealSize;
    public List<TorreVioStoreLabel> labelBaseDTOList = new ArrayList<>();
    public int chargeType;
    public int starSigns;

    public String videoCoverUrl;
    public String coverUrl;

    public List<TorreVioStoreSetMeal> setMealList = new ArrayList<>();

    public String robotDesc;
    public String robotType;
    public String robotCode;
    public int age;


    public int feeProductId;


    /**
     * Appends to list and never clears it, so calling twice with the same list yields duplicates.
     * A null jarr is ignored. Integer fields pass the raw value through JsonUtil.toInt, while
     * string fields use getString, which returns null when a key is absent.
     */
    public static void parseList(JSONArray jarr, List<TorreVioStoreItem> list) {
        if (jarr != null) {
            for (int i = 0; i < jarr.size(); i++) {
                TorreVioStoreItem digitalItem = new TorreVioStoreItem();
                JSONObject o = jarr.getJSONObject(i);
                digitalItem.id = JsonUtil.toInt(o.get("id"));
                digitalItem.greenClothUrl = o.getString("greenClothUrl");
                digitalItem.gender = JsonUtil.toInt(o.get("gender"));
                digitalItem.robotName = o.getString("robotName");
                digitalItem.chargeType = JsonUtil.toInt(o.get("chargeType"));
                digitalItem.starSigns = JsonUtil.toInt(o.get("starSigns"));
                digitalItem.setMealSize = JsonUtil.toInt(o.get("setMealSize"));

                digitalItem.robotDesc = o.getString("robotDesc");
                digitalItem.coverUrl = o.getString("coverUrl");
                digitalItem.videoCoverUrl = o.getString("videoCoverUrl");

                digitalItem.periodDesc = o.getString("periodDesc");
                digitalItem.price = JsonUtil.toInt(o.get("price"));
                digitalItem.robotType = o.getString("robotType");
                digitalItem.robotCode = o.getString("robotCode");
                digitalItem.age = JsonUtil.toInt(o.get("age"));

                // getJSONArray returns null when the key is missing, so this check leaves
                // labelBaseDTOList as its empty initial list. Labels are appended into the item's
                // own list.
                JSONArray labelList = o.getJSONArray("labelBaseDTOList");
                if (labelList != null) {
                    TorreVioStoreLabel.parseList(labelList, digitalItem.labelBaseDTOList);
                }
                list.add(digitalItem);
            }
        }
    }
}
