/*
 * Builds real server data through StandInSession before opening the older screens. One account
 * creates a share code, a second binds with it, and the first then creates an order.
 * OrderDetailActivity and InviteListActivity must show that order number and that invited user
 * once their own loads finish, which the test waits for by polling fields the screens fill. The
 * last part only checks which activity PersonalActivity's record button starts.
 */
package ai.cyvato.si_script.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;
import ai.cyvato.si_script.ui.activity.test.PersonalActivity;

import android.content.Intent;
import android.widget.TextView;

import app.custom.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older order-detail and invite-record screens, opened by intent, show the stand-in's order and invited user; the test PersonalActivity opens the built audio screen. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Test
    public void orderDetailAndInviteRecordsShowTheStandInsData() throws Exception {
        StandInSession.signIn("13800002201");
        // The share code belongs to the first account, so the binding made next is recorded as its
        // invite.
        String code = StandInSession.post("https://api.example/prompter-manager/shareCode/getShareCode", "{}").getJSONObject("data").getString("shareCode");
        StandInSession.signIn("13800002202");
        StandInSession.post("https://api.example/kb-sys-api/agent/customer/bind", "{\"invitationCode\":\"" + code + "\"}");
        // Switches back to the first account, since both the order and the invite list are read as
        // that account.
        StandInSession.signIn("13800002201");
        String orderNum = StandInSession.post("https://service.example/manager/pay/wxAppCreateOrder", "{\"cardId\":801,\"appId\":\"test\"}")
                .getJSONObject("data").getString("orderNum");

        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailActivity.class).putExtra("INTENT_ORDER_NUM", orderNum)).setup().get();
        // The screen fills detail asynchronously, so the text asserts wait until it is set.
        StandInSession.waitFor(() -> order.detail != null);
        assertEquals(orderNum, order.orderNumView.getText().toString());
        assertEquals("60 diamonds", order.nameView.getText().toString());

        InviteListActivity invites = Robolectric.buildActivity(InviteListActivity.class).setup().get();
        // Waits for the adapter to exist; exactly one invite, the second account's number, is
        // expected.
        StandInSession.waitFor(() -> invites.inviteAdapter != null);
        assertEquals(1, invites.inviteAdapter.getItemCount());
        assertEquals("13800002202", invites.invites.get(0).inviteMobile);

        // the test screen's record button opens the built audio screen
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.tv_record).performClick();
        // getNextStartedActivity only reads the recorded intent, so just the target class name is
        // compared.
        assertEquals(AudioActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
    }
}
