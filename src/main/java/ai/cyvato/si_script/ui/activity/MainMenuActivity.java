/*
 * Two-page home screen. A ViewPager2 shows ScriptFragment at page 0 and PersonalFragment at page
 * 1, and two tab layouts switch between the pages through onClick. initStatusBar replaces the base
 * setup: content is laid out under a transparent status bar, and a translucent black overlay the
 * height of the status bar is drawn there. The overlay reuses an existing view with
 * StatusBarUtil.statusBarViewId when one is found, and creates it otherwise.
 */
package ai.cyvato.si_script.ui.activity;

import app.script.core.util.StatusBarUtil;

import ai.cyvato.si_script.R;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

public class MainMenuActivity extends BaseActivity implements View.OnClickListener{
    public ViewPager2 viewPager;
    public LinearLayout scriptTab;
    public LinearLayout personalTab;

    /**
     * A static nested class, so it keeps no hidden link to the enclosing activity. The page count
     * is fixed at 2.
     */
    public static class MainPagerAdapter extends FragmentStateAdapter {

        public MainPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public Fragment createFragment(int position) {
            // Any position other than 0 gives PersonalFragment; with 2 pages, that is only
            // position 1.
            if (position == 0) {
                return new ScriptFragment();
            } else {
                return new PersonalFragment();
            }
        }
    }

    @Override
    public void initStatusBar() {
        // transparent status bar with a translucent overlay view of status bar height
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // These flags let the content extend under the status bar while insets stay stable.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        int overlayId = StatusBarUtil.statusBarViewId;
        // Reusing the view found by this id keeps repeated calls from stacking extra overlays.
        View overlay = contentView.findViewById(overlayId);
        if (overlay != null) {
            if (overlay.getVisibility() == View.GONE) {
                overlay.setVisibility(View.VISIBLE);
            }
            // Alpha 66 out of 255 gives roughly 26% black over the status bar area.
            overlay.setBackgroundColor(Color.argb(66, 0, 0, 0));
        } else {
            View newOverlay = new View(this);
            newOverlay.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this)));
            newOverlay.setBackgroundColor(Color.argb(66, 0, 0, 0));
            newOverlay.setId(overlayId);
            contentView.addView(newOverlay);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        viewPager = findViewById(R.id.viewpager);
        scriptTab = findViewById(R.id.layout_script);
        personalTab = findViewById(R.id.layout_personal);

        scriptTab.setOnClickListener(this);
        personalTab.setOnClickListener(this);

        viewPager.setAdapter(new MainPagerAdapter(this));
        // The page callback only logs the selected position.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                Log.d("123", "onPageSelected: " + position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The two tab ids map to pages 0 and 1; other ids are ignored.
        if (id == R.id.layout_script) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.layout_personal) {
            viewPager.setCurrentItem(1);
        }
    }

}
