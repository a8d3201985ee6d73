/*
 * Digital presenter store screen: a horizontal tab row sits above a ViewPager2 of category pages.
 * onCreate requests the grouped store list and hands the response to StoreListCallback;
 * pagerAdapter stays null until something assigns it. onResume refreshes every page when the
 * shared SiScript.refreshStore flag is set.
 */
package ai.cyvato.si_script.ui.activity;

import app.callback.HttpClient;
import app.common.core.ui.listener.StoreListCallback;
import app.common.core.ui.adapter.StoreTabAdapter;
import app.common.core.ui.fragment.StoreCategoryFragment;
import app.login.util.TouchUtil;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * 数字人商城
 */
public class TorreVioStoreActivity extends BaseActivity
        implements View.OnClickListener, StoreTabAdapter.StoreTabListener {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_digital_man_store);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(R.string.tv_digital_man_store);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tabRecycler = findViewById(R.id.rv_tab);
        viewPager = findViewById(R.id.vp_digital_man);
        tabAdapter = new StoreTabAdapter(context, this);
        // Orientation 0 is horizontal, not reversed, so the tabs scroll sideways.
        tabRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        tabRecycler.setAdapter(tabAdapter);
        HttpClient.getInstance().get
                ("https://api.app.example/prompter-manager/robotMarket/listGroupByType",
                        new StoreListCallback(this));
    }

    @Override
    public void onClick(View view) {
        if (!TouchUtil.isAllowed()) return;
        int viewId = view.getId();
        if (R.id.iv_back == viewId) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared only after the pages have refreshed; if the adapter does not exist
        // yet, the flag stays set for a later resume.
        if (SiScript.refreshStore) {
            if (null != pagerAdapter) {
                for (StoreCategoryFragment fragment : pagerAdapter.pages) {
                    fragment.refresh();
                }
                SiScript.refreshStore = false;
            }
        }
    }

    /**
     * 适配器-数字人商城
     */
    public static class StorePagerAdapter extends FragmentStateAdapter {
        /**
         * The pager serves these exact fragment instances rather than building new ones, so
         * onResume can call refresh on the same objects that are shown.
         */
        public final List<StoreCategoryFragment> pages;

        public StorePagerAdapter(FragmentActivity activity, List<StoreCategoryFragment> pages) {
            super(activity);
            this.pages = pages;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero pages, so createFragment is never asked for a position.
            return null == pages ? 0 : pages.size();
        }

        @Override
        public Fragment createFragment(int position) {
            return pages.get(position);
        }
    }

    // 标题栏标题
    public TextView titleView;
    // 主界面-顶部分类
    public RecyclerView tabRecycler;
    public StoreTabAdapter tabAdapter;
    // 主界面-内容
    public ViewPager2 viewPager;
    public StorePagerAdapter pagerAdapter;
}
