/*
 * Turns the three events of AldaTorIntroduceProxy.EvneDorCallback into navigation from the held
 * AldaTorGuideActivity: closing it, opening CustomAllDigitalActivity, or launching a fixed mini
 * program page.
 */
package app.fenrotec.callbacks;

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomAllDigitalActivity;
import ai.cyvato.si_script.ui.activity.fenrotec.AldaTorGuideActivity;
import ai.cyvato.si_script.ui.js.AldaTorIntroduceProxy;

import android.content.Intent;

public class AldaTorIntroCallback implements AldaTorIntroduceProxy.EvneDorCallback{
    public final AldaTorGuideActivity activity;

    public AldaTorIntroCallback(final AldaTorGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStoreBack() {
        activity.finish();
    }

    @Override
    public void onGotoCustomDigital() {
        // The Intent's context is the guide's activity field, while startActivity is called on the
        // guide activity itself.
        Intent intent = new Intent(this.activity.activity, CustomAllDigitalActivity.class);
        this.activity.startActivity(intent);
    }

    @Override
    public void onWxService() {
        WXEntryActivity.launchMiniProgram(this.activity.activity, "pages/codeAudit/codeAudit.html");
    }
}
