/*
 * Makes a RecyclerView page one item at a time and reports page events to pageListener, which must
 * be a PageChangeListener because every use casts it. The constructor builds a PagerSnapHelper and
 * a child attach listener, and onAttachedToWindow hooks both to the RecyclerView. The scroll
 * methods record the last delta, and the detach callback passes its sign to onPageRelease. When
 * scrolling stops, the snapped page goes to onPageSelected, and attaching the first child starts
 * playback of the first scene in the owning activity.
 */
package ai.cyvato.si_script.ui.view;

import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pririro.detail.callbacks.PageChangeListener;
import app.script.view.ScriptMarker;

import androidx.recyclerview.widget.PagerSnapHelper;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    public RecyclerView recyclerView;
    public PagerSnapHelper snapHelper;  // 帮助类
    public RecyclerView.OnChildAttachStateChangeListener childAttachListener;
    /**
     * Last dx or dy given to the scroll methods; positive means movement toward later positions in
     * this non-reversed layout.
     */
    public int lastScrollDelta;

    public ScriptMarker pageListener;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                // A zero or positive last delta reports the released page with true, a negative
                // one with false.
                if (lastScrollDelta >= 0) {

                    if (pageListener != null) {

                        int position = getPosition(view);

                        ((PageChangeListener) pageListener).onPageRelease(true, position);

                    }

                } else {

                    if (pageListener != null) {

                        int position = getPosition(view);
                        ((PageChangeListener) pageListener).onPageRelease(false, position);

                    }

                }

            }

            @Override
            public void onChildViewAttachedToWindow(View view) {


                // Fires only while exactly one child is laid out, that is, for the first page. It
                // assumes scenes is non-empty, because get(0) throws otherwise.
                if (pageListener != null && getChildCount() == 1) {
                    PageChangeListener listener = (PageChangeListener) pageListener;
                    Log.e(listener.activity.TAG, "onInitComplete");
                    PririRoDetailActivity activity = listener.activity;
                    activity.sourcePath = activity.scenes.get(0).exampleUrl;
                    PririRoDetailActivity.restartPlayer(listener.activity, 0);
                    listener.activity.updateSupportChangeBg(0);
                }

            }

        };
        snapHelper = new PagerSnapHelper();

    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        // Snapping is attached here rather than in the constructor because it needs the
        // RecyclerView; it makes a drag or fling settle on a single page.
        snapHelper.attachToRecyclerView(view);

        this.recyclerView = view;

        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);

    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

    }

    @Override
    public void onScrollStateChanged(int state) {

        switch (state) {

            case RecyclerView.SCROLL_STATE_IDLE:

                // findSnapView can return null when no child is laid out, and any exception from
                // that is swallowed, so no page is reported.
                try {
                    View view = snapHelper.findSnapView(this);
                    int position = getPosition(view);

                    // Reports only when exactly one child is laid out, that is, when a single page
                    // fills the list; the flag marks the last item.
                    if (pageListener != null && getChildCount() == 1) {
                        ((PageChangeListener) pageListener).onPageSelected(position,
                                position == getItemCount() - 1);
                    }
                } catch (Exception e) {
                }

                break;

            case RecyclerView.SCROLL_STATE_DRAGGING:

                try {
                    View view = snapHelper.findSnapView(this);
                    getPosition(view);
                } catch (Exception e) {
                }

                break;

            case RecyclerView.SCROLL_STATE_SETTLING:

                try {
                    View view = snapHelper.findSnapView(this);
                    getPosition(view);
                } catch (Exception e) {
                }

                break;

        }

    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Recorded before delegating, so the detach callback, which runs while super recycles
        // views, sees this scroll's direction.
        lastScrollDelta = dy;

        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        lastScrollDelta = dx;

        return super.scrollHorizontallyBy(dx, recycler, state);

    }

}
