package app.home.ui;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.utils.NewUserViewUtil;

import app.login.util.TimeUtils;
import app.media.MediaUtil;

/*
 * Creates the new-user guide of the create tab once and shows it on the
 * shadow view of MainActivity.
 */
public final class NewUserGuideRunnable implements Runnable {

    public final CreateFragment host;

    public NewUserGuideRunnable(CreateFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // guideUtil works as a once flag, and a fragment that is gone by now shows nothing.
        if (host.guideUtil != null || !(host.getActivity() instanceof MainActivity)) {
            return;
        }
        // True when the stored guide version differs from the current app version
        boolean versionChanged = MediaUtil.getSavedVersion("create_guide")
                != TimeUtils.getVersionCode(SiScript.instance);
        host.guideUtil = new NewUserViewUtil(host.activity, new NewUserGuideProvider(host, versionChanged));
        host.guideUtil.showGuide(((MainActivity) host.getActivity()).getShadowView(),
                NewUserViewUtil.Type.CREATE, true, versionChanged);
    }
}
