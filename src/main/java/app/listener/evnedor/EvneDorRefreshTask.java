/*
 * Runnable that refreshes the list screen after its types change. It notifies the pager so the
 * page count follows the list, copies the types into the strip adapter and preselects the first
 * type. The key written here, catType and type joined by an underscore, uses the same format that
 * EvneDorPageListener writes on a page change.
 */
package app.listener.evnedor;

import ai.cyvato.si_script.bean.evnedor.EvneDorType;
import ai.cyvato.si_script.ui.activity.evnedor.EvneDorActivity;

import app.evnedor.adapter.TypeAdapter;

import java.util.List;
import java.util.Objects;

public final class EvneDorRefreshTask implements Runnable {
    public final EvneDorActivity activity;

    public EvneDorRefreshTask(EvneDorActivity evneDorActivity) {
        this.activity = evneDorActivity;
    }

    @Override
    public final void run() {
        EvneDorActivity evneDorActivity = this.activity;
        if (!(evneDorActivity.viewPager.getAdapter() == null)) {
            evneDorActivity.viewPager.getAdapter().notifyDataSetChanged();
        }
        if (!(evneDorActivity.typeAdapter == null)) {
            TypeAdapter typeAdapter = evneDorActivity.typeAdapter;
            List<EvneDorType> list = evneDorActivity.types;
            Object[] objArr = new Object[0];
            // The adapter's list is replaced, not merged; a null types list leaves it empty.
            typeAdapter.types.clear();
            if (list != null) {
                typeAdapter.types.addAll(list);
            }
            typeAdapter.flags = objArr;
            // If the list is empty or its first entry is null, the previous selectedKey is kept.
            // Example: a first type with catType 2 and type 5 selects "2_5".
            if (evneDorActivity.types != null && evneDorActivity.types.size() > 0 && evneDorActivity.types.get(0) != null) {
                TypeAdapter typeAdapter2 = evneDorActivity.typeAdapter;
                int catType = evneDorActivity.types.get(0).catType;
                int type = evneDorActivity.types.get(0).type;
                Objects.requireNonNull(typeAdapter2);
                typeAdapter2.selectedKey = catType + "_" + type;
            }
            evneDorActivity.typeAdapter.notifyDataSetChanged();
        }
    }
}
