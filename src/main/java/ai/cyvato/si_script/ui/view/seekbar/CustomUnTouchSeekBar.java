/*
 * SeekBar whose touch input can be turned off with setTouch; while it is off, onTouchEvent drops
 * events so the user cannot drag it, and it starts enabled.
 */
package ai.cyvato.si_script.ui.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class CustomUnTouchSeekBar extends SeekBar {

    public boolean touchEnabled = true;

    public CustomUnTouchSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomUnTouchSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            return super.onTouchEvent(event);
        }
        // Returning false leaves the event unconsumed, so a parent view may handle the gesture.
        return false;
    }

    public void setTouch(boolean enable) {
        this.touchEnabled = enable;
    }
}
