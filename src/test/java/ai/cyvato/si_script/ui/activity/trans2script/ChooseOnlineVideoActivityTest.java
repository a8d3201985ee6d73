package ai.cyvato.si_script.ui.activity.trans2script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.common.oss.service.NetworkMediaService;
import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.common.base.ui.dialog.LoadingProgressDialog;
import app.custom.StandInSession;
import app.login.util.TouchUtil;

import backend.StubSeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The speech of a video behind a pasted share link becomes the text of a new script. */
@RunWith(RobolectricTestRunner.class)
public class ChooseOnlineVideoActivityTest {

    /** Signs in, opens the screen and pastes a link to a spoken video; the screen is ready to submit. */
    private static ChooseOnlineVideoActivity pasteLink(String phone) throws Exception {
        StandInSession.signIn(phone);
        File wav = File.createTempFile("talk40", ".wav");
        assertEquals(0, new ProcessBuilder("espeak-ng", "-w", wav.getPath(), "open the door please").start().waitFor());
        String url = StubSeed.media("shared/talk40.wav", Files.readAllBytes(wav.toPath()));

        // the create tab's URL_TO_SCRIPT entry starts the screen with no extras
        ChooseOnlineVideoActivity activity = Robolectric.buildActivity(ChooseOnlineVideoActivity.class).setup().get();
        // the recogniser is ready and the supported apps are listed
        StandInSession.waitFor(() -> activity.finished && !activity.appAdapter.apps.isEmpty());
        activity.<EditText>findViewById(R.id.et_video_share_url).setText("Watch this " + url + " now");
        TouchUtil.lastClickTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void sharedLinkBecomesScriptText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChooseOnlineVideoActivity activity = pasteLink("13800004001");
        activity.findViewById(R.id.tv_confirm).performClick();

        StandInSession.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(EditScriptActivity.class.getName(), edit.getComponent().getClassName());
        EditScriptActivity editor = Robolectric.buildActivity(EditScriptActivity.class, edit).setup().get();
        // what the recogniser heard of the sound track (pocketsphinx hears espeak only roughly)
        assertFalse(editor.<EditText>findViewById(R.id.et_content).getText().toString().trim().isEmpty());
    }

    /** The voice button uploads the link's sound track, and the upload's "0%" dialog closes when it ends. */
    @Test
    public void voiceUploadClosesItsDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChooseOnlineVideoActivity activity = pasteLink("13800004002");
        StandInSession.takeOssKeys(); // as the main screen does
        activity.findViewById(R.id.tv_voice).performClick();
        StandInSession.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        LoadingProgressDialog upload = (LoadingProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(upload.isShowing());

        Robolectric.buildIntentService(NetworkMediaService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // the sound script editor opens with the uploaded track
        StandInSession.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertFalse(upload.isShowing());
    }
}
