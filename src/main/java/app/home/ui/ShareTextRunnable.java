package app.home.ui;

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity;

import app.carousel.BaseFragment;

/*
 * Shares the built text through WeChat.
 */
public final class ShareTextRunnable implements Runnable {

    public final InviteShareCallback owner;

    /** Captured StringBuilder; converted to the share text on the UI thread. */
    public final StringBuilder shareText;

    public ShareTextRunnable(InviteShareCallback owner, StringBuilder shareText) {
        this.owner = owner;
        this.shareText = shareText;
    }

    @Override
    public final void run() {
        BaseFragment home = owner.home;
        // The builder is read only here, so text appended after construction but before this run
        // is included.
        WXEntryActivity.shareText(home.activity, shareText.toString());
    }
}
