/*
 * Handles the server reply to a blessing commit for a BlessingWordsManager. On failure it shows a
 * network toast on the UI thread and hides the wish-words loading view. On success it hides
 * loading and logs the reply; with code 0 it records an analytics event and posts the
 * success-dialog task to the owner's handler, and with any other code it passes the server msg to
 * showError.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

import android.util.Log;

import app.push.AnalysisUtils;
import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public class CommitBlessingCallback extends BaseActivity.ApiCallback {

    private final BaseActivity activity;
    public final BlessingWordsManager owner;


    public CommitBlessingCallback(BlessingWordsManager owner, BaseActivity activity) {
        // activity.super() makes the given activity the enclosing instance of this inner
        // ApiCallback.
        activity.super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onFailure(String resString) {
        this.activity.runOnUiThread(new NetFailToaster(this));
        // The wish view may be null, so each hide is guarded; the cast requires the view to be a
        // WishWordsLayout.
        BlessingWordsManager.WishWordsView wished = this.owner.wishWordsView;
        if(wished != null) {
            ((WishWordsLayout) wished).hideLoading();
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        BlessingWordsManager.WishWordsView wished;
        try {
            wished = this.owner.wishWordsView;
            if(wished != null) {
                ((WishWordsLayout) wished).hideLoading();
            }

            StringBuilder message = new StringBuilder();
            message.append("commitBlessing onResult: ");
            message.append(json);
            Log.i("BuyWishWordsUtil", message.toString());
            int code = JsonUtil.toInt(json.get("code"));
            String msg = json.getString("msg");
            if(code == 0) {
                AnalysisUtils.onEvent(this.owner.context, "wish_model_commit_success");
                this.owner.handler.post(new ShowWishCommitDialogTask(this));
                return;
            } else {
                BlessingWordsManager.showError(this.owner, msg);
                wished = this.owner.wishWordsView;
                if (wished != null) {
                    ((WishWordsLayout) wished).hideLoading();
                }
                return;
            }
        } catch (Exception e) {
            // Errors from reading or parsing the reply are only printed, then control falls to the
            // hide below so loading does not stay on screen.
            e.printStackTrace();
        }

        wished = this.owner.wishWordsView;
        if(wished != null) {
            ((WishWordsLayout)wished).hideLoading();
        }
    }
}
