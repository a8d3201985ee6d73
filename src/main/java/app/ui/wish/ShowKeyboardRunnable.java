/*
 * Opens the soft keyboard for the wish layout's content edit text. WishEditClickListener posts it
 * after requesting focus, so it runs after the current click handling finishes.
 */
package app.ui.wish;

import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

import app.login.util.TimeUtils;

/**
 * 主动弹起键盘
 */
public final class ShowKeyboardRunnable implements Runnable {

    public final WishWordsLayout layout;

    public ShowKeyboardRunnable(WishWordsLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        WishWordsLayout layout = this.layout;

        TimeUtils.showKeyboard(layout.contentEditText);

    }
}
