/*
 * Reacts to a tab radio button being checked by restyling both buttons and moving the activity's
 * ViewPager2. It is the reverse direction of the page-swipe callback, which checks these buttons
 * when the page changes.
 */
package app.ui.changeface.tabs;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.video.MakeChangeFaceVideoActivity;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.RadioGroup;

/**
 * 点击Tab切换事件绑定
 */
public final class ChangeFaceTabListener implements RadioGroup.OnCheckedChangeListener {

    public final MakeChangeFaceVideoActivity activity;

    public ChangeFaceTabListener(MakeChangeFaceVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        MakeChangeFaceVideoActivity self = activity;
        // The checked button gets 18sp text and the other gets 16sp; each button compares its own
        // id with checkedId, so an id matching neither leaves both at 16sp.
        self.digitalVideoButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, R.id.rb_digital_video == checkedId ? 18 : 16);
        self.captureVideoButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, R.id.rb_capture_video == checkedId ? 18 : 16);
        self.digitalVideoButton.setTypeface(null, R.id.rb_digital_video == checkedId ? Typeface.BOLD : Typeface.NORMAL);
        self.captureVideoButton.setTypeface(null, R.id.rb_capture_video == checkedId ? Typeface.BOLD : Typeface.NORMAL);
        // Any id other than the digital button selects page 1; passing false makes the jump
        // instant instead of animated.
        self.viewPager.setCurrentItem(R.id.rb_digital_video == checkedId ? 0 : 1, false);
    }
}
