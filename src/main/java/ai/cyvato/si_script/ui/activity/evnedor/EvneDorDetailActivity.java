/*
 * Shows the detail screen of one store item, which arrives as an EvneDorItem intent extra; without
 * it the screen shows a toast and finishes. The first onResume sets the title, creates the
 * describe and chapter fragments, sets DetailPagerAdapter on a ViewPager2, and wires the page
 * listener, the tab radio group and both buy views. It then calls requestDetail, whose response
 * DetailResultCallback parses into detail and binds through the pager. The listeners and the
 * callback all receive this activity and work through its public fields. onDestroy unregisters the
 * page listener.
 */
package ai.cyvato.si_script.ui.activity.evnedor;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.evnedor.EvneDorDetail;
import ai.cyvato.si_script.bean.evnedor.EvneDorItem;
import ai.cyvato.si_script.manager.BuyScriptManager;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.dialog.ConfirmDialog;
import c.a.a.b.b.evnedor.ChapterFragment;
import c.a.a.b.b.evnedor.DescribeFragment;
import app.listener.evnedor.BuyScriptClickListener;
import app.listener.evnedor.DetailPageChangeListener;
import app.listener.evnedor.DetailPagerAdapter;
import app.listener.evnedor.DetailTabCheckListener;
import app.text.TextHelper;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

public class EvneDorDetailActivity extends BaseActivity {
    public static final int TAB_DEFAULT = 0;
    public GeneralTitleLayout titleLayout;
    public ViewPager2 viewPager;
    public ViewPager2.OnPageChangeCallback pageChangeListener;
    public RadioGroup tabGroup;
    public RadioButton describeTab;
    public RadioButton chapterTab;
    public ImageView coverView;
    public TextView nameView;
    public TextView secondNameView;
    public TextView priceView;
    public View buyButton;
    public View notBuyLayout;
    /**
     * Null until onResume reads the intent extra; requestDetail does nothing while it is null.
     */
    public EvneDorItem scriptItem;
    public ConfirmDialog confirmDialog;
    public BuyScriptManager buyManager;
    public DescribeFragment describeFragment;
    public ChapterFragment chapterFragment;
    /**
     * Filled only by DetailResultCallback on a successful response, with originalPrice already cut
     * to its integer part where it parses.
     */
    public EvneDorDetail detail;
    public boolean needsInit = true; //在onResume中首次执行“初始化页面”操作
    /**
     * Set by onRestoreInstanceState, then read and cleared during the first onResume.
     */
    public boolean viewStateRestored = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_store_detail);
        needsInit = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (viewPager != null && pageChangeListener != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
    }

    //记录状态已恢复，onResume 中据此再设置一次 adapter
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG, "onViewStateRestored");
        viewStateRestored = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needsInit) {

            // instanceof also rejects a missing extra, so scriptItem stays null and the next check
            // ends the screen.
            if (getIntent() != null && getIntent().getSerializableExtra("INTENT_KEY_SCRIPT_STORE_DETAIL") instanceof EvneDorItem) {
                scriptItem = (EvneDorItem) getIntent().getSerializableExtra("INTENT_KEY_SCRIPT_STORE_DETAIL");
            }
            // Returns before any view is looked up and before needsInit is cleared, so the view
            // fields stay null on this path.
            if (scriptItem == null) {
                MediaUtil.showToast(getString(R.string.tv_script_store_detail_empty));
                finish();
                return;
            }

            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(() -> {
                finish();
            });
            titleLayout.setTextStr(scriptItem.dramaName);

            // Both fragments are created once per init and kept on the activity, next to the pager
            // adapter that receives this activity.
            describeFragment = new DescribeFragment();
            chapterFragment = new ChapterFragment();
            viewPager = findViewById(R.id.vp_content);
            DetailPagerAdapter dpa = new DetailPagerAdapter(this, activity);
            viewPager.setAdapter(dpa);
            //状态恢复后再设置一次新的 adapter
            if (viewStateRestored) {
                viewPager.setAdapter(new DetailPagerAdapter(this, activity));
                Log.d(TAG, "init viewpager two times");
                viewStateRestored = false;
            }

            pageChangeListener = new DetailPageChangeListener(this);
            viewPager.registerOnPageChangeCallback(pageChangeListener);

            tabGroup = findViewById(R.id.radio_group);
            // The check listener is attached before describeTab and chapterTab are looked up, so
            // it must not run against those fields during this call.
            tabGroup.setOnCheckedChangeListener(new DetailTabCheckListener(this));
            describeTab = findViewById(R.id.btn_describe);
            chapterTab = findViewById(R.id.btn_chapter);
            coverView = findViewById(R.id.img_cover);
            nameView = findViewById(R.id.tv_name);
            secondNameView = findViewById(R.id.tv_second_name);
            buyButton = findViewById(R.id.tv_confirm_buy);
            notBuyLayout = findViewById(R.id.layout_confirm_not_buy);
            priceView = findViewById(R.id.tv_price);
            // The buy button and the not-bought layout each get their own BuyScriptClickListener,
            // so a tap on either runs the same handling.
            buyButton.setOnClickListener(new BuyScriptClickListener(this));
            notBuyLayout.setOnClickListener(new BuyScriptClickListener(this));

            requestDetail();
            needsInit = false;
        }

    }


    /**
     * 请求剧本详情
     */
    public final void requestDetail() {

        // Guards direct calls made before onResume has found the item.
        if (scriptItem == null) {
            return;
        }

        // The body starts as {"dramaId": ...}. Java evaluates the receiver chain before the
        // arguments, so param.toJSONString() runs after putIntResult has been given belongType,
        // param and the key "belongType". Anything that call adds to param is therefore in the
        // posted body.
        JSONObject param = new JSONObject();
        param.put("dramaId", scriptItem.dramaId);

        TextHelper.putIntResult(scriptItem.belongType, param, "belongType")
            .postJson("https://api.evnedor.example/prompter-manager//infoMarket/detail", param.toJSONString(),
                new DetailResultCallback(this),
                -1);
    }
}
