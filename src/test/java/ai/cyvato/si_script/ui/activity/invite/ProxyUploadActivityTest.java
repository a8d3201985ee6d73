/*
 * Drives the agent application screen. For the entered phone it requests an SMS code and reads
 * that code back from the backend, hands a temporary .jpg file to handleFilePath, waits for picUrl
 * to be set, then submits. A complete application finishes the screen and starts NewShareActivity
 * with a check status of 1. Without a picture the submit is refused with a toast, and with a wrong
 * code the screen stays open.
 */
package ai.cyvato.si_script.ui.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;

import android.content.Intent;
import android.widget.EditText;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Applying as an agent: the phone's code, the licence picture and the form reach the
 * server, and the share page then shows the application under review.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyUploadActivityTest {

    /**
     * Clears the click-guard timestamp before every click, so taps made close together in one test
     * are not dropped.
     */
    private static void tap(ProxyUploadActivity a, int id) {
        TouchUtil.lastClickTime = -1000;
        a.findViewById(id).performClick();
    }

    @Test
    public void applicationOpensTheShareReview() throws Exception {
        StandInSession.signIn("13800005501");
        ProxyUploadActivity apply = Robolectric.buildActivity(ProxyUploadActivity.class).setup().get();
        ((EditText) apply.findViewById(R.id.et_name)).setText("Agent Wang");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800005502");
        tap(apply, R.id.tv_get_code);
        // The code is read only after the backend has recorded one for this phone; reading it
        // earlier would type null.
        StandInSession.waitFor(() -> StubBackend.lastCode("13800005502") != null);
        ((EditText) apply.findViewById(R.id.et_code)).setText(StubBackend.lastCode("13800005502"));
        // A small temporary .jpg gives handleFilePath a real file to upload.
        File licence = File.createTempFile("licence", ".jpg");
        Files.write(licence.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        apply.handleFilePath(licence.getPath());
        // Submitting before picUrl is set would hit the empty-picture check.
        StandInSession.waitFor(() -> apply.picUrl != null);
        tap(apply, R.id.tv_submit);
        StandInSession.waitFor(apply::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewShareActivity.class.getName(), next.getComponent().getClassName());
        // The extra defaults to 0 when it is absent, so reading 1 shows the screen passed the
        // status explicitly.
        assertEquals(1, next.getIntExtra("INTENT_PROXY_CHECK_STATUS", 0));
    }

    @Test
    public void noLicenceOrWrongCodeIsNotApplied() throws Exception {
        StandInSession.signIn("13800005503");
        ProxyUploadActivity apply = Robolectric.buildActivity(ProxyUploadActivity.class).setup().get();
        ((EditText) apply.findViewById(R.id.et_name)).setText("Agent Li");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800005504");
        ((EditText) apply.findViewById(R.id.et_code)).setText("000000");
        // This first submit has a name, a phone and a code but no picture, and the toast shows the
        // picture check refuses it.
        tap(apply, R.id.tv_submit);
        assertEquals(apply.getString(R.string.tv_proxy_upload_pic_empty), ShadowToast.getTextOfLatestToast());
        File licence = File.createTempFile("licence", ".jpg");
        Files.write(licence.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        apply.handleFilePath(licence.getPath());
        StandInSession.waitFor(() -> apply.picUrl != null);
        tap(apply, R.id.tv_submit);
        // The wrong code is refused only in the server's answer, so the toast is awaited rather
        // than read at once.
        StandInSession.waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
    }
}
