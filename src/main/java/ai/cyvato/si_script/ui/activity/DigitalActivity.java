package ai.cyvato.si_script.ui.activity;

import app.common.core.ui.listener.DigitalResultCallback;
import app.common.core.util.DigitalManUtil;

import ai.cyvato.si_script.bean.RecordScriptBean;
import ai.cyvato.si_script.utils.BuyDigitalTimeUtil;

import android.content.Intent;
import android.view.View;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;


/**
 * Base for screens that use a digital presenter. Buying presenter time goes through
 * BuyDigitalTimeUtil, and choosing a script goes through DigitalManUtil, which initTorreVioUtil
 * must create first. The on… hooks are empty here and are called by the callbacks, so subclasses
 * override the ones they need.
 */
public class DigitalActivity extends BaseActivity {

    /**
     * 包含购买数字人时长的提示框
     */
    public void showBuyDigitalTime(RecordScriptBean recordBean, Runnable buyFinish, View layoutRoot) {
        // A null bean or null root view means no dialog is shown.
        if (null == recordBean || null == layoutRoot) return;
        if (null == buyTimeUtil) {
            // The purchase util is built once, on the first call, and reused after that; later
            // calls only replace its args and show the dialog again.
            buyTimeUtil = new BuyDigitalTimeUtil
                    (context, layoutRoot, BuyDigitalTimeUtil.Scene.SELECT_DIGITAL, new BuyDigitalTimeUtil.PurchaseCallback() {
                        @Override
                        public void onConfirm(Object[] args) {
                            // The hook runs first, before the args are unpacked and whether or not
                            // a script is chosen afterwards.
                            onDigitalTimeBought(args);
                            // These locals shadow the method parameters, so the values come from
                            // the args array the callback receives, not from the first call that
                            // built the util.
                            RecordScriptBean recordBean = null;
                            Runnable buyFinish = null;
                            if (null != args && args.length > 0 && args[0] instanceof RecordScriptBean) {
                                recordBean = (RecordScriptBean) args[0];
                            }
                            if (null != args && args.length > 1 && args[1] instanceof Runnable) {
                                buyFinish = (Runnable) args[1];
                            }
                            // Stops when there is no bean, no digital, or initTorreVioUtil has
                            // not set up the util yet.
                            if (null == recordBean || null == recordBean.digital) return;
                            if (null == torreVioUtil) return;
                            torreVioUtil.chooseScript(recordBean, buyFinish);
                        }

                        @Override
                        public void onCancel(Object[] args) {
                            // Cancelling the purchase opens the recharge screen, and its result
                            // goes to the DigitalResultCallback registered on rechargeLauncher.
                            rechargeLauncher.launch(new Intent(context, RechargeActivity.class), null);
                        }
                    });
        }
        // The bean goes in slot 0 and the finish runnable in slot 1, the same positions that
        // onConfirm reads.
        buyTimeUtil.args = new Object[]{recordBean, buyFinish};
        buyTimeUtil.showBuyDialog(recordBean.digital);
    }

    /**
     * 初始化数字人工具类
     */
    public void initTorreVioUtil(View digitalIncludeView) {
        // A null view leaves torreVioUtil unset, so a later purchase confirm does nothing.
        if (null == digitalIncludeView) return;
        // Every call builds a new util, and each callback forwards to this activity's overridable
        // hooks.
        torreVioUtil = new DigitalManUtil(context, digitalIncludeView, new DigitalManUtil.TorreVioCallback() {
            @Override
            public void onDigitalScriptChosen(RecordScriptBean recordBean, Runnable buyFinish) {
                DigitalActivity.this.onDigitalScriptChosen(recordBean, buyFinish);
            }

            @Override
            public void onTorreVioCancel() {
                DigitalActivity.this.onTorreVioCancel();
            }

            @Override
            public void onTorreVioRefresh(String text, Object[] args) {
                // The refresh text and args are dropped here; the hook takes no parameters.
                DigitalActivity.this.onTorreVioRefresh();
            }

            @Override
            public void onTorreVioSelected(RecordScriptBean recordBean) {
                DigitalActivity.this.onTorreVioSelected(recordBean);
            }

            // Nothing happens when nothing is selected.
            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * 回调-刷新
     */
    public void onTorreVioRefresh() {

    }

    /**
     * 回调-购买时长-完成
     */
    public void onDigitalTimeBought(Object[] args) {

    }

    /**
     * 回调-取消
     */
    public void onTorreVioCancel() {
    }

    /**
     * 回调-选择数字人
     */
    public void onTorreVioSelected(RecordScriptBean recordBean) {
    }

    /**
     * 回调-选择文字
     */
    public void onDigitalScriptChosen(RecordScriptBean recordBean, Runnable buyFinish) {
    }

    // 界面结果返回-充值页面
    public ActivityResultLauncher<Intent> rechargeLauncher = registerForActivityResult
            (new ActivityResultContracts.StartActivityForResult(), new DigitalResultCallback(this));
    // 数字人-弹窗-购买数字人时长
    public BuyDigitalTimeUtil buyTimeUtil;
    // 数字人-工具类
    public DigitalManUtil torreVioUtil;
}
