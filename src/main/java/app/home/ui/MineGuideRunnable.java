package app.home.ui;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.utils.NewUserViewUtil;

import app.login.util.TimeUtils;
import app.media.MediaUtil;

/*
 * Creates the new-user guide of the mine tab once and shows it on the
 * shadow view of MainActivity.
 */
public final class MineGuideRunnable implements Runnable {

    public final GuideHolder owner;

    public MineGuideRunnable(GuideHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MineTabFragment f = owner.fragment;
        // guideUtil works as a once flag: after the first run, later runs do nothing.
        if (f.guideUtil == null) {
            // True when the stored guide version differs from the current app version
            final boolean versionChanged =
                    MediaUtil.getSavedVersion("mine_guide")
                            != TimeUtils.getVersionCode(SiScript.instance);

            // versionChanged goes both to the provider and to showGuide.
            f.guideUtil = new NewUserViewUtil(f.activity,
                    new MineGuideProvider(f, versionChanged));

            // Without a MainActivity the util is still created but never shown, and later runs
            // will not show it either.
            if (f.getActivity() instanceof MainActivity) {
                f.guideUtil.showGuide(
                        ((MainActivity) f.getActivity()).getShadowView(),
                        NewUserViewUtil.Type.MINE_FRAGMENT, true, versionChanged);
            }
        }
    }
}
