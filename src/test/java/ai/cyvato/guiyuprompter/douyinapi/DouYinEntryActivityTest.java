/*
 * Robolectric test of a share made without the Douyin app: the open API refuses it but starts
 * DouYinEntryActivity with a response, which logs onResp and finishes only after a delay.
 */
package ai.cyvato.guiyuprompter.douyinapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * A Douyin share without the Douyin app comes back to the entry screen as a result, which closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DouYinEntryActivityTest {

    @Test
    public void shareWithoutDouyinReturnsResultAndEntryCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity host has no file-provider share support, and share returns false.
        assertFalse(DouYinOpenApiFactory.create(host).isShareSupportFileProvider());
        assertFalse(DouYinOpenApiFactory.create(host).share(new Share.Request()));

        // The refused share still starts an activity, and its intent is replayed to build the
        // entry screen.
        Intent result = shadowOf(host).getNextStartedActivity();
        assertEquals(DouYinEntryActivity.class.getName(), result.getComponent().getClassName());
        DouYinEntryActivity entry = Robolectric.buildActivity(DouYinEntryActivity.class, result).setup().get();
        assertTrue(ShadowLog.getLogsForTag("DouYinEntryActivity").stream().anyMatch(l -> l.msg.equals("onResp")));
        // Right after setup the entry is still open, so its finish must run within 300 ms of
        // main-looper time.
        assertFalse(entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(entry.isFinishing());
    }
}
