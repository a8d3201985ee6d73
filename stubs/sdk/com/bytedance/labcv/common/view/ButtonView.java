package com.bytedance.labcv.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ByteDance effect demo's button view (ButtonView): an icon over a title.
 */
public class ButtonView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        title = new TextView(context);
        addView(icon);
        addView(title);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
