/*
 * Handles a tap on a create cell. After a debounce, it reads the Material CollapsingToolbarLayout
 * scrim alpha by reflection. Unless the scrim is fully opaque, it closes the manage layout, logs
 * an analytics event for two items and asks the fragment for the item's permissions.
 */
package app.main.ui;

import ai.cyvato.si_script.bean.main.MoreCreateEnum;

import android.view.View;

import app.home.ui.CategoryListener;
import app.home.ui.CreateFragment;
import app.login.util.TouchUtil;
import app.push.AnalysisUtils;

import java.lang.reflect.Field;

public final class MoreCreateClickListener implements View.OnClickListener {
    public final MoreCreateAdapter adapter;
    public final MoreCreateEnum item;

    public MoreCreateClickListener(MoreCreateAdapter moreCreateAdapter, MoreCreateEnum moreCreateEnum) {
        this.adapter = moreCreateAdapter;
        this.item = moreCreateEnum;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (TouchUtil.isFastClickWithin(200)) {
            MoreCreateAdapter.MoreCreateAdapterListener moreCreateAdapterListener = this.adapter.listener;
            if (moreCreateAdapterListener != null) {
                CreateFragment fragment = ((CategoryListener) moreCreateAdapterListener).fragment;
                // Clicks are ignored while the collapsing toolbar's scrim is fully shown
                boolean clickable = true;
                try {
                    // scrimAlpha is a private field, so it is looked up by name and made
                    // accessible. Any failure, such as the field being absent, leaves clickable
                    // true.
                    Field scrimAlphaField = Class.forName("com.google.android.material.appbar.CollapsingToolbarLayout")
                            .getDeclaredField("scrimAlpha");
                    scrimAlphaField.setAccessible(true);
                    // Alpha runs from 0 to 255, and only exactly 255 blocks the tap; a scrim at
                    // 254 still lets it through.
                    if (255 == scrimAlphaField.getInt(fragment.collapsingToolbar)) {
                        clickable = false;
                    }
                } catch (Exception e) {
                    // reflection failed: treat the item as clickable
                }
                if (clickable) {
                    // The manage layout is closed before any analytics event or permission
                    // request.
                    fragment.setManageLayoutState(null, false);
                    int ordinal = this.item.ordinal();
                    // Only ordinals 3 and 5 send an analytics event; every other item goes
                    // straight to the permission request.
                    if (ordinal == 3) {
                        AnalysisUtils.onEvent(fragment.activity, "create_autocue");
                    } else if (ordinal == 5) {
                        AnalysisUtils.onEvent(fragment.activity, "create_clear_water");
                    }
                    fragment.askPermissions(this.item.getPermissions(), this.item.getType());
                }
            }
        }
    }
}
