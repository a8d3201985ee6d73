package ai.cyvato.si_script.ui.activity.script;

import static org.junit.Assert.assertEquals;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;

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

import java.time.Duration;

/** Job 34: an uploaded recording opened as a new audio script is saved with its sound. */
@RunWith(RobolectricTestRunner.class)
public class SoundScriptActivityTest {

    @Test
    public void recordingIsSavedAsSoundScript() throws Exception {
        StandInSession.signIn("13800003401");
        ScriptHelper.Script script = new ScriptHelper.Script();
        script.supportSound = "Y";
        script.soundUrl = "https://media.example/seed/voice.wav";
        script.isEdit = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoundScriptActivity.class)
                .putExtra("script", script).putExtra("isNew", true).putExtra("scriptDir", -1L);
        SoundScriptActivity activity = Robolectric.buildActivity(SoundScriptActivity.class, intent).setup().get();
        activity.<EditText>findViewById(R.id.et_title).setText("My voice");
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.si_btn_save).performClick();
        StandInSession.waitFor(activity::isFinishing);
        JSONObject saved = StandInSession.post("https://api.example/prompter-manager/prompterInfo/getList", "{}")
                .getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals("My voice", saved.getString("title"));
        assertEquals("Y", saved.getString("supportSound"));
        assertEquals("https://media.example/seed/voice.wav", saved.getString("soundUrl"));
    }
}
