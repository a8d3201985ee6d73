/*
 * Supplies the home page's static content: an always-empty banner list and a fixed tab list. Each
 * entry pairs a string resource and an icon with the HomeTabPageId that identifies the page.
 */
package com.aliyun.ai.viapi.ui.homepage.model;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.ui.homepage.HomeTabPageId;
import com.aliyun.ai.viapi.ui.model.base.BaseDataRepo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class HomePageDataRepo extends BaseDataRepo {
    public HomePageDataRepo(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    /**
     * A new empty list on each call, so the caller may add to it freely.
     */
    public List<Integer> getBannerItems() {
        return new ArrayList<>();
    }

    /**
     * Only two tabs are built, in this order, and both use the same icon resource.
     */
    public List<HomeTabItem> getTabItems() {
        List<HomeTabItem> datas = new ArrayList<>();
        datas.add(new HomeTabItem(R.string.home_page_tab_facebeauty, R.drawable.ic_human_segment, HomeTabPageId.FACEBEAUTY_PAGE));
        datas.add(new HomeTabItem(R.string.home_page_tab_facefilter, R.drawable.ic_human_segment, HomeTabPageId.FACE_FILTER));
        return datas;
    }
}
