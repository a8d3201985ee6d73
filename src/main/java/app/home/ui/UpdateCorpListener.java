/*
 * Reacts to a loaded base config. When its updateCorp item has a non-empty value, it posts
 * UpgradeDialogRunnable through the host's root view. Otherwise it does nothing.
 */
package app.home.ui;

import ai.cyvato.si_script.bean.main.BaseConfigBean;
import ai.cyvato.si_script.bean.main.BaseConfigItemBean;

import android.text.TextUtils;
import android.view.ViewGroup;

import app.callback.CommonConfigManager;

/*
 * Posts the upgrade dialog when the loaded config carries an updateCorp value.
 */
public final class UpdateCorpListener implements CommonConfigManager.BaseConfigCallback {

    public final MineTabFragment host;

    public UpdateCorpListener(MineTabFragment host) {
        this.host = host;
    }

    @Override
    public final void onConfigLoaded(BaseConfigBean config) {
        MineTabFragment host = this.host;
        // The config passed in must not be null; only its updateCorp item is read.
        BaseConfigItemBean updateCorp = config.updateCorp;
        if (updateCorp == null
                || TextUtils.isEmpty(updateCorp.configValue)) {
            return;
        }
        UpgradeDialogRunnable runnable = new UpgradeDialogRunnable(host, config);
        // Posting through the root view runs the dialog on the UI thread; a null root view drops
        // it without showing anything.
        ViewGroup container = host.rootView;
        if (container != null) {
            container.post(runnable);
        }
    }
}
