/*
 * Builds one page per MoreCreateLabelEnum entry. Each position is matched against the label types,
 * so page position and label type must agree. The script page gets a fixed list configuration. The
 * video page takes over the host's pending jump argument once and removes it from the host, so a
 * page created again later does not get it.
 */
package app.home.ui;

import ai.cyvato.si_script.bean.main.MoreCreateLabelEnum;
import ai.cyvato.si_script.bean.script.ScriptListShowBean;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.card.market.MyCardVideoFragment;
import app.digital.video.handlers.CreateVideoFragment;
import app.digital.video.handlers.DraftFragment;
import app.script.dir.ScriptListFragment2;

/*
 * Creates one page per MoreCreateLabelEnum entry of the create fragment.
 * The video page takes over the pending jump-to-main argument (4, 7 or 10).
 */
public class TabPagerAdapter extends FragmentStateAdapter {

    public final CreateFragment host;

    /**
     * The manager and lifecycle go to FragmentStateAdapter; the host supplies the arguments read
     * when pages are built.
     */
    public TabPagerAdapter(CreateFragment host, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.host = host;
    }

    @Override
    public Fragment createFragment(int position) {
        CreateFragment fragment = this.host;
        Fragment fragmentRet = null;
        // A position matching no label type returns null from this method.
        if (MoreCreateLabelEnum.SCRIPT.getType() == position) {
            fragmentRet = new ScriptListFragment2();
            // The script page cannot add items and has autocue off, with no audio script setting.
            ScriptListShowBean scriptListShowBean = new ScriptListShowBean();
            scriptListShowBean.setMCanAdd(false);
            scriptListShowBean.setMSupportAudioScript(null);
            scriptListShowBean.setMAutocue(false);
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_SCRIPT_LIST_BEAN", scriptListShowBean);
            fragmentRet.setArguments(bundle);
        } else if (MoreCreateLabelEnum.DRAFT_VIDEO.getType() == position) {
            fragmentRet = new DraftFragment();
        } else if (MoreCreateLabelEnum.VIDEO.getType() == position) {
            fragmentRet = new CreateVideoFragment();
            // Hosts created without arguments give the video page none either.
            if (fragment.getArguments() != null) {
                int i = fragment.getArguments().getInt("INTENT_KEY_NEED_JUMP_TO_MAIN", 0);
                // Only 4, 7 and 10 are passed on. The default 0, or any other value, stays on the
                // host untouched.
                if (i == 4 || i == 7 || i == 10) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("INTENT_KEY_NEED_JUMP_TO_MAIN", i);
                    fragmentRet.setArguments(bundle);
                    // Removing the key makes the handover one-shot: with 7 stored, the first video
                    // page gets 7 and any later one gets none.
                    fragment.getArguments().remove("INTENT_KEY_NEED_JUMP_TO_MAIN");
                }
            }
        } else if (MoreCreateLabelEnum.DIGITAL_CARD.getType() == position) {
            fragmentRet = new MyCardVideoFragment();
        }
        return fragmentRet;
    }

    @Override
    public int getItemCount() {
        // The page count follows the enum size, so adding a label adds a page.
        return MoreCreateLabelEnum.getAllEnum().size();
    }
}
