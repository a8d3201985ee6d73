package app.home.ui;

import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.common.RecordScriptTypeEnum;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/*
 * Receives the robot chosen from the make-video list request and opens the
 * make-video screen with it; a null robot still opens the screen.
 */
public final class DigitalSelectCallback implements Function1<DigitalBean, Unit> {

    public final HomeFragment host;

    public DigitalSelectCallback(HomeFragment host) {
        this.host = host;
    }

    @Override
    public Unit invoke(DigitalBean digitalBean) {
        if (host.isAdded()) {
            Intent intent = new Intent(host.activity, UseDigitalMakeVideoActivity.class);
            intent.putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", new RecordScriptBean(digitalBean, null, RecordScriptTypeEnum.NULL));
            host.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
