/*
 * Appends a batch of parsed beans to the fragment's item list and then rebuilds the adapter from
 * that list. AldaTorCallback queues this task after a successful response.
 */
package app.aldator.async;

import ai.cyvato.si_script.bean.aldator.AldaTorBean;
import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;

import c.a.a.b.d.sounddemo.AldaTorAdapter;

import java.util.List;

public final class AddSoundsTask implements Runnable {
    public final AldaTorCallback callback;
    public final List sounds;

    @Override
    public final void run() {
        AldaTorCallback callback = this.callback;
        List sounds = this.sounds;
        // Earlier entries stay in the fragment list, so each run grows it; the adapter is then
        // cleared and refilled with the whole list so both hold the same order.
        callback.fragment.items.addAll(sounds);
        SelectAldaTorFragment fragment = callback.fragment;
        AldaTorAdapter adapter = fragment.aldaTorAdapter;
        List<AldaTorBean> items = fragment.items;
        // The adapter's current position takes the fragment's sort mode value.
        adapter.currentPosition = fragment.sortMode;
        adapter.items.clear();
        if (items != null) {
            adapter.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
        callback.fragment.aldaTorAdapter.notifyDataSetChanged();
    }

    public AddSoundsTask(AldaTorCallback callback, List sounds) {
        this.callback = callback;
        this.sounds = sounds;
    }
}
