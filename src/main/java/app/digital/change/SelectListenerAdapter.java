package app.digital.change;

import ai.cyvato.si_script.bean.digital.bean.DigitalBean;

import app.digital.adapter.TorreVioAdapter;

/**
 * A tap anywhere on a row (the row, its tip or its rename icon) selects that row.
 */
public class SelectListenerAdapter implements
        TorreVioAdapter.SelectionCallback {

    public final SelectDigitalFragment owner;

    public SelectListenerAdapter(SelectDigitalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int type, int position, DigitalBean item) {
        owner.setSelectedPosition(position, item);
    }
}
