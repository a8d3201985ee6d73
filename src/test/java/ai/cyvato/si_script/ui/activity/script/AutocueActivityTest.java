package ai.cyvato.si_script.ui.activity.script;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.main.MoreCreateEnum;
import ai.cyvato.si_script.common.video2.RecordVideoActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Job 36: the create tab's prompter entry opens the prompter list; there "start" on a script and the shoot mode open the recorder with that script. */
@RunWith(RobolectricTestRunner.class)
public class AutocueActivityTest {

    @Test
    public void startOnScriptOpensRecorderWithIt() throws Exception {
        StandInSession.signIn("13800003601");
        StandInSession.post("https://api.example/prompter-manager/prompterInfo/save",
                "{\"prompterTextTitle\":\"Shop intro\",\"prompterText\":\"Welcome to my shop\",\"type\":0}");
        Intent started = StandInSession.startFromCreateTab(MoreCreateEnum.AUTOCUE);
        assertEquals(AutocueActivity.class.getName(), started.getComponent().getClassName());
        AutocueActivity activity = Robolectric.buildActivity(AutocueActivity.class, started).setup().get();
        RecyclerView scripts = activity.findViewById(R.id.rv_script);
        StandInSession.waitFor(() -> scripts.getAdapter().getItemCount() > 1);
        RecyclerView.ViewHolder row = scripts.getAdapter().createViewHolder(scripts, scripts.getAdapter().getItemViewType(1));
        scripts.getAdapter().bindViewHolder(row, 1); // row 0 is "add"
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row.itemView.findViewById(R.id.btn_item_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog modes = ShadowDialog.getLatestDialog();
        RecyclerView list = modes.findViewById(R.id.rv_record_type);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());
        ai.cyvato.si_script.bean.common.RecordVideoParam param =
                (ai.cyvato.si_script.bean.common.RecordVideoParam) record.getSerializableExtra("INTENT_KEY_ACTIVITY_BEAN");
        assertEquals("Shop intro", param.getMScript().title);
    }
}
