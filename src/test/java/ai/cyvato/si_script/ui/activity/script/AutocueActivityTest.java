/*
 * Exercises the prompter list reached from the create tab. openList signs in, saves one script on
 * the server, follows the create tab's AUTOCUE entry and builds the list, waiting until it holds
 * more than its fixed first row. scriptRow binds the saved script's row by hand so its buttons can
 * be clicked. tap pushes each click past the click guard and runs the main-thread work the click
 * posted. One test goes from start through the record-mode dialog into the recorder and on to a
 * preview of the recorded file; the other deletes the script through its options menu.
 */
package ai.cyvato.si_script.ui.activity.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.main.MoreCreateEnum;
import ai.cyvato.si_script.common.video2.RecordVideoActivity;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import com.aliyun.ai.viapi.renderer.beautyandfilter.RecordStatusEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

/** The create tab's prompter entry opens the prompter list; there "start" on a script and the shoot mode open the recorder with that script. */
@RunWith(RobolectricTestRunner.class)
public class AutocueActivityTest {

    @After
    public void quietMicrophone() {
        // Resets the audio source set on ShadowAudioRecord, so a later test's recorder reads no
        // input left over from this one.
        ShadowAudioRecord.clearSource();
    }

    /** The recorder then records the script with the prompter; pause and complete preview the take's file. */
    @Test
    public void startOnScriptOpensRecorderWithIt() throws Exception {
        AutocueActivity activity = openList("13800003601");
        tap(scriptRow(activity).findViewById(R.id.btn_item_start));
        Dialog modes = ShadowDialog.getLatestDialog();
        RecyclerView list = modes.findViewById(R.id.rv_record_type);
        // The dialog's list has not been laid out yet, so measuring and laying it out gives it
        // child views; child 0 is the first record mode offered.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());
        // The recorder receives the chosen script inside a RecordVideoParam under the shared bean
        // key, and its title must match the script saved in openList.
        ai.cyvato.si_script.bean.common.RecordVideoParam param =
                (ai.cyvato.si_script.bean.common.RecordVideoParam) record.getSerializableExtra("INTENT_KEY_ACTIVITY_BEAN");
        assertEquals("Shop intro", param.getMScript().title);

        RecordVideoActivity recorder = StandInSession.startRecording(record, 40);
        // The test waits until getMRecordTime reaches 1 before pausing, so the take has content
        // when it is completed.
        StandInSession.waitFor(() -> recorder.getMRecordTime() >= 1);
        assertEquals(RecordStatusEnum.RECORDING, recorder.getMRecordStatusEnum());
        tap(recorder.findViewById(R.id.img_recording_pause));
        tap(recorder.findViewById(R.id.layout_recording_complete));
        // Completing finishes the recorder and starts VideoPlayerActivity with the take's path; a
        // file length above zero shows that something was written.
        StandInSession.waitFor(recorder::isFinishing);
        Intent preview = shadowOf(recorder).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(new File(preview.getStringExtra("path")).length() > 0);
    }

    /** More, Delete and Confirm on a script: the row leaves the list at once. */
    @Test
    public void deletedScriptLeavesTheList() throws Exception {
        AutocueActivity activity = openList("13800003602");
        tap(scriptRow(activity).findViewById(R.id.iv_item_more));
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        // Options are matched by their displayed text against the delete string, so the test does
        // not depend on where delete sits in the menu.
        String delete = activity.getString(R.string.si_opt_delete);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = options.getChildAt(i).findViewById(R.id.tv_content);
            if (delete.equals(option.getText().toString())) {
                tap(option);
            }
        }
        // The delete option opens a confirm dialog, and tv_right on that newest dialog is the
        // confirm tap.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        RecyclerView scripts = activity.findViewById(R.id.rv_script);
        StandInSession.waitFor(() -> scripts.getAdapter().getItemCount() == 1); // only "add" is left
    }

    /** Signs in with one saved script and opens the prompter list from the create tab. */
    private static AutocueActivity openList(String phone) throws Exception {
        StandInSession.signIn(phone);
        StandInSession.post("https://api.example/prompter-manager/prompterInfo/save",
                "{\"prompterTextTitle\":\"Shop intro\",\"prompterText\":\"Welcome to my shop\",\"type\":0}");
        Intent started = StandInSession.startFromCreateTab(MoreCreateEnum.AUTOCUE);
        assertEquals(AutocueActivity.class.getName(), started.getComponent().getClassName());
        AutocueActivity activity = Robolectric.buildActivity(AutocueActivity.class, started).setup().get();
        RecyclerView scripts = activity.findViewById(R.id.rv_script);
        // Row 0 is the fixed add row, so a count above 1 means the saved script has arrived from
        // the server.
        StandInSession.waitFor(() -> scripts.getAdapter().getItemCount() > 1);
        return activity;
    }

    /** The saved script's row (row 0 is "add"), bound as the list binds it. */
    private static View scriptRow(AutocueActivity activity) {
        RecyclerView scripts = activity.findViewById(R.id.rv_script);
        // Creating and binding a holder for position 1 by hand gives a view wired with the
        // adapter's own click listeners, without laying out the RecyclerView.
        RecyclerView.ViewHolder row = scripts.getAdapter().createViewHolder(scripts, scripts.getAdapter().getItemViewType(1));
        scripts.getAdapter().bindViewHolder(row, 1);
        return row.itemView;
    }

    private static void tap(View view) {
        // Zeroing lastClickTime and advancing the system clock by a second gets past the click
        // guard; idling the main looper afterwards runs whatever the click posted, such as showing
        // a dialog.
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
