package app.home.ui;

import android.text.TextUtils;
import android.view.View;

/*
 * Hides the invite view when there is no invite code, shows it otherwise.
 */
public final class EmptyHintRunnable implements Runnable {
    public final MineTabFragment.InviteCodeCallback owner;

    public EmptyHintRunnable(MineTabFragment.InviteCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MineTabFragment fragment = owner.fragment;
        // A null or an empty invite code hides the view.
        fragment.inviteView.setVisibility(
                TextUtils.isEmpty(fragment.inviteCode) ? View.GONE : View.VISIBLE);
    }
}
