/*
 * Both tests go through open, which starts the screen with a package bean and a one-element audio
 * id array, types a name and clicks start. The first test has diamonds, confirms the buy dialog
 * and checks the server list for the typed name. The second test has none and expects the recharge
 * dialog instead of the success tip.
 */
package ai.cyvato.si_script.ui.activity.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The last step of recording an audio package: the named package is committed with its
 * recordings, after one package of its mode is bought with diamonds; short of diamonds the buy
 * ends at the recharge offer.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordBraleViaSuccessActivityTest {

    private RecordBraleViaSuccessActivity open(int audioId) {
        MakeBraleViaBean bean = new MakeBraleViaBean();
        bean.packageId = 9001;
        bean.name = "Audio package";
        bean.price = "100";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordBraleViaSuccessActivity.class)
                .putExtra("INTENT_KEY_RECORD_MY_AUDIO_PKG_BEAN", bean)
                .putExtra("INTENT_KEY_RECORD_MY_AUDIO_PKG_AUDIO_LIST", new int[]{audioId});
        RecordBraleViaSuccessActivity activity = Robolectric.buildActivity(RecordBraleViaSuccessActivity.class, intent).setup().get();
        // This typed name, not bean.name, is what the first test later finds as ttsName in the
        // server list.
        activity.nameEdit.setText("My voice");
        TouchUtil.lastClickTime = 0;
        // Moving SystemClock on by a second, along with the reset, keeps the start click from
        // being treated as a repeat tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.startButton.performClick();
        return activity;
    }

    @Test
    public void buysAPackageThenCommitsTheRecordings() throws Exception {
        StandInSession.signIn("13800003201");
        // Diamonds are bought before opening; the recharge test skips this step, so its buy ends
        // short.
        StandInSession.buyDiamonds(802);
        RecordBraleViaSuccessActivity activity = open(StandInSession.uploadRecording("Hello there."));

        StandInSession.waitFor(() -> activity.startHelper.buyDialog != null && activity.startHelper.buyDialog.isShowing());
        activity.startHelper.buyDialog.confirmView.performClick();
        StandInSession.waitFor(() -> activity.tipDialog != null && activity.tipDialog.isShowing());

        // The server's sound list is read directly, and its first entry must carry the name typed
        // in open.
        JSONObject list = StandInSession.post("https://service.example/prompter-manager/sound/list", "{\"pageNo\":1,\"pageSize\":10}");
        assertEquals("My voice", list.getJSONArray("data").getJSONObject(0).getString("ttsName"));
    }

    @Test
    public void withoutDiamondsOffersRecharge() throws Exception {
        StandInSession.signIn("13800003202");
        RecordBraleViaSuccessActivity activity = open(StandInSession.uploadRecording("Good morning."));

        StandInSession.waitFor(() -> activity.startHelper.buyDialog != null && activity.startHelper.buyDialog.isShowing());
        activity.startHelper.buyDialog.confirmView.performClick();
        StandInSession.waitFor(() -> activity.startHelper.dialog != null && activity.startHelper.dialog.isShowing());
        // The success tip counts as absent whether it was never created or is hidden.
        assertFalse(activity.tipDialog != null && activity.tipDialog.isShowing());
    }
}
