/*
 * Handles the response to the private theme list request. A success code of 0 or 200 with a "data"
 * field is parsed into paged records, and ApplyModelListTask is posted with them and the request
 * position. Any other code shows the server message as a toast. The finally block always posts
 * StopRefreshOuterTask. Unlike MarketCallback, an exception here is only printed and does not call
 * onFailure. A transport failure posts CardEmptyStateTask.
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

public class PrivateThemeCallback extends BaseFragment.ResponseHandler {
    public final ModelMarketFragment owner;
    public final int position;

    public PrivateThemeCallback(ModelMarketFragment owner, int position) {
        owner.super();
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject obj) {
        try {
            int code = JsonUtil.toInt(obj.get("code"));
            String mesg = obj.getString("message");
            if ((code == 0 || 200 == code) && obj.getString("data") != null) {
                PriteRixStoreListBean pagedData = JsonParser.parseObject(obj.getString("data"), PriteRixStoreListBean.class);
                List<PriteRixStoreBean> item = pagedData.getRecords();
                // Returning on null records skips the list task, while the finally block still
                // stops the spinner.
                if (item == null) {
                    return;
                }

                ModelMarketFragment fragmentRef = this.owner;
                int pageIndex = this.position;

                ModelMarketFragment.runOnView(fragmentRef, new ApplyModelListTask(this, item, pageIndex));
            } else {
                ModelMarketFragment.runOnView(owner, () -> MediaUtil.showToast(mesg));
            }
        } catch (Exception e) {
            // The exception is printed and nothing more, so no failure or empty-state task runs
            // for it.
            e.printStackTrace();
        } finally {
            ModelMarketFragment.runOnView(owner, new StopRefreshOuterTask(this));
        }
    }

    @Override
    public void onFailure(String errMsg) {
        super.onFailure(errMsg);
        ModelMarketFragment.runOnView(owner, new CardEmptyStateTask(this));
    }
}
