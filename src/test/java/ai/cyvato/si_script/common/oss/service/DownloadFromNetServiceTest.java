/*
 * Robolectric tests of DownloadFromNetService. Each test starts StubBackend, then runs the
 * service's intent handling on the test thread, passing a remote path and a local cache file as
 * extras. It then waits on the broadcasts the app recorded. A path that exists must give a start
 * broadcast first and a non-empty file. A missing path must give an error broadcast and no done
 * broadcast.
 */
package ai.cyvato.si_script.common.oss.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.custom.StandInSession;

import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** The background download writes the file and reports start and done by broadcast. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFromNetServiceTest {

    @Test
    public void downloadsAndBroadcastsDone() throws Exception {
        StubBackend.ensureStarted();
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "guide.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadFromNetService.class)
                .putExtra("INTENT_KEY_OOS_REMOTE_PATH", "https://oss-bucket.example/seed/cover.png")
                .putExtra("INTENT_KEY_OOS_LOCAL_PATH", local.getPath());
        Robolectric.buildIntentService(DownloadFromNetService.class, intent).create().handleIntent();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Waits until a done broadcast is recorded before the order and file checks.
        StandInSession.waitFor(() -> sent.stream().anyMatch(i -> "BROADCAST_ACTION_NETWORK_MEDIA_DONE".equals(i.getAction())));
        // The start broadcast must come before every other broadcast, done included.
        assertEquals("BROADCAST_ACTION_NETWORK_MEDIA_START", sent.get(0).getAction());
        // File.length is 0 for a file that does not exist, so this also checks that the file was
        // written.
        assertEquals(true, local.length() > 0);
    }

    @Test
    public void missingFileIsReportedAsFailed() throws Exception {
        StubBackend.ensureStarted();
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadFromNetService.class)
                .putExtra("INTENT_KEY_OOS_REMOTE_PATH", "https://oss-bucket.example/seed/missing.png")
                .putExtra("INTENT_KEY_OOS_LOCAL_PATH", local.getPath());
        Robolectric.buildIntentService(DownloadFromNetService.class, intent).create().handleIntent();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Waits for either ending, so a wrong done broadcast also ends the wait and then fails the
        // checks below.
        StandInSession.waitFor(() -> sent.stream().anyMatch(i -> i.getAction().endsWith("_DONE") || i.getAction().endsWith("_ERROR")));
        assertEquals(true, sent.stream().anyMatch(i -> "BROADCAST_ACTION_NETWORK_MEDIA_ERROR".equals(i.getAction())));
        assertEquals(false, sent.stream().anyMatch(i -> "BROADCAST_ACTION_NETWORK_MEDIA_DONE".equals(i.getAction())));
    }
}
