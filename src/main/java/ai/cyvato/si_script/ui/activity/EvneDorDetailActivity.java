/*
 * Shows details for one item passed in the intent, on two pages in a ViewPager2: a description and
 * a chapter list. The selected page is mirrored into a two-button RadioGroup. Without an item, the
 * activity shows a message and finishes before building any views. loadDetail sends the item's
 * dramaId and belongType as JSON to the detail endpoint. ScriptDetailCallback then stores the
 * parsed result in detail and posts the refresh onto viewPager.
 */
package ai.cyvato.si_script.ui.activity;

import app.callback.HttpClient;
import app.core.script.ui.activity.DetailCheckedListener;
import app.core.script.ui.activity.DetailClickListener;
import app.ui.dialog.ConfirmDialog;
import app.core.script.ui.fragment.ChapterFragment;
import app.core.script.ui.fragment.DescribeFragment;
import app.media.MediaUtil;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.evnedor.EvneDorDetail;
import ai.cyvato.si_script.bean.evnedor.EvneDorItem;
import ai.cyvato.si_script.utils.BuyScriptUtil;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;

public class EvneDorDetailActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;
    public ViewPager2 viewPager;
    public RadioGroup tabGroup;
    public DescribeFragment describeFragment;
    public ChapterFragment chapterFragment;
    public RadioButton describeTab;
    public RadioButton chapterTab;
    public ViewPager2.OnPageChangeCallback pageCallback;
    public ImageView coverImage;
    public TextView nameText;
    public TextView secondNameText;

    public View confirmBuyButton;
    public View notBuyLayout;

    public BuyScriptUtil buyUtil;


    public ConfirmDialog pageLoader;
    public EvneDorItem item;
    public EvneDorDetail detail;

    public TextView priceText;

    /**
     * Does nothing when item is null. The request body is a JSON object with exactly two keys,
     * dramaId and belongType.
     */
    public final void loadDetail() {
        if (item == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("dramaId", item.dramaId);
        object.put("belongType", item.belongType);
        String json = object.toJSONString();
        HttpClient.getInstance().post("https://service.example/prompter-manager//infoMarket/detail", json, new ScriptDetailCallback(this), -1);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_store_detail);

        TextView titleText = findViewById(R.id.tv_title);

        Intent intent = getIntent();

        // The extra must be an EvneDorItem; any other type, or no extra at all, leaves item null
        // and ends the screen below.
        if (intent != null && intent.getSerializableExtra("INTENT_KEY_SCRIPT_STORE_DETAIL") instanceof EvneDorItem) {
            item = (EvneDorItem) intent.getSerializableExtra("INTENT_KEY_SCRIPT_STORE_DETAIL");
        }

        if (item == null) {
            MediaUtil.show(getString(R.string.tv_script_store_detail_empty));
            // Returning right after finish stops the rest of setup, which dereferences item, from
            // running.
            finish();
            return;
        }

        titleText.setText(item.dramaName);
        findViewById(R.id.iv_back).setOnClickListener(new DetailClickListener(this));

        describeFragment = new DescribeFragment();
        chapterFragment = new ChapterFragment();

        viewPager = findViewById(R.id.vp_content);

        viewPager.setAdapter(new FragmentStateAdapter(this.context) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position 0 is the description; every other position, which in practice means
                // only 1, is the chapter list.
                return position == 0 ? describeFragment : chapterFragment;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });

        // Keeps the radio buttons in step with the page: position 0 checks describeTab and
        // position 1 checks chapterTab.
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void c(int position) {
                Log.d(tag, "mPageCb");
                // describeTab and chapterTab are looked up only after this callback is handed to
                // viewPager.c, so the callback assumes both are set by the time it runs.
                if (position == 0) {
                    describeTab.setChecked(true);
                } else if (position == 1) {
                    chapterTab.setChecked(true);
                }
            }
        };

        viewPager.c(pageCallback);

        tabGroup = findViewById(R.id.radio_group);

        tabGroup.setOnCheckedChangeListener(new DetailCheckedListener(this));

        describeTab = findViewById(R.id.btn_describe);
        chapterTab = findViewById(R.id.btn_chapter);
        coverImage = findViewById(R.id.img_cover);
        nameText = findViewById(R.id.tv_name);
        secondNameText = findViewById(R.id.tv_second_name);

        confirmBuyButton = findViewById(R.id.tv_confirm_buy);
        notBuyLayout = findViewById(R.id.layout_confirm_not_buy);
        priceText = findViewById(R.id.tv_price);

        // The back button, the buy button and the not-bought layout each get a separate
        // DetailClickListener bound to this activity.
        confirmBuyButton.setOnClickListener(new DetailClickListener(this));
        notBuyLayout.setOnClickListener(new DetailClickListener(this));

        // Requested last, after viewPager is assigned, because the response handler posts its UI
        // work onto viewPager and skips that work when the field is null.
        loadDetail();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewPager != null && pageCallback != null) {
            viewPager.f(pageCallback);
        }
    }
}
