/*
 * Shows a title bar over a ViewPager2 of draft pages. The layout is set in onCreate, but views are
 * looked up and wired in onResume, behind firstLoad. Tapping the title bar's click target finishes
 * the activity.
 */
package ai.cyvato.si_script.ui.activity.video;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;
import app.ui.changeface.tabs.DraftPagerAdapter;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

public class DraftActivity extends BaseActivity {

    public boolean firstLoad = true;
    public GeneralTitleLayout titleLayout;
    public ViewPager2 viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        // Each new instance resets the flag, so its first resume always binds the views and sets
        // the adapter, and later resumes skip that work.
        firstLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Views are bound on the first resume only
        if (firstLoad) {
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(this::finish);
            viewPager = findViewById(R.id.vp);
            viewPager.setAdapter(new DraftPagerAdapter(this, activity));
            firstLoad = false;
        }
    }
}
