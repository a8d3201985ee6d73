package com.bytedance.labcv.common.model;

/**
 * Stand-in for the ByteDance effect demo's button item (ButtonItem): a title and an icon resource.
 */
public class ButtonItem {
    private final int title;
    private final int icon;

    public ButtonItem(int title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
