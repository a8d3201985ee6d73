package app.evnedor.adapter;

import ai.cyvato.si_script.bean.evnedor.EvneDorItem;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.evnedor.EvneDorDetailActivity;

import android.content.Intent;
import android.view.View;

import app.carousel.BaseFragment;
import app.login.util.TouchUtil;
import c.a.a.b.b.evnedor.EvneDorFragment;

import java.util.Objects;

/**
 * Opens the detail screen for one store item. The adapter's loadMoreListener must be a
 * EvneDorFragment.EvneDorListener, since it is cast to reach the fragment.
 */
public final class EvneDorItemClickListener implements View.OnClickListener {
    public final EvneDorAdapter adapter;
    public final EvneDorItem item;

    @Override
    public final void onClick(View view) {
        EvneDorAdapter adapter = this.adapter;
        EvneDorItem item = this.item;
        Objects.requireNonNull(adapter);
        if (TouchUtil.isFastClickWithin(200)) {
            EvneDorAdapter.LoadMoreListener listener = adapter.loadMoreListener;
            if (listener != null) {
                // A null item opens nothing.
                if(null != item) {
                    BaseFragment fragment = ((EvneDorFragment.EvneDorListener) listener).fragment;
                    Object lock = EvneDorFragment.LOCK;
                    BaseActivity activity = fragment.activity;
                    Intent intent = new Intent(activity, EvneDorDetailActivity.class);
                    // The item itself is put into the intent, so EvneDorItem must be a type
                    // Intent.putExtra accepts.
                    intent.putExtra("INTENT_KEY_SCRIPT_STORE_DETAIL", item);
                    ((EvneDorFragment.EvneDorListener) listener).fragment.startActivity(intent);

                }
            }
        }
    }

    public EvneDorItemClickListener(EvneDorAdapter adapter, EvneDorItem item) {
        this.adapter = adapter;
        this.item = item;
    }

}
