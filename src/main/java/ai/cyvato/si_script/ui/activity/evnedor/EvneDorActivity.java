/*
 * Shows the store front: a horizontal list of types above a ViewPager2 of pages. The first
 * onResume after onCreate looks up the views, sets the pager adapter, registers
 * EvneDorPageListener, attaches a TypeAdapter whose listener is an EvneDorAdapterCallback, and
 * posts the type-list request whose result goes to EvneDorListCallback. needsInit makes this setup
 * run once per created layout. onDestroy unregisters the page listener. postOnViewPager lets
 * helpers run work on the UI thread through the pager.
 */
package ai.cyvato.si_script.ui.activity.evnedor;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.evnedor.EvneDorType;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.callback.ApiClient;
import app.evnedor.adapter.TypeAdapter;
import app.listener.evnedor.EvneDorAdapterCallback;
import app.listener.evnedor.EvneDorListCallback;
import app.listener.evnedor.EvneDorPageListener;
import app.listener.evnedor.EvneDorPagerAdapter;

import java.util.List;

public class EvneDorActivity extends BaseActivity {

    public GeneralTitleLayout titleLayout;
    public ViewPager2 viewPager;
    public View noNetworkLayout;
    public RecyclerView typeList;
    public TypeAdapter typeAdapter;
    public List<EvneDorType> types;
    public ViewPager2.OnPageChangeCallback pageChangeListener;
    public boolean needsInit = true; //在 onResume 中首次执行 “初始化页面” 操作
    /**
     * Set in onRestoreInstanceState, which runs before onResume. onResume reads it once and clears
     * it.
     */
    public boolean viewStateRestored = false;

    /**
     * View.post queues the runnable on the UI thread. Before the first onResume has found the
     * pager, the runnable is dropped without running.
     */
    public static void postOnViewPager(EvneDorActivity activity, Runnable runnable) {
        ViewGroup viewPager = activity.viewPager;
        if (viewPager != null) {
            viewPager.post(runnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_store);
        // onCreate has just inflated a new layout, so the next onResume must look up the views and
        // build the adapters again.
        needsInit = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both fields are null if the activity is destroyed before its first onResume, so the
        // guard avoids unregistering on a null pager.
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
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(() -> {
                finish();
            });

            viewPager = findViewById(R.id.vp_content);
            typeList = findViewById(R.id.rv_type);
            noNetworkLayout = findViewById(R.id.layout_no_network);

            EvneDorPagerAdapter sa = new EvneDorPagerAdapter(this, activity);
            viewPager.setAdapter(sa);
            //状态恢复后再设置一次新的 adapter
            if(viewStateRestored) {
                viewPager.setAdapter(new EvneDorPagerAdapter(this, activity));
                Log.d(TAG, "init viewpager two times");
                viewStateRestored = false;
            }

            pageChangeListener = new EvneDorPageListener(this);
            viewPager.registerOnPageChangeCallback(pageChangeListener);

            typeAdapter = new TypeAdapter(activity);
            typeAdapter.listener = new EvneDorAdapterCallback(this);
            // Horizontal and not reversed, so types run left to right in adapter order.
            typeList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            typeList.setAdapter(typeAdapter);

            // The type list request sends an empty body, and the result goes to
            // EvneDorListCallback.
            ApiClient client = ApiClient.getInstance();
            String body = "";
            client.postJson("https://api.evnedor.example/prompter-manager//infoMarket/typeList", body, new EvneDorListCallback(this), -1);
            // Cleared last so that later resumes, such as returning from another screen, neither
            // rebuild the views nor repeat the request.
            needsInit = false;
        }
    }
}
