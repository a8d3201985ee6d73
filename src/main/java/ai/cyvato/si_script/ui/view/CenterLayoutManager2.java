/*
 * Smooth-scrolls a RecyclerView so the target item ends up centred, with speed scaled by how many
 * items lie between start and target. smoothScrollBetween records both positions in static fields,
 * then starts a CenterSmoothScroller that reads them. Because the fields are static, every
 * instance shares them. A plain smoothScrollToPosition call uses whatever positions were recorded
 * last.
 */
package ai.cyvato.si_script.ui.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 平滑滚动使目标项居中的LinearLayoutManager
 */
public class CenterLayoutManager2 extends LinearLayoutManager {

    public static int startPosition;
    public static int targetPosition;

    public CenterLayoutManager2(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    public void smoothScrollBetween(RecyclerView recyclerView, RecyclerView.State state, int
            start, int targetPos) {
        startPosition = start;
        targetPosition = targetPos;
        smoothScrollToPosition(recyclerView, state, targetPos);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        final RecyclerView.SmoothScroller linearSmoothScroller = new CenterSmoothScroller(
                recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            return super.calculateTimeForScrolling(dx);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the centre of the box minus the centre of the view, whatever snapPreference
            // says. For example, a box of 0..1000 and a view of 800..1000 give 500 - 900 = -400,
            // which moves the view 400 pixels toward the start.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        /**
         * Returns milliseconds per pixel, computed as 400 / distance / densityDpi. For example, 4
         * items apart at 400 dpi gives 0.25. max(1, ...) keeps start == target from dividing by
         * zero.
         */
        @Override
        public float calculateSpeedPerPixel
                (DisplayMetrics displayMetrics) {
            //速度随起止位置的距离调整
            float MILLISECONDS_PER_INCH = 400F / Math.max(1, Math.abs(targetPosition - startPosition)) / (float) displayMetrics
                    .densityDpi;
            return MILLISECONDS_PER_INCH;
        }
    }
}
