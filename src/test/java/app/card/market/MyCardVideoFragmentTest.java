/*
 * Drives MyCardVideoFragment against StubBackend through StandInSession. Two tests sign in, create
 * data over HTTP, host the fragment in Host and wait for its list. StandInSession.waitFor is
 * needed because the list is filled from network threads and only lands once the main looper runs.
 * The first test pays for, saves and submits a card video, waits for it to finish, lays the list
 * out and opens its preview. The second deletes two saved videos and checks the server's total,
 * and the third binds a VideoCardAdapter row directly with no server.
 */
package app.card.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.card.PriteRixVideoBean;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.card.adapter.VideoCardAdapter;
import app.custom.StandInSession;
import app.login.util.TouchUtil;

import ai.cyvato.si_script.ui.activity.card.CardPreviewActivity;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The card videos the user saved from the editor are listed on the "数字名片" label; a finished one plays. */
@RunWith(RobolectricTestRunner.class)
public class MyCardVideoFragmentTest {

    @Test
    public void savedCardVideoIsListed() throws Exception {
        StandInSession.signIn("13900000048");
        // The order number comes back as the response's "data" string and is handed to
        // StubBackend.markPaid before any video is saved.
        String order = StandInSession.post("https://api.example/fee-api/createOrder", "{\"payAmount\":1}").getString("data");
        StubBackend.markPaid(order); // a minute of card time
        // The saved video's id is read from "data" and concatenated unquoted into the next request
        // body.
        String id = StandInSession.post("https://api.example/digital-api/video/saveOrUpdateVideo",
                "{\"themeId\":701,\"videoName\":\"Shop card\",\"duration\":\"5\"}").getString("data");
        StandInSession.post("https://api.example/biz-api/batch", "{\"videoId\":" + id + "}");
        // Three steps of three seconds make 9000 ms; the extra 500 ms is slack before the fragment
        // first asks for its list.
        Thread.sleep(9500); // the stand-in makes it in three steps of three seconds
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        MyCardVideoFragment fragment = new MyCardVideoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The list loads asynchronously, so the test polls until exactly one video is held before
        // touching views.
        StandInSession.waitFor(() -> fragment.getVideoList().size() == 1);
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_card);
        // A RecyclerView creates its child rows only during layout, so without this exact
        // 1080x1920 measure and layout getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Shop card", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // a finished card opens its preview, which plays it
        TouchUtil.lastClickTime = 0;
        list.getChildAt(0).findViewById(R.id.img_video).performClick();
        // The preview is started from the hosting activity, so its shadow records the intent.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Building the preview with the captured intent through setup() passes only if create,
        // start and resume throw nothing.
        Robolectric.buildActivity(CardPreviewActivity.class, preview).setup();
    }

    @Test
    public void deletingTwoSelectedVideosRemovesBoth() throws Exception {
        StandInSession.signIn("13900000148");
        // Both videos are saved without paying or submitting, so neither goes through the
        // rendering step of the first test.
        for (String name : new String[]{"First card", "Second card"}) {
            StandInSession.post("https://api.example/digital-api/video/saveOrUpdateVideo",
                    "{\"themeId\":701,\"videoName\":\"" + name + "\",\"duration\":\"5\"}");
        }
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        MyCardVideoFragment fragment = new MyCardVideoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        StandInSession.waitFor(() -> fragment.getVideoList().size() == 2);

        // what the main screen's delete button does with the selected rows
        fragment.presenter.deleteVideos(() -> null, new ArrayList<>(fragment.getVideoList()));
        TouchUtil.lastClickTime = 0;
        fragment.presenter.getDeleteDialog().findViewById(R.id.tv_right).performClick();
        // The check asks the server's listVideo total rather than the fragment's list, so it
        // proves the deletion reached the backend.
        StandInSession.waitFor(() -> listed() == 0);
    }

    /** Tapping a card video whose status the app doesn't know explains that instead of crashing. */
    @Test
    public void unknownStatusVideoShowsHint() {
        VideoCardAdapter adapter = new VideoCardAdapter(RuntimeEnvironment.getApplication(), null);
        PriteRixVideoBean bean = new PriteRixVideoBean();
        // The test takes 5 as a status the adapter has no case for.
        bean.setSynthesisStatus(5);
        adapter.getVideos().add(bean);
        VideoCardAdapter.VideoViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        TouchUtil.lastClickTime = 0;
        // Advancing the shadow clock by a second after zeroing TouchUtil.lastClickTime is the same
        // preparation StandInSession.tap makes before each click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        holder.itemView.findViewById(R.id.img_video).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tv_card_video_status_null), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the first page (size 10) of the user's card videos and returns the server's "total".
     * Checked exceptions from the post are rethrown as IllegalStateException so the method can be
     * called inside a BooleanSupplier lambda.
     */
    private static int listed() {
        try {
            return StandInSession.post("https://app.example/prompter-manager/card/listVideo", "{\"page\":1,\"size\":10}")
                    .getJSONObject("data").getIntValue("total");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's fragments live in its BaseActivity screens. */
    public static class Host extends BaseActivity {
    }
}
