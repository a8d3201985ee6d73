package app.home.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.utils.NewUserViewUtil;

import android.view.View;

import java.util.ArrayList;

/*
 * Supplies the views highlighted by the two steps of the mine tab's
 * new-user guide and moves the guide on or hides it.
 */
public class MineGuideProvider implements NewUserViewUtil.GuideCallback {

    /** Owning MineTabFragment whose views are highlighted. */
    public final MineTabFragment host;

    /** Passed on to showGuide as its old-version flag. */
    public final boolean versionChanged;

    public MineGuideProvider(MineTabFragment host, boolean versionChanged) {
        this.host = host;
        this.versionChanged = versionChanged;
    }

    @Override
    public ArrayList<View> getViews(int step) {
        // Step 1 points at the digital property entry, step 2 at the wallet. Other steps have no
        // view and return null.
        ArrayList<View> views = new ArrayList<>();
        if (step == 1) {
            views.add(host.rootView.findViewById(R.id.layout_digital_property));
        } else if (step == 2) {
            views.add(host.rootView.findViewById(R.id.layout_my_wallet));
        }
        return views.isEmpty() ? null : views;
    }

    @Override
    public void onStep(int step) {
        if (!(host.getActivity() instanceof MainActivity)) {
            return;
        }
        if (step == 2) {
            host.guideUtil.showGuide(((MainActivity) host.getActivity()).getShadowView(),
                    NewUserViewUtil.Type.MINE_FRAGMENT, false, versionChanged);
        } else {
            ((MainActivity) host.getActivity()).getShadowView().setVisibility(View.GONE);
        }
    }
}
