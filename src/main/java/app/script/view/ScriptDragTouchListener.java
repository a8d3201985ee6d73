/*
 * Touch listener that lets the user drag or resize a ScriptShowView by changing its RelativeLayout
 * margins. A press records the raw touch point and the four starting margins in the view's fields.
 * Each move computes the offset from that point and recomputes the margins from the start values,
 * not from the last move. Moves on moveHandle shift the box; moves on resizeHandle change its
 * size.
 */
package app.script.view;

import ai.cyvato.si_script.ui.view.ScriptShowView;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Objects;

public final class ScriptDragTouchListener implements View.OnTouchListener {
    public final ScriptShowView view;

    public ScriptDragTouchListener(ScriptShowView scriptShowView) {
        this.view = scriptShowView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ScriptShowView scriptShowView = this.view;
        Objects.requireNonNull(scriptShowView);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            scriptShowView.downX = (int) motionEvent.getRawX();
            scriptShowView.downY = (int) motionEvent.getRawY();
            RelativeLayout.LayoutParams layoutParams = scriptShowView.layoutParams;
            scriptShowView.startLeftMargin = layoutParams.leftMargin;
            scriptShowView.startTopMargin = layoutParams.topMargin;
            scriptShowView.startRightMargin = layoutParams.rightMargin;
            scriptShowView.startBottomMargin = layoutParams.bottomMargin;
        } else if (MotionEvent.ACTION_UP != motionEvent.getAction()) {
            if (MotionEvent.ACTION_MOVE == motionEvent.getAction()) {
                scriptShowView.offsetX = ((int) motionEvent.getRawX()) - scriptShowView.downX;
                scriptShowView.offsetY = ((int) motionEvent.getRawY()) - scriptShowView.downY;
                if (view == scriptShowView.moveHandle) {
                    // Move: shift opposite margins together
                    int leftMargin = scriptShowView.startLeftMargin + scriptShowView.offsetX;
                    if (leftMargin >= 0 && scriptShowView.startRightMargin - scriptShowView.offsetX >= 0) {
                        scriptShowView.layoutParams.leftMargin = leftMargin;
                        scriptShowView.layoutParams.rightMargin = scriptShowView.startRightMargin - scriptShowView.offsetX;
                    }
                    int topMargin = scriptShowView.startTopMargin + scriptShowView.offsetY;
                    // The bottom margin must stay at least minBottomMargin, not just at least
                    // zero.
                    if (topMargin >= 0 && scriptShowView.startBottomMargin - scriptShowView.offsetY >= scriptShowView.minBottomMargin) {
                        scriptShowView.layoutParams.topMargin = topMargin;
                        scriptShowView.layoutParams.bottomMargin = scriptShowView.startBottomMargin - scriptShowView.offsetY;
                    }
                } else if (view == scriptShowView.resizeHandle) {
                    // Resize: change only right and bottom margins, keeping the minimum size
                    int rightMargin = scriptShowView.startRightMargin - scriptShowView.offsetX;
                    // Width check example: screen width 1080, startLeft 100 and a new right margin
                    // of 700 give 1080 - 100 - 700 = 280, which is rejected if minWidth is 300.
                    if (rightMargin >= 0 && (scriptShowView.screenSize.width - scriptShowView.startLeftMargin) - (scriptShowView.startRightMargin - scriptShowView.offsetX) >= scriptShowView.minWidth) {
                        scriptShowView.layoutParams.rightMargin = rightMargin;
                    }
                    int bottomMargin = scriptShowView.startBottomMargin - scriptShowView.offsetY;
                    if (bottomMargin >= scriptShowView.minBottomMargin && (scriptShowView.screenSize.height - scriptShowView.startTopMargin) - (scriptShowView.startBottomMargin - scriptShowView.offsetY) >= scriptShowView.minHeight) {
                        scriptShowView.layoutParams.bottomMargin = bottomMargin;
                    }
                    // updateSize runs after every resize move, even when both margin changes were
                    // rejected.
                    scriptShowView.updateSize();
                }
                // Margin changes take effect only after the container lays out again.
                scriptShowView.container.requestLayout();
            }
            // Every event, including up and cancel, is consumed.
            return true;
        }
        return true;
    }
}
