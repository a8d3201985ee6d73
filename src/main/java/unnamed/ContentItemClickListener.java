/*
 * Forwards taps on a video-list row to the DigitalVideoAdapter's OnItemActionListener, and kind
 * picks the callback. Each branch reads the adapter's listener and looks up the row's
 * DigitalAndCaptureVideoBean in videoList by position at tap time, so videoList must still hold an
 * entry at that index when the tap arrives. No TouchUtil.isFastClick() gate is applied here,
 * unlike the card listeners. A null listener makes the tap do nothing.
 */
package unnamed;

import ai.cyvato.si_script.bean.video.DigitalAndCaptureVideoBean;

import android.view.View;

import app.torrevio.ui.DigitalVideoAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ContentItemClickListener implements View.OnClickListener {
    /**
     * Kinds 0 and 1 both call onCancelClick, 2 calls onOptionClick and 3 calls onItemClick; any
     * other value ends in throw null, a NullPointerException.
     */
    public final int kind;
    public final int position;
    public final Object adapter;

    public ContentItemClickListener(int kind, int position, Object adapter) {
        this.kind = kind;
        this.position = position;
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DigitalVideoAdapter.OnItemActionListener onItemActionListener;
        DigitalVideoAdapter.OnItemActionListener onItemActionListener2;
        DigitalVideoAdapter.OnItemActionListener onItemActionListener3;
        DigitalVideoAdapter.OnItemActionListener onItemActionListener4;
        switch (this.kind) {
            case 0:
                onItemActionListener4 = ((DigitalVideoAdapter) this.adapter).listener;
                if (onItemActionListener4 != null) {
                    int i = this.position;
                    // The bean is fetched on each tap rather than stored in the listener, so the
                    // callback gets whatever videoList holds at this index at tap time.
                    Object t = ((DigitalVideoAdapter) this.adapter).videoList.get(i);
                    // Throws through Kotlin's null check if the slot holds null, so the listener
                    // never receives a null bean.
                    Intrinsics.checkNotNullExpressionValue(t, "mContentList[position]");
                    onItemActionListener4.onCancelClick(i, (DigitalAndCaptureVideoBean) t);
                    return;
                }
                return;
            // Identical to kind 0; both kinds end in onCancelClick.
            case 1:
                onItemActionListener3 = ((DigitalVideoAdapter) this.adapter).listener;
                if (onItemActionListener3 != null) {
                    int i2 = this.position;
                    Object t2 = ((DigitalVideoAdapter) this.adapter).videoList.get(i2);
                    Intrinsics.checkNotNullExpressionValue(t2, "mContentList[position]");
                    onItemActionListener3.onCancelClick(i2, (DigitalAndCaptureVideoBean) t2);
                    return;
                }
                return;
            case 2:
                onItemActionListener2 = ((DigitalVideoAdapter) this.adapter).listener;
                if (onItemActionListener2 != null) {
                    int i3 = this.position;
                    Object t3 = ((DigitalVideoAdapter) this.adapter).videoList.get(i3);
                    Intrinsics.checkNotNullExpressionValue(t3, "mContentList[position]");
                    onItemActionListener2.onOptionClick(i3, (DigitalAndCaptureVideoBean) t3);
                    return;
                }
                return;
            case 3:
                onItemActionListener = ((DigitalVideoAdapter) this.adapter).listener;
                if (onItemActionListener != null) {
                    int i4 = this.position;
                    Object t4 = ((DigitalVideoAdapter) this.adapter).videoList.get(i4);
                    Intrinsics.checkNotNullExpressionValue(t4, "mContentList[position]");
                    onItemActionListener.onItemClick(i4, (DigitalAndCaptureVideoBean) t4);
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
