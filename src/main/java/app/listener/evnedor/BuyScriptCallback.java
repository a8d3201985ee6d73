/*
 * Implements the script purchase manager's callback and keeps the detail activity it was built
 * for; it overrides no methods here.
 */
package app.listener.evnedor;

import ai.cyvato.si_script.manager.BuyScriptManager;
import ai.cyvato.si_script.ui.activity.evnedor.EvneDorDetailActivity;

public class BuyScriptCallback implements BuyScriptManager.BuyCallback {

    public final EvneDorDetailActivity activity;

    public BuyScriptCallback(EvneDorDetailActivity activity) {
        this.activity = activity;
    }
}
