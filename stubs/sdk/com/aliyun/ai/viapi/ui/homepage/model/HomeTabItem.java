package com.aliyun.ai.viapi.ui.homepage.model;

import com.aliyun.ai.viapi.ui.homepage.HomeTabPageId;

/**
 * Stand-in for the Aliyun VIAPI demo's home tab (HomeTabItem): title, icon and the page it opens.
 */
public class HomeTabItem {
    public final int titleRes;
    public final int iconRes;
    public final HomeTabPageId pageId;

    public HomeTabItem(int titleRes, int iconRes, HomeTabPageId pageId) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.pageId = pageId;
    }
}
