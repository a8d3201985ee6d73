package com.bytedance.labcv.effect.model;

import com.bytedance.labcv.common.model.ButtonItem;

/**
 * Stand-in for the ByteDance effect demo's effect button (EffectButtonItem): a composer node
 * with its tag.
 */
public class EffectButtonItem extends ButtonItem {
    public final String node;
    public final String tag;

    public EffectButtonItem(int title, int icon, String node, String tag) {
        super(title, icon);
        this.node = node;
        this.tag = tag;
    }
}
