/*
 * Signs in one account and reads its invitation code, then signs in a second account, types that
 * code on the share page and confirms. The test then polls the customer endpoint until the second
 * account reports the same invitation code as the one it is bound to.
 */
package ai.cyvato.si_script.ui.activity.invite;

import static org.junit.Assert.assertEquals;

import ai.cyvato.si_script.R;

import android.widget.EditText;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user not yet bound enters an agent's invitation code on the share page and is bound to that agent. */
@RunWith(RobolectricTestRunner.class)
public class NewShareActivityTest {

    /**
     * Returns null when the answer has no data, so the wait below keeps polling instead of failing
     * on the cast.
     */
    private static String agent() throws Exception {
        Object data = StandInSession.post("https://api.example/kb-sys-api/customer/get", "{}").get("data");
        return data == null ? null : ((com.alibaba.fastjson.JSONObject) data).getString("invitationCode");
    }

    @Test
    public void invitationCodeBindsTheAgent() throws Exception {
        StandInSession.signIn("13800005511");
        String code = StandInSession.post("https://service.example/manager/shareCode/getShareCode", "{}")
                .getJSONObject("data").getString("invitationCode");
        StandInSession.signIn("13800005512");
        NewShareActivity share = Robolectric.buildActivity(NewShareActivity.class).setup().get();
        ((EditText) share.findViewById(R.id.et_not_bind_code)).setText(code);
        // Resetting lastClickTime gets the tap past the app's double-tap guard.
        TouchUtil.lastClickTime = -1000;
        share.findViewById(R.id.tv_not_bind_confirm).performClick();
        // An exception from the lookup counts as not yet bound, so the wait keeps trying until it
        // gives up; the assertion after it repeats the lookup.
        StandInSession.waitFor(() -> {
            try {
                return code.equals(agent());
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(code, agent());
    }
}
