/*
 * Handles one page of the store list requested by EvneDorFragment.loadScripts, merging it into the
 * fragment's items while holding EvneDorFragment.LOCK. Page 0 replaces the items and later pages
 * append; hasMore stays true only for a full page of 15. The outcome is posted to the fragment's
 * recycler view: a list refresh on success, a toast and refresh on error, and a spinner stop from
 * the finally block.
 */
package c.a.a.b.b.evnedor;

import ai.cyvato.si_script.bean.evnedor.EvneDorItem;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import app.json.JsonParser;
import app.json.util.JsonUtil;

/**
 * Handles script store responses.
 */
public class EvneDorCallback extends BaseFragment.ResponseHandler {
    public final EvneDorFragment owner;

    public EvneDorCallback(final EvneDorFragment owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject res) {
        try {
            int code = JsonUtil.toInt(res.get("code"));
            String msg = res.getString("msg");
            String data = res.getString("data");
            // Here data is the raw array string itself, whereas the script list keeps its rows
            // under data.records.
            if (code == 0 && data != null) {
                synchronized (EvneDorFragment.LOCK) {
                    if (owner.pageNum == 0) {
                        owner.items.clear();
                    }
                    // Skips a page that is already present: with pageNum 1, a list that already
                    // holds 30 or more rows is refreshed without being appended again.
                    if (owner.items.size() >= (owner.pageNum + 1) * 15) {
                        owner.refreshList();
                        return;
                    }
                    List<EvneDorItem> dramaList =
                            JsonParser.parseArray(res.getString("data"),
                            EvneDorItem.class);
                    if (dramaList != null) {
                        owner.items.addAll(dramaList);
                        owner.hasMore = dramaList.size() >= 15;
                    }
                }
                EvneDorFragment.postToUi(owner, new LoadDoneRunnable(this));
            } else {
                EvneDorFragment.postToUi(owner, new LoadErrorRunnable(this, msg));
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        } finally {
            EvneDorFragment.postToUi(owner, new StopRefreshRunnable(this));
        }
    }
}
