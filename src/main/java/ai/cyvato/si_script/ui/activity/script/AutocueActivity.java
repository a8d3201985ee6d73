/*
 * Shows autocue pages in a ViewPager2 under a title bar whose click finishes the activity. Setup
 * is deferred from onCreate to the first onResume, guarded by pendingInit. onRestoreInstanceState
 * runs before onResume, so a restored activity sets stateRestored first. In that case the adapter
 * is set a second time and the flag is cleared.
 */
package ai.cyvato.si_script.ui.activity.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import app.listener.script.AutocuePagerAdapter;

public class AutocueActivity extends BaseActivity {

    public ViewPager2 viewPager;
    public GeneralTitleLayout titleLayout;

    public boolean pendingInit = true;
    public boolean stateRestored = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autocue);

        // Set again here so a newly created instance always runs the view setup in its next
        // onResume.
        pendingInit = true;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Log.d(TAG, "onViewStateRestored");
        stateRestored = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pendingInit) {
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(this::finish);

            viewPager = findViewById(R.id.vp);
            viewPager.setAdapter(new AutocuePagerAdapter(this, activity));

            if (stateRestored) {
                // 状态恢复后重新设置一次适配器
                viewPager.setAdapter(new AutocuePagerAdapter(this, this.activity));
                stateRestored = false;

                Log.d(TAG, "init viewpager two times");
            }

            // Cleared only after setup, so later resumes keep the existing adapter and listeners.
            pendingInit = false;
        }
    }

}
