/*
 * A LinearLayoutManager with smooth scrolling turned off: animated scroll requests do nothing,
 * while instant scrolls are inherited unchanged.
 */
package ai.cyvato.si_script.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 禁用平滑滚动的LinearLayoutManager
 */
public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The body is empty. RecyclerView.smoothScrollToPosition delegates here, so no scroll happens
     * and no SmoothScroller starts.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
    }
}
