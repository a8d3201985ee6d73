/*
 * Lays out radio buttons normally, then moves each child horizontally so it is centred in an
 * equal-width slot of the group.
 */
package ai.cyvato.si_script.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 自动平均分配的RadioGroup
 */
public class AutoHorizontalRadioGroup extends RadioGroup {
    public AutoHorizontalRadioGroup(Context context) {
        super(context);
    }

    public AutoHorizontalRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The slots split getWidth() evenly and ignore padding. For example, a width of 300 with 3
        // children gives w = 100, and a child 60 wide gets offLeft 20, so child 1 spans 120 to
        // 180. Top and bottom stay as the superclass set them.
        int w = getWidth() / count;

        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            int offLeft = (w - childAt.getWidth()) / 2;
            childAt.layout(i * w + offLeft, childAt.getTop(), i * w + offLeft + childAt.getWidth(), childAt.getBottom());
        }
    }
}
