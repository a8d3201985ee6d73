package ai.cyvato.si_script.ui.fragment.video;

import static org.junit.Assert.assertEquals;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Job 43: a camera recording, kept when its preview opens, is listed among my videos. */
@RunWith(RobolectricTestRunner.class)
public class DigitalAndCaptureVideoFragmentTest {

    @Test
    public void recordedVideoIsListed() throws Exception {
        StandInSession.signIn("13900000043");
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.mp4");
        clip.createNewFile();
        Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("path", clip.getPath()).putExtra("INTENT_KEY_VIDEO_SCRIPT_NAME", "Morning talk")).setup();

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DigitalAndCaptureVideoFragment fragment = new DigitalAndCaptureVideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_content);
        StandInSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Morning talk", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** The app's fragments live in its BaseActivity screens. */
    public static class Host extends BaseActivity {
    }
}
