/*
 * Feeds a ViewPager2 with a single ScriptDirFragment page. The page receives the activity's
 * current script and the launching intent's "autocue" flag.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.ScriptDirActivity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.script.dir.ScriptDirFragment;

public class ScriptDirPagerAdapter extends FragmentStateAdapter {
    public final ScriptDirActivity activity;

    public ScriptDirPagerAdapter(ScriptDirActivity activity, @NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment videoTypeFragment = new ScriptDirFragment();
        Bundle dirBundle = new Bundle();
        // activity.script is read when the page is created, not when the adapter is built, so
        // later changes before creation are picked up.
        dirBundle.putSerializable("INTENT_KEY_SCRIPT_OBJECT", activity.script);
        // The flag defaults to false when the launching intent has no "autocue" extra.
        dirBundle.putBoolean("INTENT_SCRIPT_DIR_AUTOCUE", activity.getIntent().getBooleanExtra("autocue", false));
        videoTypeFragment.setArguments(dirBundle);
        return videoTypeFragment;
    }

}
