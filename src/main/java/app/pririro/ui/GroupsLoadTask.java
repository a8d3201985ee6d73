/*
 * Applies the group list response on the UI thread. On code 0 it replaces the parent fragment's
 * groups and copies them into both tab adapters. It then installs a new pager adapter and swaps
 * the page change callback, in that order, so every consumer sees the new list before pages are
 * built. On any other code it only shows the server message.
 */
package app.pririro.ui;

import ai.cyvato.si_script.bean.pririro.TorreVioStoreGroup;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.fragment.pririro.PririRoFragment;

import android.util.Log;
import android.view.View;

import app.torrevio.ui.DigitalGroupAdapter;
import app.torrevio.ui.DigitalTabAdapter;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import app.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class GroupsLoadTask implements Runnable {
    public final StoreRequestCallback callback;
    public final int code;
    public final String message;
    public final JSONObject response;
    
    @Override // java.lang.Runnable
    public final void run() {
        StoreRequestCallback storeRequestCallback = this.callback;
        int i = this.code;
        JSONObject jSONObject = this.response;
        String str = this.message;
        PririRoFragment pririRoFragment = storeRequestCallback.fragment;
        // Skips everything once the fragment is no longer added or is detached.
        if (pririRoFragment.isAdded() && !pririRoFragment.isDetached()) {
            // The tab bar and pager are shown and the no-network view hidden whatever the code.
            // Pull to refresh is disabled while content is present; HideLoadingTask reverses these
            // same steps.
            pririRoFragment.layoutTab.setVisibility(View.VISIBLE);
            pririRoFragment.torreVioPager.setVisibility(View.VISIBLE);
            pririRoFragment.layoutNoNetwork.setVisibility(View.GONE);
            pririRoFragment.refreshLayout.setEnabled(false);
            if (i == 0) {
                List list = JsonParser.parseList(jSONObject.getString("data"), TorreVioStoreGroup.class);
                // A null parse result becomes an empty list, so groups is cleared and the pager
                // ends up with zero pages.
                List arrayList = list == null ? new ArrayList() : list;
                pririRoFragment.groups.clear();
                pririRoFragment.groups.addAll(arrayList);
                DigitalGroupAdapter digitalGroupAdapter = pririRoFragment.tabAdapter;
                // Each adapter is optional; whichever exists gets its own copy of the groups and a
                // full redraw.
                if (digitalGroupAdapter != null) {
                    List<TorreVioStoreGroup> groups = pririRoFragment.groups;
                    digitalGroupAdapter.groups.clear();
                    if (groups != null) {
                        digitalGroupAdapter.groups.addAll(groups);
                    }
                    digitalGroupAdapter.notifyDataSetChanged();
                }
                DigitalTabAdapter digitalTabAdapter = pririRoFragment.torreVioAdapter;
                if (digitalTabAdapter != null) {
                    List<TorreVioStoreGroup> groups = pririRoFragment.groups;
                    digitalTabAdapter.groups.clear();
                    if (groups != null) {
                        digitalTabAdapter.groups.addAll(groups);
                    }
                    digitalTabAdapter.notifyDataSetChanged();
                }
                // A new adapter is set on every load so the pager rebuilds its pages from the
                // updated groups.
                pririRoFragment.torreVioPager.setAdapter(new GroupPagerAdapter(pririRoFragment, pririRoFragment.getChildFragmentManager(), pririRoFragment.getLifecycle()));
                // When stateRestored is set, the adapter is replaced a second time and the flag is
                // cleared, so the extra replacement happens once per restore.
                if (pririRoFragment.stateRestored) {
                    pririRoFragment.torreVioPager.setAdapter(new GroupPagerAdapter(pririRoFragment, pririRoFragment.getChildFragmentManager(), pririRoFragment.getLifecycle()));
                    Log.d(pririRoFragment.tag, "init viewpager two times");
                    pririRoFragment.stateRestored = false;
                }
                // replaces the page change callback previously registered with the pager
                if (pririRoFragment.pageChangeListener != null) {
                    pririRoFragment.torreVioPager.unregisterOnPageChangeCallback(pririRoFragment.pageChangeListener);
                }
                // The new callback reaches the fragment through the request callback it holds.
                pririRoFragment.pageChangeListener = new PageChangeListener(storeRequestCallback);
                pririRoFragment.torreVioPager.registerOnPageChangeCallback(pririRoFragment.pageChangeListener);
            } else {
                BaseActivity activity = pririRoFragment.activity;
                // On a non-zero code the groups, adapters and pager stay as they were, and only
                // the server's msg text is shown.
                MediaUtil.showToast(str);
            }
        }
    }

    public GroupsLoadTask(StoreRequestCallback storeRequestCallback, int code, JSONObject response, String message) {
        this.callback = storeRequestCallback;
        this.code = code;
        this.response = response;
        this.message = message;
    }
}
