package com.bytedance.labcv.effect.manager;

import com.bytedance.labcv.common.model.EffectType;
import com.bytedance.labcv.effect.model.EffectButtonItem;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the ByteDance effect demo's effect catalogue (EffectDataManager): the default
 * beauty and reshape nodes of an effect set.
 */
public class EffectDataManager {
    private EffectType effectType = EffectType.LIVE_ASIA;

    public void updateEffectType(EffectType type) {
        effectType = type;
    }

    public Set<EffectButtonItem> getDefaultItems(EffectType type) {
        Set<EffectButtonItem> items = new LinkedHashSet<>();
        String beauty = type == EffectType.LIVE_NOT_ASIA ? "beauty_Android_live_notasia" : "beauty_Android_live";
        items.add(new EffectButtonItem(0, 0, beauty, "beauty"));
        items.add(new EffectButtonItem(0, 0, "beauty_4Items", "beauty4"));
        items.add(new EffectButtonItem(0, 0, "reshape_live", "reshape"));
        return items;
    }

    /** Two arrays of the same length: the nodes, then their tags. */
    public String[][] generateComposerNodesAndTags(Set<EffectButtonItem> items) {
        String[][] result = new String[2][items.size()];
        int i = 0;
        for (EffectButtonItem item : items) {
            result[0][i] = item.node;
            result[1][i] = item.tag;
            i++;
        }
        return result;
    }
}
