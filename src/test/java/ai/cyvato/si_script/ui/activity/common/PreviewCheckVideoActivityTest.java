/*
 * Drives PreviewCheckVideoActivity from a built MakeDigitalByVideoBean through a maintenance check
 * and a package purchase. The bean holds a HIGH package and two temporary files as the training
 * and check videos. With allowAll off, a submit only shows the upgrade dialog. Once the phone is
 * whitelisted, the same submit opens the buy dialog. Confirming it starts BatchUploadOssService,
 * which the test runs by hand, and the activity then starts MainActivity. The @After method puts
 * back the two static SiScript fields the test changes.
 */
package ai.cyvato.si_script.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.fenrotec.MakeDigitalByVideoBean;
import ai.cyvato.si_script.common.oss.service.BatchUploadOssService;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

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

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The last step of the training video (CustomDigitalCommitActivityTest walks up to it):
 * during maintenance only a whitelisted phone may submit; a whitelisted user who has no package
 * left is offered one, and buying it uploads both videos, commits them and returns to the main
 * screen's digital-human tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewCheckVideoActivityTest {

    /**
     * allowAll and whitelist are static, so without this reset the maintenance state set below
     * would carry into any later test in the same JVM.
     */
    @After
    public void endMaintenance() {
        SiScript.allowAll = true;
        SiScript.whitelist.clear();
    }

    @Test
    public void whitelistedBuyerCommitsBothVideos() throws Exception {
        StandInSession.signIn("13800002901");
        // Four diamond purchases with id 802 give the user the balance the package purchase later
        // spends.
        for (int i = 0; i < 4; i++) {
            StandInSession.buyDiamonds(802);
        }
        StandInSession.takeOssKeys(); // as the main screen does
        File train = File.createTempFile("train", ".mp4");
        File check = File.createTempFile("check", ".mp4");
        // Both videos only need to exist with some content; they are filled with zero bytes of
        // different sizes.
        Files.write(train.toPath(), new byte[2048]);
        Files.write(check.toPath(), new byte[1024]);
        DigitalPkg pkg = new DigitalPkg();
        pkg.packageLevel = DigitalTypeEnum.HIGH.getTypeValue();
        pkg.countPackageId = 822;
        // The bean carries the package, the typed name, the two video paths and two extras left
        // null.
        MakeDigitalByVideoBean bean = new MakeDigitalByVideoBean(pkg, "Me", train.getPath(), check.getPath(), null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewCheckVideoActivity.class)
                .putExtra("INTENT_MAKE_DIGITAL_BY_VIDEO", bean);
        PreviewCheckVideoActivity activity = Robolectric.buildActivity(PreviewCheckVideoActivity.class, intent).setup().get();

        // With allowAll off and the phone not yet whitelisted, the submit stops at maintenance:
        // the upgrade dialog is up and no sequence has been created.
        SiScript.allowAll = false;
        submit(activity);
        assertTrue(activity.getSystemUpgradeDialog().isShowing());
        assertNull(activity.getSequence());

        // Adding the signed-in phone lets the same activity pass the check; the user has no
        // package left, so the buy dialog appears and a sequence now exists.
        SiScript.whitelist.add("13800002901");
        submit(activity);
        StandInSession.waitFor(() -> activity.getBuyDigitalManager().buyDialog != null
                && activity.getBuyDigitalManager().buyDialog.isShowing());
        assertTrue(activity.getSequence() != null);

        activity.getBuyDigitalManager().buyDialog.confirmView.performClick();
        // Robolectric records started services without running them, so the test builds the
        // IntentService from the recorded intent and calls handleIntent itself.
        StandInSession.waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedService() != null);
        Robolectric.buildIntentService(BatchUploadOssService.class, shadowOf(activity.getApplication()).getNextStartedService()).create().handleIntent();
        StandInSession.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The jump extra must be 3 in the started MainActivity intent; a missing extra would read
        // as the default 0 and fail.
        assertEquals(3, main.getIntExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 0));
    }

    /**
     * Zeroes TouchUtil.lastClickTime and moves the clock on one second before clicking, so the
     * second submit is not measured against the first; the wait that follows uses a condition that
     * holds at once.
     */
    private static void submit(PreviewCheckVideoActivity activity) throws Exception {
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_submit).performClick();
        StandInSession.waitFor(() -> true);
    }
}
