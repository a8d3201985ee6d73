/*
 * Applies one page of store items on the UI thread. On code 0 it merges the records into the page
 * fragment's list and sets hasMore. It then mirrors the list into the grid adapter and shows the
 * empty view when the list is empty. On any other code it shows the server message.
 */
package app.pririro.ui;

import ai.cyvato.si_script.bean.pririro.TorreVioStoreItem;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.view.View;

import app.carousel.BaseFragment;
import app.digital.store.TorreVioStoreAdapter;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import app.json.JsonParser;

import java.util.List;
import java.util.Objects;

public final class PageRecordsLoadTask implements Runnable {
    public final PageRequestCallback callback;
    public final int code;
    public final String message;
    public final JSONObject response;

    @Override // java.lang.Runnable
    public final void run() {
        PageRequestCallback pageRequestCallback = this.callback;
        int i = this.code;
        JSONObject jSONObject = this.response;
        String str = this.message;
        Objects.requireNonNull(pageRequestCallback);
        if (i == 0) {
            String records = jSONObject.getJSONObject("data").getString("records");
            // A missing records field leaves the list, the adapter and the empty view untouched.
            if (records != null) {
                PririRoPageFragment pririRoPageFragment = pageRequestCallback.page;
                // Page index 0 means a refresh, so earlier items are dropped before adding; later
                // pages append.
                if (pririRoPageFragment.pageIndex == 0) {
                    pririRoPageFragment.items.clear();
                }
                List list = JsonParser.parseList(records, TorreVioStoreItem.class);
                if (list != null) {
                    pageRequestCallback.page.items.addAll(list);
                }
                PririRoPageFragment pririRoPageFragment2 = pageRequestCallback.page;
                // A full page of 15, the size loadPage asks for, means more may follow. For
                // example, 15 records give true, 7 give false, and a failed parse gives false.
                pririRoPageFragment2.hasMore = list != null && list.size() >= 15;
                PririRoPageFragment pririRoPageFragment3 = pageRequestCallback.page;
                TorreVioStoreAdapter torreVioStoreAdapter = pririRoPageFragment3.adapter;
                List<TorreVioStoreItem> items = pririRoPageFragment3.items;
                // The adapter's list is rebuilt from scratch on each call rather than appended to,
                // so it ends up matching items.
                torreVioStoreAdapter.items.clear();
                if (items != null) {
                    torreVioStoreAdapter.items.addAll(items);
                }
                torreVioStoreAdapter.notifyDataSetChanged();
                // The empty view shows only when the combined list is empty, so a short later page
                // does not trigger it.
                if (pageRequestCallback.page.items.isEmpty()) {
                    pageRequestCallback.page.emptyView.setVisibility(View.VISIBLE);
                } else {
                    pageRequestCallback.page.emptyView.setVisibility(View.GONE);
                }
            }
        } else {
            BaseFragment baseFragment = pageRequestCallback.page;
            int i2 = PririRoPageFragment.NO_CODE;
            BaseActivity activity = baseFragment.activity;
            MediaUtil.showToast(str);
        }
    }

    public PageRecordsLoadTask(PageRequestCallback pageRequestCallback, int code, JSONObject response, String message) {
        this.callback = pageRequestCallback;
        this.code = code;
        this.response = response;
        this.message = message;
    }
}
