/*
 * Handles the response to the market theme list request that loadMarketThemes sends. A success
 * code with a "data" field is parsed into paged records, and those records are posted to the view
 * as an UpdateListTask, which passes them to applyPageData. Any other code shows the server
 * message as a toast. Every outcome, including an early return or an exception, posts
 * StopRefreshTask so the spinner turns off.
 */
package app.card.market;

import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean;
import ai.cyvato.si_script.bean.card.store.PriteRixStoreListBean;

import app.carousel.BaseFragment;
import app.json.JsonParser;
import app.json.util.JsonUtil;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class MarketCallback extends BaseFragment.ResponseHandler {
    public final ModelMarketFragment owner;
    public final int position;

    public MarketCallback(ModelMarketFragment owner, int position) {
        owner.super();
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject obj) {
        try {
            int code = JsonUtil.toInt(obj.get("code"));
            String mesg = obj.getString("message");
            // Both 0 and 200 count as success here; a missing "data" field goes to the toast
            // branch.
            if ((code == 0 || 200 == code) && obj.getString("data") != null) {
                PriteRixStoreListBean pagedData = JsonParser.parseObject(obj.getString("data"), PriteRixStoreListBean.class);

                List<PriteRixStoreBean> item = pagedData.getRecords();
                // Returning here skips the list update, but the finally block still stops the
                // spinner.
                if (item == null) {
                    return;
                }

                ModelMarketFragment fragmentRef = this.owner;
                int pageIndex = this.position;

                // Work is posted through runOnView, which drops it if the recycler view is not yet
                // bound.
                ModelMarketFragment.runOnView(fragmentRef, new UpdateListTask(this, item, pageIndex));
            } else {
                ModelMarketFragment.runOnView(owner, () -> MediaUtil.showToast(mesg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse and other errors are routed into onFailure, so the failure task runs as well
            // as the finally block.
            onFailure(e.getMessage());
        } finally {
            ModelMarketFragment.runOnView(owner, new StopRefreshTask(this));
        }
    }

    @Override
    public void onFailure(String errMsg) {
        super.onFailure(errMsg);
        // After the base handling, RefreshRunnable is posted to the fragment's view.
        ModelMarketFragment.runOnView(owner, new RefreshRunnable(this));
    }
}
