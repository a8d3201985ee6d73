/*
 * Response handler that turns the filter query result into DiamondsConsumeFilterBean entries and
 * stores them as the fragment's filterItems for the filter dialog.
 */
package app.exchange;

import ai.cyvato.si_script.bean.order.DiamondsConsumeFilterBean;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

import java.util.ArrayList;

public class DiamondFilterCallback extends BaseFragment.ResponseHandler {

    public final DiamondConsumeFragment fragment;

    public DiamondFilterCallback(DiamondConsumeFragment fragment) {
        // ResponseHandler is an inner class of BaseFragment, so the fragment is passed as its
        // enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            boolean success = result.getBooleanValue("success");
            result.getString("message");
            JSONArray objects = result.getJSONArray("object");

            // When success is false or object is absent, the previous filterItems stay in place.
            if (success && objects != null) {
                // The list is replaced before parsing starts; if an item throws, filterItems keeps
                // only the items parsed before it.
                fragment.filterItems = new ArrayList<>();
                for (int i = 0; i < objects.size(); i++) {
                    JSONObject item = objects.getJSONObject(i);
                    DiamondsConsumeFilterBean fb = new DiamondsConsumeFilterBean();
                    Object itemId = item.get("id");
                    fb.id = JsonUtil.toInteger(itemId);
                    fb.name = item.getString("name");
                    fb.alias = item.getString("alias");
                    // Items with no alias use their name instead, so the dialog and the filter
                    // label fall back to the name.
                    if (fb.alias == null) fb.alias = fb.name;
                    fragment.filterItems.add(fb);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
