package ai.cyvato.si_script.ui.activity.common;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.fenrotec.MakeDigitalByVideoBean;

import android.content.Intent;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Job 29, the last step of the training video: during maintenance only a whitelisted phone may
 * submit; a whitelisted user who has no package left is offered one.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewCheckVideoActivityTest {

    @After
    public void endMaintenance() {
        SiScript.allowAll = true;
        SiScript.whitelist.clear();
    }

    @Test
    public void maintenanceLetsOnlyWhitelistedPhonesSubmit() throws Exception {
        StandInSession.signIn("13800002901");
        DigitalPkg pkg = new DigitalPkg();
        pkg.packageLevel = DigitalTypeEnum.HIGH.getTypeValue();
        pkg.countPackageId = 822;
        MakeDigitalByVideoBean bean = new MakeDigitalByVideoBean(pkg, "Me", "/sdcard/train.mp4", "/sdcard/check.mp4", null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewCheckVideoActivity.class)
                .putExtra("INTENT_MAKE_DIGITAL_BY_VIDEO", bean);
        PreviewCheckVideoActivity activity = Robolectric.buildActivity(PreviewCheckVideoActivity.class, intent).setup().get();

        SiScript.allowAll = false;
        submit(activity);
        assertTrue(activity.getSystemUpgradeDialog().isShowing());
        assertNull(activity.getSequence());

        SiScript.whitelist.add("13800002901");
        submit(activity);
        StandInSession.waitFor(() -> activity.getBuyDigitalManager().buyDialog != null
                && activity.getBuyDigitalManager().buyDialog.isShowing());
        assertTrue(activity.getSequence() != null);
    }

    private static void submit(PreviewCheckVideoActivity activity) throws Exception {
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_submit).performClick();
        StandInSession.waitFor(() -> true);
    }
}
