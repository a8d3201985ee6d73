/*
 * Tests a diamond purchase of a store script and the rebinding of an audio row. The first test
 * opens EvneDorActivity with no extras, clicks its first listed item and builds
 * EvneDorDetailActivity from the started intent. It buys through two dialogs, then checks that
 * MainActivity opens and the user's first script is titled "Opening". The second test binds a
 * VoiceAdapter row with no list around it. A partial rebind must then show a position past the
 * length of the first bind.
 */
package ai.cyvato.si_script.ui.activity.evnedor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.script.VoiceScriptBean;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.evnedor.adapter.VoiceAdapter;
import app.login.util.TouchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

/** Opened from the store's list, buying a store script with diamonds adds its chapters to the user's scripts. */
@RunWith(RobolectricTestRunner.class)
public class EvneDorDetailActivityTest {

    @Test
    public void boughtScriptLandsInMyScripts() throws Exception {
        StandInSession.signIn("13800004101");
        // This user buys diamond package 801, not the 802 the other tests use.
        StandInSession.buyDiamonds(801);
        // the create tab's store entry starts the store with no extras
        EvneDorActivity store = Robolectric.buildActivity(EvneDorActivity.class).setup().get();
        StandInSession.waitFor(() -> !store.getSupportFragmentManager().getFragments().isEmpty()); // pages follow the type list
        // The first page fragment's script list; its adapter fills only after the request answers,
        // hence the wait below.
        RecyclerView items = store.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_script);
        StandInSession.waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        // RecyclerView makes child views only once laid out; measuring and laying it out in a
        // 1080x1920 box gives getChildAt(0) a row to click.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);
        // The last-click time is zeroed and the clock moved on before each click, so no earlier
        // tap is counted against this one.
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        items.getChildAt(0).performClick();
        Intent started = shadowOf(store).getNextStartedActivity();
        assertEquals(EvneDorDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen is built from the exact intent the row started, so it gets whatever
        // extras the row put in.
        EvneDorDetailActivity activity = Robolectric.buildActivity(EvneDorDetailActivity.class, started).setup().get();
        StandInSession.waitFor(() -> activity.detail != null);
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_confirm_buy).performClick();
        // The buy button's dialog is shown once the looper idles; its tv_right confirms the buy.
        // The activity then shows confirmDialog, whose tv_right leads to MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        StandInSession.waitFor(() -> activity.confirmDialog != null && activity.confirmDialog.isShowing());
        activity.confirmDialog.findViewById(R.id.tv_right).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The bought chapters must appear in the user's script list, with "Opening" as the first
        // record's title.
        assertEquals("Opening", StandInSession.post("https://api.example/prompter-manager/prompterInfo/getList", "{}")
                .getJSONObject("data").getJSONArray("records").getJSONObject(0).getString("title"));
    }

    @Test
    public void audioRowShowsAPositionPastItsFormerLength() {
        VoiceAdapter adapter = new VoiceAdapter(RuntimeEnvironment.getApplication());
        VoiceScriptBean voice = new VoiceScriptBean();
        voice.during = 100;
        adapter.items.add(voice);
        // flags gets a single true entry for the adapter's one item.
        adapter.flags = new Object[]{true};
        VoiceAdapter.VoiceViewHolder row = (VoiceAdapter.VoiceViewHolder) adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // the player reports the sound's real length, and playing has gone past the former one
        voice.during = 200;
        // Position 150 lies past the first bind's length of 100.
        voice.curPos = 150;
        // The payload list makes this a partial bind. Progress can read 150 only if the bar takes
        // the new length 200, because a SeekBar clamps progress to its max.
        adapter.onBindViewHolder(row, 0, Collections.singletonList(1));
        assertEquals(150, row.seekBar.getProgress());
    }
}
