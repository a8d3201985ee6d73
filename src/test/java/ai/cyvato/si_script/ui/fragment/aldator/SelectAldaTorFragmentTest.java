/*
 * Checks the voice list inside My property against StandInSession's TTS and storage endpoints. The
 * first test orders a clone, uploads a sample over HTTP, submits the work order and sleeps past
 * the clone's processing. It then opens My property on the voices tab and finds the loaded
 * SelectAldaTorFragment by searching nested fragment managers. Finally it binds the first card by
 * hand and taps it to check the Intent that opens the picker. The second test hosts the fragment
 * directly and feeds a failure to each of two callbacks.
 */
package ai.cyvato.si_script.ui.fragment.aldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.main.MyPropertyTabEnum;
import ai.cyvato.si_script.ui.activity.digital.SelectTorreVioActivity;
import ai.cyvato.si_script.ui.activity.main.MyPropertyActivity;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.aldator.async.AldaTorCallback;
import app.custom.StandInSession;
import app.login.util.TouchUtil;
import app.property.category.DigitalPropertyFragment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The voice I had cloned is listed under My property, My voices, by its name; its card opens
 * the digital-human picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAldaTorFragmentTest {

    @Test
    public void listsMyClonedVoice() throws Exception {
        StandInSession.signIn("13800003101");
        StandInSession.buyDiamonds(802);
        StandInSession.post("https://service.example/tts-train/tts/order/create", "{}");
        // The same key is sent as fileObjectKeys below, so the work order points at the bytes
        // uploaded here.
        String key = "clone/13800003101/sample.wav";
        // A plain OkHttp PUT of 64 zero bytes stores the sample in the bucket; the response is
        // closed at once because only the upload matters.
        new OkHttpClient().newCall(new Request.Builder().url("https://oss-bucket.example/" + key)
                .put(RequestBody.create(MediaType.parse("audio/wav"), new byte[64])).build()).execute().close();
        StandInSession.post("https://service.example/tts-train/openapi/workorder/clientEdit",
                "{\"fileObjectKeys\":\"" + key + "\",\"ttsName\":\"Studio voice\"}");

        Thread.sleep(8500); // the stand-in makes the clone in two steps of four seconds
        // MyPropertyActivity reads this bean from the intent extra, and MY_SOUND selects the
        // voices tab.
        ActivityBean bean = new ActivityBean();
        bean.mMyPropertyEnum = MyPropertyTabEnum.MY_SOUND;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPropertyActivity.class)
                .putExtra("INTENT_KEY_ACTIVITY_BEAN", bean);
        MyPropertyActivity activity = Robolectric.buildActivity(MyPropertyActivity.class, intent).setup().get();
        // The fragment can be nested and can fill its items late, so the search is retried until
        // some SelectAldaTorFragment has items; the same search is then run once more to get it.
        StandInSession.waitFor(() -> voices(activity.getSupportFragmentManager().getFragments()) != null);
        SelectAldaTorFragment voices = voices(activity.getSupportFragmentManager().getFragments());
        assertEquals("Studio voice", voices.items.get(0).ttsName);

        // a made voice's card opens the digital-human picker with its list
        RecyclerView rows = voices.recyclerView;
        // The card is created and bound through the adapter rather than taken from a laid-out
        // list, which gives a holder for position 0 without measuring the RecyclerView.
        RecyclerView.ViewHolder card = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(card, 0);
        TouchUtil.lastClickTime = 0;
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the fast-tap guard
        card.itemView.findViewById(R.id.layout_main).performClick(); // the holder's card, where the tap is set
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started Intent carries the tapped voice in its ActivityBean, checked by ttsName.
        assertEquals("Studio voice", ((ActivityBean) next.getSerializableExtra("INTENT_KEY_ACTIVITY_BEAN")).mAldaTorBean.ttsName);
        SelectTorreVioActivity picker = Robolectric.buildActivity(SelectTorreVioActivity.class, next).setup().get();
        // Building the picker from that same Intent checks that it puts a DigitalPropertyFragment
        // in its frame.
        assertTrue(picker.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof DigitalPropertyFragment);
    }

    /** A user with no voices whose voice list can't be fetched sees the empty state, not a blank page. */
    @Test
    public void failedListShowsTheEmptyState() throws Exception {
        StandInSession.signIn("13800003102");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SelectAldaTorFragment voices = new SelectAldaTorFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, voices).commitNow();
        // The fragment's own first load is allowed to finish before failures are injected, so its
        // result cannot overwrite the state checked below.
        StandInSession.waitFor(() -> !voices.refreshLayout.isRefreshing());
        // Two failure paths, AldaTorCallback and then ListCallback, are each driven, and each must
        // leave emptyLayout visible.
        new AldaTorCallback(voices).onFailure("timeout");
        StandInSession.waitFor(() -> true);
        assertEquals(View.VISIBLE, voices.emptyLayout.getVisibility());
        new SelectAldaTorFragment.ListCallback(voices, -1).onFailure("timeout");
        StandInSession.waitFor(() -> true);
        assertEquals(View.VISIBLE, voices.emptyLayout.getVisibility());
    }

    /** The app's fragments live in its BaseActivity screens. */
    public static class Host extends BaseActivity {
    }

    /**
     * Depth-first: a SelectAldaTorFragment is returned only once its items list is non-empty, and
     * otherwise its children are searched. Child managers are read only for added fragments, since
     * getChildFragmentManager throws on a fragment that is not attached.
     */
    private static SelectAldaTorFragment voices(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof SelectAldaTorFragment && !((SelectAldaTorFragment) f).items.isEmpty()) {
                return (SelectAldaTorFragment) f;
            }
            SelectAldaTorFragment child = f.isAdded() ? voices(f.getChildFragmentManager().getFragments()) : null;
            if (child != null) {
                return child;
            }
        }
        // Null means no match yet; the waitFor caller keeps polling until the search finds one.
        return null;
    }
}
