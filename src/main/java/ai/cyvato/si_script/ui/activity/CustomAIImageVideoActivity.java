/*
 * Hosts the two steps of the custom AI image-to-video flow in a ViewPager2 with swiping turned
 * off, so pages change only through code. Page 0 holds CustomAiOtherFragment and page 1 holds
 * CustomAiInputFragment. Both the back button and the back key return from page 1 to page 0 before
 * the activity is allowed to finish. Image and video picks come back through two result launchers
 * registered when the activity is constructed.
 */
package ai.cyvato.si_script.ui.activity;

import app.common.core.ui.listener.VideoResultCallback;
import app.common.core.ui.listener.ImageResultCallback;
import app.common.core.ui.adapter.AiImageTabs;
import app.common.core.ui.widget.CustomAiHeaderView;
import app.common.core.ui.fragment.CustomAiInputFragment;
import app.common.core.ui.fragment.CustomAiOtherFragment;
import app.login.util.TouchUtil;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.pojo.DigitalPkg;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * 自定义AI图生视频的主界面
 */
public class CustomAIImageVideoActivity extends BaseActivity
        implements View.OnClickListener, AiImageTabs.AiImageTabListener,
        CustomAiInputFragment.CustomAiInputListener {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_custom_ai_image);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(R.string.tv_custom_ai_image);
        findViewById(R.id.iv_back).setOnClickListener(this);
        topImage = findViewById(R.id.iv_top);
        new CustomAiHeaderView(context);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new CustomAiPagerAdapter(context));
        // Swiping is off, so only setCurrentItem calls move between the two pages.
        viewPager.setUserInputEnabled(false);
        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void c(int position) {
                // On position 0 the input fragment's text is cleared, so returning from the input
                // page starts it empty next time; the null checks cover the time before that
                // fragment exists.
                if (0 == position && null != inputFragment && null != inputFragment.inputEdit) {
                    inputFragment.inputEdit.setText("");
                }
                // Position 0 shows the first top banner and any other position shows the second.
                topImage.setImageResource(0 == position ? R.mipmap.bg_custom_ai_top_1 : R.mipmap.bg_custom_ai_top_2);
            }
        };
        viewPager.c.a.add(callback);
    }

    @Override
    public void onClick(View view) {
        if (!TouchUtil.isAllowed()) return;
        int viewId = view.getId();
        if (R.id.iv_back == viewId) {
            // The back button leaves page 1 for page 0 and finishes the activity only from page 0.
            if (null != viewPager && 1 == viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(0);
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Either key code gets the same handling as the back button on page 1; on page 0 the key
        // falls through to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode || 1 == keyCode) {
            if (null != viewPager && 1 == viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(0);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 适配器-二级页面
     */
    public class CustomAiPagerAdapter extends FragmentStateAdapter {
        public CustomAiPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment e(int position) {
            // Position 1 builds a new input fragment and every other position builds the other
            // fragment; each call overwrites the stored reference, so the fields always point to
            // the most recently built instance.
            if (1 == position) {
                inputFragment = new CustomAiInputFragment(CustomAIImageVideoActivity.this);
                return inputFragment;
            }
            otherFragment = new CustomAiOtherFragment(CustomAIImageVideoActivity.this);
            return otherFragment;
        }

        @Override
        public int getItemCount() {
            // The pager always has exactly two pages, matching the two branches above.
            return 2;
        }
    }

    // 标题栏-标题
    public TextView titleView;
    // 主布局-顶部装饰图
    public ImageView topImage;
    // 主布局-viewpager
    public ViewPager2 viewPager;
    // 二级页面
    public CustomAiOtherFragment otherFragment;
    public CustomAiInputFragment inputFragment;
    public DigitalPkg digitalPkg;
    public int selectIndex;
    public String selectPath;
    // 界面结果返回
    public ActivityResultLauncher<Intent> imageResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImageResultCallback(this));
    public ActivityResultLauncher<Intent> videoResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new VideoResultCallback(this));
    // 数值-0
    public static final int defaultValue = 0;
}
