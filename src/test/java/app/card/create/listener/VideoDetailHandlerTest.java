package app.card.create.listener;

import static org.junit.Assert.assertEquals;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.PersonalVideoInfo;
import ai.cyvato.si_script.ui.activity.card.VideoMakeSuccessActivity;

import android.content.Intent;
import android.widget.TextView;

import app.custom.StandInSession;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 18: a finished video opens on its detail screen with the digital human and the voice it was made with, under the name given. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailHandlerTest {

    @Test
    public void finishedVideoShowsItsModelAndVoice() throws Exception {
        JSONObject video = StandInSession.finishedVideo("13800001802", "Shop hello");
        PersonalVideoInfo info = video.toJavaObject(PersonalVideoInfo.class);
        assertEquals("Shop hello", info.synthesisName);

        VideoMakeSuccessActivity detail = Robolectric.buildActivity(VideoMakeSuccessActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VideoMakeSuccessActivity.class).putExtra("INTENT_DIGITAL_CARD_BEAN", info)).setup().get();
        String model = detail.getString(R.string.tv_video_success_model_name, "Anna");
        StandInSession.waitFor(() -> model.contentEquals(detail.<TextView>findViewById(R.id.tv_model_name).getText()));
        assertEquals(detail.getString(R.string.tv_video_success_model_tts, "en"), detail.<TextView>findViewById(R.id.tv_model_tts).getText().toString());
    }
}
