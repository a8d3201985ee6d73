/*
 * Click listener that forwards a title-bar click to the GeneralTitleLayout's own
 * TitleClickListener, if one is set.
 */
package app.script.view;

import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.view.View;

import app.login.util.TouchUtil;

import java.util.Objects;

public final class TitleBackClickListener implements View.OnClickListener {
    public final GeneralTitleLayout layout;

    public TitleBackClickListener(GeneralTitleLayout generalTitleLayout) {
        this.layout = generalTitleLayout;
    }

    @Override
    public final void onClick(View view) {
        GeneralTitleLayout generalTitleLayout = this.layout;
        Objects.requireNonNull(generalTitleLayout);
        if (TouchUtil.isFastClick()) {
            // The listener is read at click time, so one set after this object was attached still
            // gets clicks; clicks rejected by isFastClick never reach it.
            GeneralTitleLayout.TitleClickListener titleClickListener = generalTitleLayout.clickListener;
            if (titleClickListener != null) {
                titleClickListener.onClick();
            }
        }
    }
}
