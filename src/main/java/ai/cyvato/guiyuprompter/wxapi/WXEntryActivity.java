package ai.cyvato.guiyuprompter.wxapi;

import ai.cyvato.si_script.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.media.MediaUtil;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat SDK entry screen: WeChat opens it with the answer to a share or a mini program launch,
 * it hands the intent to the SDK and closes. The static helpers send those requests.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = "WXEntryActivity";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** Original id of the customer-service mini program. */
    public static final String MINI_PROGRAM_ID = "YOUR_WECHAT_MINI_PROGRAM_ID";

    public IWXAPI api;

    /**
     * Opens a page of the mini program; without WeChat installed only a toast is shown.
     */
    public static void launchMiniProgram(Context context, String path) {
        IWXAPI api = createApi(context);
        if (api == null) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MINI_PROGRAM_ID;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * Shares plain text to a WeChat chat; without WeChat installed only a toast is shown.
     */
    public static void shareText(Context context, String text) {
        IWXAPI api = createApi(context);
        if (api == null) {
            return;
        }
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = textObject;
        message.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "text" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public static IWXAPI createApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        if (!api.isWXAppInstalled()) {
            Log.e(TAG, "wechat not installed");
            MediaUtil.showToastById(context, R.string.tv_recharge_not_install_wechat);
            return null;
        }
        api.registerApp(APP_ID);
        return api;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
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
        Log.d(TAG, "onResp type=" + resp.getType() + " errCode=" + resp.errCode);
        finish();
    }
}
