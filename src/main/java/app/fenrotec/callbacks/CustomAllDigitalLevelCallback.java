/*
 * When BuyDigitalManager reports the user's level, it requests the level diamond counts and hands
 * the reply to a PackageListCallback bound to the same activity.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomAllDigitalActivity;

import app.callback.HttpClient;

//the level callback of the CustomAllDigitalActivity
public class CustomAllDigitalLevelCallback implements BuyDigitalManager.ResultListener {

    public final CustomAllDigitalActivity activity;

    public CustomAllDigitalLevelCallback(final CustomAllDigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int level) {
        // Any level above zero becomes true, and 0 or below becomes false; the query string is
        // fixed and does not include the level.
        HttpClient.getInstance()
                .get("https://api.example/manager/diamondPlan/getLevelDiamondCount?type=&level=1,2,4,500,600",
                        new PackageListCallback(activity, level > 0));
    }
}
