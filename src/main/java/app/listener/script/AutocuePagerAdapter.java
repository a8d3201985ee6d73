/*
 * Feeds a ViewPager2 with a single page: a ScriptListFragment2 set up through a ScriptListShowBean
 * for autocue use, with adding allowed and audio scripts turned off.
 */
package app.listener.script;

import ai.cyvato.si_script.bean.script.ScriptListShowBean;
import ai.cyvato.si_script.ui.activity.script.AutocueActivity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.script.dir.ScriptListFragment2;

public class AutocuePagerAdapter extends FragmentStateAdapter {

    public AutocuePagerAdapter(AutocueActivity activity, @NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public int getItemCount() {
        // Only position 0 exists, and createFragment ignores its position argument.
        return 1;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment listFragment = new ScriptListFragment2();
        ScriptListShowBean showBean = new ScriptListShowBean();
        showBean.setMCanAdd(true);
        showBean.setMSupportAudioScript(false);
        showBean.setMAutocue(true);
        Bundle showBundle = new Bundle();
        // The bean travels in the fragment's arguments, which the fragment keeps when it is
        // recreated.
        showBundle.putSerializable("INTENT_SCRIPT_LIST_BEAN", showBean);
        listFragment.setArguments(showBundle);
        return listFragment;
    }

}
