package ai.cyvato.si_script.ui.activity.fenrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.cyvato.si_script.R;

import android.widget.RadioButton;

import app.custom.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 25: the course page loads the guide configuration and plays its example video; the notice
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
}
