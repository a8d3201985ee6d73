/*
 * Handles a tap on a digital-time option by storing its id as the adapter's selection and
 * reporting the item, with the adapter's payload, to the selection listener.
 */
package app.digital.adapter;

import ai.cyvato.si_script.bean.digital.BuyDigitalTimeItemBean;

import android.view.View;

import app.login.util.TouchUtil;

public final class BuyTimeClickListener implements View.OnClickListener {
    public final BuyDigitalTimeAdapter adapter;
    public final BuyDigitalTimeItemBean item;

    @Override
    public final void onClick(View view) {
        //防止点击过快
        if (TouchUtil.canClick(200)) {
            BuyDigitalTimeAdapter.OnItemSelectedListener listener = adapter.listener;
            // With no listener set the tap changes nothing, not even the stored selection.
            if (listener != null) {
                adapter.selectedId = item.id;
                listener.onItemSelected(item, adapter.payload);
            }
        }
    }

    public BuyTimeClickListener(BuyDigitalTimeAdapter adapter,
                                BuyDigitalTimeItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }
}
