package app.push;

import static org.junit.Assert.assertEquals;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.common.LoadActivity;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push, with the app closed, leaves the start screen the jump its type names. */
@RunWith(RobolectricTestRunner.class)
public class PushClickHandlerTest {

    private static int jumpFor(String type) throws Exception {
        LoadActivity.mJump = 0;
        new PushClickHandler().launchApp(RuntimeEnvironment.getApplication(),
                new UMessage(new JSONObject("{\"body\":{\"custom\":{\"pushType\":\"" + type + "\"}}}")));
        return LoadActivity.mJump;
    }

    @Test
    public void typeChoosesTheJump() throws Exception {
        SiScript.activityStack.clear(); // no main screen open: screens left by earlier tests are gone
        assertEquals(6, jumpFor("6"));
        assertEquals(7, jumpFor("52"));
        assertEquals(2, jumpFor("3"));
    }
}
