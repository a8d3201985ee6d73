package ai.cyvato.si_script.ui.activity.fenrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.cyvato.si_script.R;

import android.widget.RadioButton;

import ai.cyvato.si_script.utils.VideoPlayerUtil;

import app.custom.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The course page loads the guide configuration and plays its example video; the notice
 * tab switches the player to the notice video.
 */
@RunWith(RobolectricTestRunner.class)
public class FenroTecVideoActivityTest {

    @Test
    public void playsTheConfiguredExampleThenTheNoticeVideo() throws Exception {
        StandInSession.signIn("13800002501");
        FenroTecVideoActivity activity = Robolectric.buildActivity(FenroTecVideoActivity.class).setup().get();
        StandInSession.waitFor(() -> activity.getGuideInfo() != null && activity.getVideoPlayerUtil().getPath() != null);
        assertTrue(activity.getVideoPlayerUtil().getPath().endsWith("seed/demo.mp4"));

        activity.<RadioButton>findViewById(R.id.rb_notice).setChecked(true);
        assertEquals(activity.getGuideInfo().guideVideoUrl.configValue, activity.getVideoPlayerUtil().getPath());
    }

    /** A video named by its storage key, as the app names its uploads, plays from the CDN. */
    @Test
    public void aVideoNamedByItsStorageKeyPlaysFromTheCdn() throws Exception {
        StandInSession.signIn("13800002502");
        FenroTecVideoActivity activity = Robolectric.buildActivity(FenroTecVideoActivity.class).setup().get();
        StandInSession.waitFor(() -> activity.getGuideInfo() != null && activity.getVideoPlayerUtil().getPath() != null);
        VideoPlayerUtil player = activity.getVideoPlayerUtil();
        player.setPath("guiyu-android/1/2026-12/tici/demo.mp4");
        player.prepareMedia();
        assertEquals("https://cdn.example/guiyu-android/1/2026-12/tici/demo.mp4",
                player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }
}
