package ai.cyvato.si_script.ui.activity.fenrotec;

import static org.junit.Assert.assertEquals;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.chooseaudio.AudioInfo;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.fenrotec.DigitalSoundBatchOssOptBean;

import android.content.Intent;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

/**
 * Job 30: the chosen recordings are uploaded, and submitting them with a voice clone bought sends
 * the work order that the server then lists.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalSoundUploadActivityTest {

    @Test
    public void uploadedRecordingsBecomeAWorkOrder() throws Exception {
        StandInSession.signIn("13800003001");
        StandInSession.buyDiamonds(802);
        StandInSession.post("https://service.example/tts-train/tts/order/create", "{}");
        // the OSS keys the main screen takes from train/availableWithExtra
        JSONObject oss = StandInSession.post("https://api.example/prompter-manager/train/availableWithExtra", "{}")
                .getJSONObject("data").getJSONObject("aliYunOss");
        MediaUtil.ossKey = oss.getString("accessKeyId");
        MediaUtil.ossSecret = oss.getString("accessKeySecret");
        File wav = File.createTempFile("voice", ".wav");
        new ProcessBuilder("espeak-ng", "-w", wav.getPath(), "My own voice for the clone.").start().waitFor();
        AudioInfo audio = new AudioInfo();
        audio.setAudioPath(wav.getPath());
        audio.setName(wav.getName());
        audio.setDuration(DigitalSoundBatchOssOptBean.ALL_AUDIO_TOTAL_LENGTH_MIN);
        DigitalSoundBatchOssOptBean bean = new DigitalSoundBatchOssOptBean();
        bean.mDigitalPkg = new DigitalPkg();
        bean.mDigitalPkg.packageLevel = DigitalTypeEnum.SOUND.getTypeValue();
        bean.mUploadAudioList.add(audio);
        bean.mAllNetworkMediaList.add(audio);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DigitalSoundUploadActivity.class)
                .putExtra("INTENT_KEY_DIGITAL_SOUND_BEAN", bean);
        DigitalSoundUploadActivity activity = Robolectric.buildActivity(DigitalSoundUploadActivity.class, intent).setup().get();
        StandInSession.waitFor(() -> activity.adapter.medias.size() == 1 && activity.adapter.medias.get(0).upload_status == 2);

        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.submitView.performClick();
        StandInSession.waitFor(() -> orders() != null && orders().size() == 1);
        assertEquals(activity.fileObjectKeys, orders().getJSONObject(0).getString("fileObjectKeys"));
    }

    private static JSONArray orders() {
        try {
            return StandInSession.post("https://service.example/tts-train/openapi/workorder/list", "{}").getJSONObject("data").getJSONArray("list");
        } catch (Exception e) {
            return null;
        }
    }
}
