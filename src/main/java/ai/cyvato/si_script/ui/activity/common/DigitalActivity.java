/*
 * Base for screens that host a TorreVioUtil panel and a buy flow. The constructor registers
 * buyLauncher with DigitalResultCallback. initTorreVioUtil builds the panel on a given root view
 * and forwards only its buy-time event to the buyTimeCb hook; result and cancel events are
 * ignored. buyTimeCb and buySuccessCb are empty hooks for subclasses, and digitalTimeManager is
 * never assigned here.
 */
package ai.cyvato.si_script.ui.activity.common;

import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.manager.BuyDigitalTimeManager;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.callback.TorreVioUtil;
import app.ui.callback.DigitalResultCallback;

public class DigitalActivity extends BaseActivity {

    //数字人相关
    public ActivityResultLauncher<Intent> buyLauncher;
    public TorreVioUtil torreVioUtil;
    public BuyDigitalTimeManager digitalTimeManager;

    public DigitalActivity() {
        super();
        buyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DigitalResultCallback(this));
    }

    public void initTorreVioUtil(View rootView) {
        // A null root leaves torreVioUtil as it was.
        if (rootView == null) {
            return;
        }

        torreVioUtil = new TorreVioUtil(activity, rootView, new TorreVioUtil.TorreVioListener() {
            @Override
            public void onResult(boolean success, String name) {

            }

            @Override
            public void onBuyTime(RecordScriptBean script, Runnable success) {
                DigitalActivity.this.buyTimeCb(script, success);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Default does nothing, so the success runnable never runs unless an override calls it.
     */
    public void buyTimeCb(RecordScriptBean script, Runnable success) {

    }

    public void buySuccessCb(Object[] args) {
    }

}
