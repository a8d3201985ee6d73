/*
 * Selects the first theme of a fetched list on the wish words layout and starts its video from
 * videoCoverUrl. Without a view, or with a null or empty list, it does nothing.
 */
package app.callback;

import ai.cyvato.si_script.bean.wish.WishThemeBean;
import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

import java.util.List;

public final class ShowWishThemeVideoTask implements Runnable {
    public final WishThemeListCallback owner;
    /**
     * Raw list whose first element is cast to WishThemeBean, so it must hold that type.
     */
    public final List themes;

    public ShowWishThemeVideoTask(WishThemeListCallback callback, List list) {
        owner = callback;
        themes = list;
    }

    @Override
    public final void run() {
        BlessingWordsManager.WishWordsView view = owner.owner.wishWordsView;
        if (view != null) {
            WishWordsLayout layout = (WishWordsLayout) view;
            if (themes != null && themes.size() > 0) {
                // 默认选中第一个主题并播放其视频
                WishThemeBean bean = (WishThemeBean) themes.get(0);
                layout.themeBean = bean;
                // Setting themeBean before startVideo keeps the layout's selected theme matching
                // the video that plays.
                layout.videoView.startVideo(bean.videoCoverUrl);
            }
        }
    }
}
