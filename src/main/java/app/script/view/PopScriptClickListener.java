/*
 * Click handler for the floating script view that chooses an action by the clicked view's id. It
 * changes PopScriptView's fields directly: it can dismiss the current float window, collapse the
 * content, rotate the text area, toggle between started and paused, or restart. Scrolling advances
 * through FLAG messages on the view's handler, so pausing and resuming work by removing and
 * re-sending that message.
 */
package app.script.view;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.view.PopScriptView;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.login.util.TouchUtil;
import app.floatwindow.FloatWindowManager;

import java.util.Objects;

public final class PopScriptClickListener implements View.OnClickListener {
    public final PopScriptView view;

    public PopScriptClickListener(PopScriptView popScriptView) {
        this.view = popScriptView;
    }

    @Override
    public final void onClick(View view) {
        PopScriptView popScriptView = this.view;
        int flag = PopScriptView.FLAG;
        Objects.requireNonNull(popScriptView);
        PopScriptView.State state = PopScriptView.State.FINISH;
        PopScriptView.State state2 = PopScriptView.State.PAUSE;
        PopScriptView.State state3 = PopScriptView.State.STARTED;
        // Clicks are handled only when TouchUtil.isFastClick() returns true; otherwise the click
        // is ignored.
        if (TouchUtil.isFastClick()) {
            int id = view.getId();
            if (R.id.img_close == id) {
                if (FloatWindowManager.getCurrent() != null) {
                    FloatWindowManager.getCurrent().dismiss();
                }
            } else if (R.id.img_hide == id) {
                // Collapsing swaps the content for the collapsed view; only a STARTED script is
                // also moved to PAUSE.
                popScriptView.contentLayout.setVisibility(View.GONE);
                popScriptView.collapsedView.setVisibility(View.VISIBLE);
                if (state3 == popScriptView.state) {
                    popScriptView.state = state2;
                    popScriptView.updateState();
                }
            } else if (R.id.img_rotate == id) {
                // Rotate by 90 degrees, skipping the upside-down position; swap width and height when turning sideways
                float rotation = popScriptView.rotateLayout.getRotation() + 90.0f;
                // Example: from 90 the rotation becomes 180, which is bumped to 270 with no swap
                // because the area stays sideways; from 0 or 270 the next step swaps width and
                // height. The angle is never reduced, so the modulo handles values past 360.
                if (rotation % 360.0f == 180.0f) {
                    rotation += 90.0f;
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) popScriptView.rotateLayout.getLayoutParams();
                    int width = layoutParams.width;
                    layoutParams.width = layoutParams.height;
                    layoutParams.height = width;
                    popScriptView.rotateLayout.setLayoutParams(layoutParams);
                }
                popScriptView.rotateLayout.setRotation(rotation);
            } else if (R.id.img_start == id) {
                PopScriptView.State state4 = popScriptView.state;
                if (state2 == state4 || state4 == state3) {
                    // Pending ticks are removed first, so a toggle does not leave an earlier tick
                    // queued alongside the new one; resuming then queues one tick after
                    // SCROLL_INTERVAL.
                    popScriptView.handler.removeMessages(PopScriptView.FLAG);
                    PopScriptView.State state5 = popScriptView.state;
                    if (state3 == state5) {
                        popScriptView.state = state2;
                        Log.d("PopScriptView", "pause");
                    } else if (state2 == state5) {
                        popScriptView.state = state3;
                        popScriptView.handler.sendEmptyMessageDelayed(PopScriptView.FLAG, PopScriptView.SCROLL_INTERVAL);
                        Log.d("PopScriptView", "continue");
                    }
                    popScriptView.updateState();
                } else if (state == state4) {
                    popScriptView.start();
                }
            } else if (R.id.img_restart == id) {
                // Restart forces FINISH and refreshes the view before start(), whatever the
                // current state.
                popScriptView.state = state;
                Log.d("PopScriptView", "finish");
                popScriptView.updateState();
                popScriptView.start();
            }
        }
    }
}
