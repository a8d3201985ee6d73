package ai.cyvato.guiyuprompter.wxapi;

import ai.cyvato.si_script.SiScript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat pay result screen: WeChat opens it after a payment sent by MediaUtil.sendWechatPay. The
 * result code (0 paid, -1 failed, -2 cancelled) goes to the screen that started the payment as
 * the extra INTENT_WX_PAY_RESULT, through its onNewIntent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = "WXPayEntryActivity";

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The payment was started from the last screen under this one.
            Activity payer = null;
            for (Activity activity : SiScript.activityStack) {
                if (activity != this && !activity.isFinishing()) {
                    payer = activity;
                }
            }
            if (payer != null) {
                Intent intent = new Intent(this, payer.getClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("INTENT_WX_PAY_RESULT", resp.errCode);
                startActivity(intent);
            }
        }
        finish();
    }
}
