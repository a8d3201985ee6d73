/*
 * Detail page for one digital presenter in the store. onCreate reads the presenter id, purchase id
 * and optional tip from the intent, then starts two requests: the detail request, answered by
 * DetailCallback, and the scene list, answered by SceneListCallback. Buy now opens a reusable
 * confirm dialog showing the price; confirming it asks for the account balance through
 * BalanceCallback. The purchase only goes ahead once setMeal has been filled in, since the buy
 * click does nothing while it is null.
 */
package ai.cyvato.si_script.ui.activity;

import app.callback.HttpClient;
import app.common.core.ui.listener.DetailCallback;
import app.common.core.ui.listener.SceneListCallback;
import app.common.core.ui.listener.BalanceCallback;
import app.common.core.ui.adapter.StoreSceneAdapter;
import app.common.core.ui.adapter.StoreLabelAdapter;
import app.ui.dialog.ConfirmDialog;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.pojo.TorreVioStoreItem;
import ai.cyvato.si_script.pojo.TorreVioStoreSetMeal;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

/**
 * 数字人商城-详情
 */
public class TorreVioStoreDetailActivity extends BaseActivity
        implements View.OnClickListener, StoreSceneAdapter.StoreSceneListener,
        StoreLabelAdapter.StoreLabelListener {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_digital_man_store_detail);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(R.string.tv_detail);
        findViewById(R.id.iv_back).setOnClickListener(this);
        nameView = findViewById(R.id.tv_name);
        genderView = findViewById(R.id.iv_gender);
        ageView = findViewById(R.id.tv_age);
        constellationView = findViewById(R.id.tv_constellation);
        introduceView = findViewById(R.id.tv_introduce);
        priceView = findViewById(R.id.tv_price);
        purchasedView = findViewById(R.id.tv_purchased);
        purchasedView.setOnClickListener(this);
        labelRecycler = findViewById(R.id.rv_label);
        sceneRecycler = findViewById(R.id.rv_scene);
        tipLayout = findViewById(R.id.layout_tip);
        tipView = findViewById(R.id.tv_tip);
        buyTipView = findViewById(R.id.tv_buy_tip);
        // Both the scene list and the validity list scroll horizontally (orientation 0, not
        // reversed).
        sceneRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        validityRecycler = findViewById(R.id.rv_term_of_validity);
        validityRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        buyNowView = findViewById(R.id.layout_buy_now);
        buyNowView.setOnClickListener(this);
        // Both ids default to -1 when the intent lacks them.
        this.torreVioId = getIntent().getIntExtra("INTENT_KEY_DIGITAL_MAN", -1);
        this.purchasedId = getIntent().getIntExtra("INTENT_KEY_DIGITAL_MAN_ID", -1);
        this.tipText = getIntent().getStringExtra("INTENT_KEY_DIGITAL_MAN_TIP");
        // The tip row is hidden when the tip is null or empty.
        tipLayout.setVisibility(TextUtils.isEmpty(tipText) ? View.GONE : View.VISIBLE);
        tipView.setText(tipText);
        // A purchase id of -1 means the presenter has not been bought, so the button reads buy
        // now; any other id turns it into renew.
        buyTipView.setText(getString(-1 == purchasedId ? R.string.tv_buy_now : R.string.tv_renew));
        // The detail request body is built around the presenter id under the key id.
        JSONObject json = new JSONObject();
        support.json.request.helper.RequestBuilder.putAndGetClient(torreVioId, json, "id").post
                ("https://api.app.example/prompter-manager/robotMarket/queryRobotDetails",
                        json.toJSONString(), new DetailCallback(this), -1);
        JSONObject sceneJson = new JSONObject();
        sceneJson.put("robotId", torreVioId);
        // The scene list asks for the first page with up to 100 scenes, in a single request.
        sceneJson.put("size", 100);
        sceneJson.put("page", 1);
        HttpClient.getInstance().post("https://api.app.example/prompter-manager/robotMarket/listSceneByRobotId",
                sceneJson.toJSONString(), new SceneListCallback(this), -1);
    }

    @Override
    public void onClick(View view) {
        if (!TouchUtil.isAllowed()) return;
        int viewId = view.getId();
        if (R.id.iv_back == viewId) {
            finish();
        } else if (R.id.layout_buy_now == viewId) {
            // The dialog is created on the first buy click and reused after that; its text is
            // refreshed before every show.
            if (null == buyDialog) {
                buyDialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(String text, Object[] args) {
                        // Confirm and cancel both close the dialog first; only confirm continues
                        // to the balance request.
                        if (null != buyDialog && buyDialog.isShowing()) {
                            buyDialog.dismiss();
                        }
                        HttpClient.getInstance().post("https://api.app.example/prompter-manager/purchase/balance",
                                "", new BalanceCallback(TorreVioStoreDetailActivity.this, Objects.requireNonNull(context)), -1);
                    }

                    @Override
                    public void onCancel(String text, Object[] args) {
                        if (null != buyDialog && buyDialog.isShowing()) {
                            buyDialog.dismiss();
                        }
                    }
                }, false);
            }
            // setMeal is assigned by the detail response; until then the click does nothing.
            if (null == setMeal) return;
            String fullPrice = getString(R.string.tv_buy_digital_content2, String.valueOf(setMeal.price));
            SpannableStringBuilder spBuilder = new SpannableStringBuilder(fullPrice);
            // 价格高亮
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF6469B8);
            // The price is found by its first occurrence in the formatted text, so a matching
            // string earlier in the sentence would move the highlight.
            int priceStart = fullPrice.indexOf(String.valueOf(setMeal.price));
            int priceIndex = fullPrice.indexOf(String.valueOf(setMeal.price));
            // The highlight runs from the price to two characters past it: a price of 99 at index
            // 5 gives the span 5 to 9.
            spBuilder.setSpan(colorSpan, priceStart, priceIndex + String.valueOf(setMeal.price).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String title = getString(R.string.tv_buy_digital_title);
            String cancelText = getString(R.string.tv_buy_digital_cancel);
            String confirmText = getString(R.string.tv_buy_digital_confirm);
            buyDialog.title = title;
            buyDialog.message = spBuilder;
            buyDialog.cancelText = cancelText;
            buyDialog.confirmText = confirmText;
            buyDialog.cancelable = false;
            buyDialog.cancelable = false;
            buyDialog.show();
        } else if (R.id.tv_purchased == viewId) {
            // Tapping the purchased label only shows a tip message.
            MediaUtil.show(context, R.string.tv_purchased_tip);
        }
    }

    // 主界面-标题
    public TextView titleView;
    // 主界面-名字
    public TextView nameView;
    // 主界面-性别
    public ImageView genderView;
    // 主界面-年龄
    public TextView ageView;
    // 主界面-星座
    public TextView constellationView;
    // 主界面-介绍
    public TextView introduceView;
    // 主界面-标签
    public RecyclerView labelRecycler;
    // 主界面-价格
    public TextView priceView;
    // 主界面-已购买
    public TextView purchasedView;
    // 主界面-场景
    public RecyclerView sceneRecycler;
    // 主界面-有效期
    public RecyclerView validityRecycler;
    // 主界面-马上购买
    public View buyNowView;
    /**
     * Created on the first buy-now click and reused afterwards.
     */
    public ConfirmDialog buyDialog;
    // 购买按钮-文本
    public TextView buyTipView;
    // 提示语
    public View tipLayout;
    public TextView tipView;
    public String tipText;
    // 数字人数据
    public TorreVioStoreItem torreVioItem;
    public int torreVioId;
    public int purchasedId;
    /**
     * The purchase package whose price fills the buy dialog; null until it is assigned, and buy
     * now does nothing while it is null.
     */
    public TorreVioStoreSetMeal setMeal;
    // 弹窗
    public ConfirmDialog secondDialog;
    public ConfirmDialog thirdDialog;
}
