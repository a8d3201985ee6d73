/*
 * Routes store events from the EvneDorProxy web bridge to WebActivity. A back event finishes the
 * activity, and a service event opens the mini program page codeAudit. Check, recharge and
 * token-invalid events are ignored.
 */
package app.ui.callback;

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity;
import ai.cyvato.si_script.ui.activity.common.WebActivity;
import ai.cyvato.si_script.ui.js.EvneDorProxy;

public class WebStoreCallback implements EvneDorProxy.EvneDorCallback  {

    public final WebActivity activity;

    public WebStoreCallback(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onStoreBack() {
        activity.finish();
    }

    @Override
    public void onStoreCheck() {

    }

    @Override
    public void onWxService() {
        WXEntryActivity.launchMiniProgram(activity.activity, "pages/codeAudit/codeAudit.html");

    }

    @Override
    public void onStoreRecharge() {

    }

    @Override
    public void onTokenInvalid() {

    }
}
