/*
 * Handles a tap on a category tab from TypeAdapter by moving the owning activity's ViewPager to
 * the same index. It reaches the activity by casting the adapter's TypeListener to
 * EvneDorAdapterCallback. The tap is dropped when the fast-click check returns false, when there
 * is no listener, or when the position is out of range.
 */
package app.evnedor.adapter;

import ai.cyvato.si_script.bean.evnedor.EvneDorType;
import ai.cyvato.si_script.ui.activity.evnedor.EvneDorActivity;

import android.view.View;

import app.listener.evnedor.EvneDorAdapterCallback;
import app.login.util.TouchUtil;

import java.util.List;
import java.util.Objects;

public final class TypeClickListener implements View.OnClickListener {
    public final TypeAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        TypeAdapter adapter = this.adapter;
        int position = this.position;
        Objects.requireNonNull(adapter);
        if (TouchUtil.isFastClickWithin(200)) {
            TypeAdapter.TypeListener listener = adapter.listener;
            if (listener != null) {
                EvneDorAdapterCallback callback = ((EvneDorAdapterCallback) listener);
                EvneDorActivity activity = callback.activity;
                Objects.requireNonNull(activity);
                // The index is checked against the activity's types list, not the adapter's, so
                // tab positions must line up with that list for the right page to open.
                if (position >= 0) {
                    List<EvneDorType> types = activity.types;
                    if(null != types && position < types.size()){
                        // 切换界面
                        activity.viewPager.setCurrentItem(position);
                    }
                }
            }
        }
    }

    public TypeClickListener(TypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

}
