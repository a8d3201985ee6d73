/*
 * Follows a video from the preview screen to a saved audio script. The test makes a speech file
 * with espeak-ng and opens VideoPreviewActivity in VIDEO_2_SCRIPT mode. It taps the voice button,
 * then runs by hand the NetworkMediaService intent that the tap started, since Robolectric only
 * records started services. The service's work leads to SoundScriptActivity with a Script carrying
 * a soundUrl. The test titles and saves that script, then checks the server's first record for the
 * title, supportSound Y and the same soundUrl.
 */
package ai.cyvato.si_script.ui.activity.script;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.video.ChooseVideoBean;
import ai.cyvato.si_script.bean.video.ChooseVideoEnum;
import ai.cyvato.si_script.common.oss.service.NetworkMediaService;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.trans2script.VideoPreviewActivity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

/** "extract the voice" of a picked video uploads it and opens it as a new audio script, which is saved with its sound. */
@RunWith(RobolectricTestRunner.class)
public class SoundScriptActivityTest {

    @Test
    public void recordingIsSavedAsSoundScript() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInSession.signIn("13800003401");
        StandInSession.takeOssKeys(); // as the main screen does
        File video = new File(app.getExternalFilesDir("Movies"), "voice34.mp4"); // the video library's stand-in reads its WAV track
        // espeak-ng must be installed where the tests run; Process.waitFor blocks until the speech
        // has been written to the video path.
        new ProcessBuilder("espeak-ng", "-w", video.getPath(), "hello there").start().waitFor();
        ChooseVideoBean bean = new ChooseVideoBean();
        bean.setType(ChooseVideoEnum.VIDEO_2_SCRIPT);
        // as the video chooser opens the preview
        Intent intent = new Intent(app, VideoPreviewActivity.class).putExtra("path", video.getPath()).putExtra("INTENT_CHOOSE_VIDEO_BEAN", bean);
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        preview.findViewById(R.id.tv_voice).performClick();
        // The voice tap starts a service rather than an activity; peek leaves the intent queued so
        // the next line can take it.
        StandInSession.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // create() and then handleIntent() run the IntentService's work on the test thread with
        // the exact intent the app started.
        Robolectric.buildIntentService(NetworkMediaService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        StandInSession.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SoundScriptActivity.class.getName(), started.getComponent().getClassName());
        // The soundUrl is kept to compare with the saved record, which ties the saved sound to the
        // upload the service made.
        String soundUrl = ((ScriptHelper.Script) started.getSerializableExtra("script")).soundUrl;

        SoundScriptActivity activity = Robolectric.buildActivity(SoundScriptActivity.class, started).setup().get();
        activity.<EditText>findViewById(R.id.et_title).setText("My voice");
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.si_btn_save).performClick();
        StandInSession.waitFor(activity::isFinishing);
        // Record 0 is expected to be the script just saved, and it must keep the sound handed to
        // the editor.
        JSONObject saved = StandInSession.post("https://api.example/prompter-manager/prompterInfo/getList", "{}")
                .getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals("My voice", saved.getString("title"));
        assertEquals("Y", saved.getString("supportSound"));
        assertEquals(soundUrl, saved.getString("soundUrl"));
    }
}
