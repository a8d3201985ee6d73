/*
 * Tests the message centre against the server's unread count, which unread() fetches anew on every
 * call. One test taps "read all" and waits for the count to reach zero. The other opens the first
 * listed message through showUnReadMsg and waits for the count to drop by exactly one.
 */
package ai.cyvato.si_script.ui.activity.message;

import static org.junit.Assert.assertEquals;

import ai.cyvato.si_script.R;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message centre lists the user's messages and "read all" marks them read at the server. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    private static int unread() throws Exception {
        return StandInSession.post("https://service.example/message-api/message/queryMessageInfoPrivate", "{}")
                .getJSONObject("data").getIntValue("unReadCount");
    }

    @Test
    public void listsMessagesAndReadsAll() throws Exception {
        StandInSession.signIn("13800005701");
        Activity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_msg);
        StandInSession.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        int before = unread();
        TouchUtil.lastClickTime = -1000;
        list.findViewById(R.id.tv_read_all).performClick();
        // before > 0 keeps the wait from passing at once when nothing was unread; a failed request
        // counts as not yet and is polled again.
        StandInSession.waitFor(() -> {
            try {
                return before > 0 && unread() == 0;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(0, unread());
    }

    @Test
    public void openingAnUnreadMessageMarksItRead() throws Exception {
        StandInSession.signIn("13800005702");
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        StandInSession.waitFor(() -> !list.getMessages().isEmpty());
        int before = unread();
        // The expected drop of one holds only if this first message was still unread.
        list.showUnReadMsg(list.getMessages().get(0));
        StandInSession.waitFor(() -> {
            try {
                return unread() == before - 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(before - 1, unread());
    }
}
