package app.card.create.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.card.PriteRixVideoBean;
import ai.cyvato.si_script.bean.common.PersonalVideoInfo;
import ai.cyvato.si_script.ui.activity.card.VideoMakeSuccessActivity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.custom.StandInSession;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A finished video opens on its detail screen with the digital human and the voice it was made with, under the name given. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailHandlerTest {

    @Test
    public void finishedVideoShowsItsModelAndVoice() throws Exception {
        JSONObject video = StandInSession.finishedVideo("13800001802", "Shop hello");
        // fastjson maps the JSON fields onto PersonalVideoInfo, including synthesisName.
        PersonalVideoInfo info = video.toJavaObject(PersonalVideoInfo.class);
        assertEquals("Shop hello", info.synthesisName);

        VideoMakeSuccessActivity detail = Robolectric.buildActivity(VideoMakeSuccessActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VideoMakeSuccessActivity.class).putExtra("INTENT_DIGITAL_CARD_BEAN", info)).setup().get();
        // The expected text comes from the same format resource, so the test does not depend on
        // the string's wording, only on the argument.
        String model = detail.getString(R.string.tv_video_success_model_name, "Anna");
        // The model name appears only after the screen's own load, so the test polls until the
        // text matches.
        StandInSession.waitFor(() -> model.contentEquals(detail.<TextView>findViewById(R.id.tv_model_name).getText()));
        // The voice line is read once the name has appeared and must use the same format resource
        // with "en".
        assertEquals(detail.getString(R.string.tv_video_success_model_tts, "en"), detail.<TextView>findViewById(R.id.tv_model_tts).getText().toString());
    }

    /** A template video's detail names no digital human or voice; its detail screen still opens. */
    @Test
    public void templateVideoDetailOpens() throws Exception {
        StandInSession.signIn("13800001803");
        // The save call returns the new video's id as a string under "data".
        String id = StandInSession.post("https://api.example/digital-api/video/saveOrUpdateVideo",
                "{\"themeId\":701,\"videoName\":\"Shop card\",\"duration\":\"5\"}").getString("data");
        PriteRixVideoBean bean = new PriteRixVideoBean();
        // Integer.valueOf parses the returned id; a non-numeric reply would throw here.
        bean.setId(Integer.valueOf(id));
        VideoMakeSuccessActivity detail = Robolectric.buildActivity(VideoMakeSuccessActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VideoMakeSuccessActivity.class).putExtra("INTENT_DIGITAL_CARD_BEAN", bean)).setup().get();
        JSONObject reply = StandInSession.post("https://api.example/biz-api/queryVideoDetail?videoId=" + id, "{}");
        // onSuccess runs off the main thread, the way a network reply would arrive, and join waits
        // until it has returned.
        Thread network = new Thread(() -> new VideoDetailHandler(detail).onSuccess(reply));
        network.start();
        network.join();
        // Draining the main looper runs anything the handler posted to the screen before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        // Having no digital human or voice in the reply must not close the detail screen.
        assertFalse(detail.isFinishing());
    }
}
