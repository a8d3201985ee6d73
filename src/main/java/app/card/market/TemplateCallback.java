/*
 * Handles the response to the template request. Only code 200 with an "object" field counts as
 * success, and that field is parsed as a plain list rather than paged records before
 * ApplyRatioListTask is posted. Code 502 empties the cards and posts TemplateEmptyStateTask; any
 * other code shows the message as a toast. StopTemplateRefreshTask is posted in the finally block
 * on every path, and a transport failure posts EmptyStateTaskA.
 */
package app.card.market;

import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean;

import android.util.Log;

import app.carousel.BaseFragment;
import app.json.JsonParser;
import app.json.util.JsonUtil;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class TemplateCallback extends BaseFragment.ResponseHandler {
    public final ModelMarketFragment owner;

    public TemplateCallback(ModelMarketFragment owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject obj) {
        try {
            BaseFragment base = this.owner;
            int i = ModelMarketFragment.initialPage;

            String tag = base.tag;
            Log.d(tag, "onResult: " + obj);
            int code = JsonUtil.toInt(obj.get("code"));
            String mesg = obj.getString("message");
            // Unlike the theme callbacks, code 0 is not accepted and the payload key is "object".
            if (200 == code && obj.getString("object") != null) {

                List<PriteRixStoreBean> items = JsonParser.parseList(obj.getString("object"), PriteRixStoreBean.class);
                if (items == null) {
                    return;
                }

                ModelMarketFragment.runOnView(owner, new ApplyRatioListTask(this, items));
            } else if (502 == code) {
                // The cards are emptied in the callback itself, before the posted empty-state task
                // runs.
                owner.cards.clear();
                ModelMarketFragment.runOnView(owner, new TemplateEmptyStateTask(this));
            } else {
                ModelMarketFragment.runOnView(owner, () -> MediaUtil.showToast(mesg));
            }
        } catch (Exception e) {
            // Exceptions are only printed; the finally block still stops the refresh.
            e.printStackTrace();

        } finally {
            ModelMarketFragment.runOnView(owner, new StopTemplateRefreshTask(this));
        }
    }

    @Override
    public void onFailure(String errMsg) {
        super.onFailure(errMsg);
        ModelMarketFragment.runOnView(owner, new EmptyStateTaskA(this));
    }
}
