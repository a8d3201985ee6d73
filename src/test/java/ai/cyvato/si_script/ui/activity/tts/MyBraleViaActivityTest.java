/*
 * Builds the package list screen twice. The first time is for a fresh user, and the test waits for
 * the empty layout. The second time comes after server calls buy a package, upload one recording
 * and commit it by name, and the test waits for the list to fill.
 */
package ai.cyvato.si_script.ui.activity.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.custom.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Managing audio packages: a new user sees the empty page; a committed package is listed by the
 * name it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBraleViaActivityTest {

    @Test
    public void listsTheCommittedPackages() throws Exception {
        StandInSession.signIn("13800003203");
        MyBraleViaActivity empty = Robolectric.buildActivity(MyBraleViaActivity.class).setup().get();
        StandInSession.waitFor(() -> empty.emptyLayout.getVisibility() == View.VISIBLE);

        StandInSession.buyDiamonds(802);
        StandInSession.post("https://api.example/prompter-manager/sound/countPurchase", "{\"mode\":0}");
        // uploadRecording returns the recording's id, which the commit then puts in audioIdList.
        int audio = StandInSession.uploadRecording("Thank you.");
        StandInSession.post("https://service.example/prompter-manager/sound/commit",
                "{\"name\":\"Shop voice\",\"packageId\":9001,\"audioIdList\":[" + audio + "]}");

        // A new instance is built so the list is loaded after the commit, instead of reusing the
        // first screen's empty result.
        MyBraleViaActivity activity = Robolectric.buildActivity(MyBraleViaActivity.class).setup().get();
        StandInSession.waitFor(() -> !activity.audioList.isEmpty());
        assertEquals("Shop voice", activity.audioList.get(0).ttsName);
        assertTrue(activity.emptyLayout.getVisibility() != View.VISIBLE);
    }
}
