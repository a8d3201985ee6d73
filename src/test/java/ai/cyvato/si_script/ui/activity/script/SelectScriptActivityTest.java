/*
 * Opens SelectScriptActivity with a RecordScriptBean built as the video maker builds one for
 * recording audio, after one script has been saved for the signed-in account. It checks that
 * starting that script opens AudioActivity, with the script's content in the bean handed on. The
 * list lives in the activity's audioScriptFragment, whose adapter fills after setup. The test
 * therefore waits for at least one script before binding row 0 by hand and clicking its start
 * button.
 */
package ai.cyvato.si_script.ui.activity.script;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The script picked to be read aloud goes with the digital human to the recording screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectScriptActivityTest {

    @Test
    public void pickedScriptOpensTheRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInSession.signIn("13800002302");
        // The saved text, Hello, welcome., is what the script in the handed-on bean must carry.
        StandInSession.post("https://api.example/guiyu-prompter-manager/prompterInfo/save", "{\"prompterTextTitle\":\"Greeting\",\"prompterText\":\"Hello, welcome.\"}");
        // the bean MakeDigitalVideoManager.openSelectScript(null, true) gives
        RecordScriptBean bean = new RecordScriptBean();
        bean.digital = new DigitalBean();
        bean.digital.id = 1;
        bean.script = new ScriptHelper.Script();
        // The test expects these return targets, the tag and mRecordAudio set to true to lead the
        // start button to AudioActivity.
        bean.mReturnActivity = bean.mAudioReturnActivity = UseDigitalMakeVideoActivity.class;
        bean.mReturnTag = "TAG_USE_SCRIPT_RECORD_AUDIO";
        bean.mRecordAudio = true;
        Intent intent = new Intent(app, SelectScriptActivity.class).putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", bean);
        SelectScriptActivity activity = Robolectric.buildActivity(SelectScriptActivity.class, intent).setup().get();
        StandInSession.waitFor(() -> activity.audioScriptFragment.adapter != null && activity.audioScriptFragment.adapter.scripts.size() > 0);
        RecyclerView list = activity.audioScriptFragment.recyclerView;
        // Row 0 is bound by hand so its start button carries the adapter's listener without the
        // list being laid out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        // Zeroing lastClickTime and idling the looper for a second gets the start tap past the
        // click guard.
        TouchUtil.lastClickTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.itemView.findViewById(R.id.btn_item_start).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), next.getComponent().getClassName());
        RecordScriptBean handed = (RecordScriptBean) next.getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN");
        assertEquals("Hello, welcome.", handed.script.content);
    }
}
