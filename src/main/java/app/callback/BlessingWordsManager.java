package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.media.MediaUtil;
import app.ui.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONObject;

/**
 * 心愿视频：祝福次数账户、主题、祝福语的查询与保存，购买次数和提交制作。
 * Replies go to the callbacks of this package, which post their UI work through handler and
 * report to wishWordsView.
 */
public class BlessingWordsManager {
    private static final String FACE_CHANGE_URL = "https://api.example/prompter-manager//faceChangeVideo/";

    public final BaseActivity activity;
    public final BaseActivity context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Results that change the page are posted on this view. */
    public final View rootView;
    public WishWordsView wishWordsView;

    public Dialog dialog;
    public ConfirmDialog rechargeDialog;
    public ConfirmDialog buyDialog;

    public BlessingWordsManager(BaseActivity activity, View rootView, WishWordsView wishWordsView) {
        this.activity = activity;
        this.context = activity;
        this.rootView = rootView;
        this.wishWordsView = wishWordsView;
    }

    /**
     * The page the manager reports to.
     */
    public interface WishWordsView {
    }

    public static void showError(BlessingWordsManager manager, String msg) {
        manager.handler.post(() -> MediaUtil.showToast(msg));
    }

    /**
     * Queries the blessing account. With showPrice only the price is shown; otherwise the count
     * decides whether to commit, to buy or to recharge.
     */
    public void refreshWishTime(boolean showPrice) {
        ApiClient.getInstance().get(FACE_CHANGE_URL + "blessingAccount", new WishAccountCallback(this, activity, showPrice));
    }

    public void loadThemes() {
        ApiClient.getInstance().get(FACE_CHANGE_URL + "themeList", new WishThemeListCallback(this, activity));
    }

    public void loadWishWords() {
        ApiClient.getInstance().get(FACE_CHANGE_URL + "wishWords", new WishWordsCallback(this, activity));
    }

    /**
     * Saves the wish text; id 0 adds a new one.
     */
    public void saveBlessing(String wish, int id) {
        JSONObject body = new JSONObject();
        body.put("id", id);
        body.put("wish", wish);
        ApiClient.getInstance().postJson(FACE_CHANGE_URL + "saveBlessing", body.toJSONString(), new BlessingSaveCallback(this, activity), -1);
    }

    /**
     * Buys one more blessing with the balance.
     */
    public void buyWishWords() {
        ApiClient.getInstance().postJson(FACE_CHANGE_URL + "countPurchase", new JSONObject().toJSONString(), new WishPayCallback(this, activity), -1);
    }

    /**
     * Commits the face-change video of the chosen theme with the saved wish.
     */
    public void commitBlessing(int themeId, String wish) {
        JSONObject body = new JSONObject();
        body.put("themeId", themeId);
        body.put("wish", wish);
        ApiClient.getInstance().postJson(FACE_CHANGE_URL + "commit", body.toJSONString(), new CommitBlessingCallback(this, activity), -1);
    }
}
