/*
 * Tests the video list fragment and the screens it leads to. openList hosts the fragment in a bare
 * BaseActivity and lays out its single row. tap clicks past the fast-tap guard and idles the main
 * looper. layout gives a RecyclerView a 1080 by 1920 size so that its children exist. Backend
 * state comes from StandInSession, and results are read from rows, the latest toast, or the
 * backend again. The last two tests call SaveVideoCallback and StatusResultCallback directly to
 * reach failure paths without the network.
 */
package ai.cyvato.si_script.ui.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.card.PriteRixVideoBean;
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum;
import ai.cyvato.si_script.common.oss.service.BatchDownloadFromNetService;
import ai.cyvato.si_script.ui.activity.card.VideoMakeSuccessActivity;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.card.create.listener.SaveVideoCallback;
import app.custom.StandInSession;
import app.digital.video.handlers.StatusResultCallback;
import app.login.util.TouchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A camera recording, kept when its preview opens, is listed among my videos; a finished video's menu and screen work. */
@RunWith(RobolectricTestRunner.class)
public class DigitalAndCaptureVideoFragmentTest {

    @Test
    public void recordedVideoIsListed() throws Exception {
        StandInSession.signIn("13900000043");
        // An empty file in the cache directory is enough as the recording; its path and a script
        // name are passed to the preview.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.mp4");
        clip.createNewFile();
        // Only setup is needed here; the controller is not kept, and the list opened afterwards
        // shows the result.
        Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("path", clip.getPath()).putExtra("INTENT_KEY_VIDEO_SCRIPT_NAME", "Morning talk")).setup();

        // openList waits for exactly one row, so the recording must be this account's only video.
        assertEquals("Morning talk", ((TextView) firstRow(openList()).findViewById(R.id.tv_name)).getText().toString());
    }

    /** The more button on a finished video opens its menu; "rename" there renames it at the backend. */
    @Test
    public void finishedVideoIsRenamedFromItsMenu() throws Exception {
        // finishedVideo sets this account up with one finished video named Hello, which becomes
        // the list's single row.
        StandInSession.finishedVideo("13900001901", "Hello");
        DigitalAndCaptureVideoFragment fragment = openList();
        tap(firstRow(fragment).findViewById(R.id.img_more_opt));
        assertEquals(true, fragment.getMenuDialog().isShowing());
        RecyclerView menu = fragment.getMenuDialog().recyclerView;
        // The menu's RecyclerView needs a layout pass before getChildAt returns its rows.
        layout(menu);
        // The rename row is found by its index in options and used as a child index, which works
        // because the 1920-high layout shows every option from the top.
        tap(menu.getChildAt(fragment.getMenuDialog().options.indexOf(fragment.getString(R.string.tv_rename))).findViewById(R.id.tv_content));
        ((EditText) fragment.getProgressDialog().findViewById(R.id.et_name)).setText("Shop greeting");
        tap(fragment.getProgressDialog().findViewById(R.id.tv_confirm));
        // The new name is checked at the backend through myVideo, not in the list row.
        StandInSession.waitFor(() -> "Shop greeting".equals(StandInSession.myVideo().getString("name")));
    }

    /** "save" on the screen a finished video's row opens downloads the video and saves it. */
    @Test
    public void finishedVideoIsSavedFromItsScreen() throws Exception {
        StandInSession.finishedVideo("13900001902", "Hello");
        Application app = RuntimeEnvironment.getApplication();
        // Tapping the row starts VideoMakeSuccessActivity; Robolectric only records that start, so
        // the recorded Intent is taken and the screen is built from it by hand.
        tap(firstRow(openList()));
        VideoMakeSuccessActivity screen = Robolectric.buildActivity(VideoMakeSuccessActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Only read permission is granted, and the save still has to succeed with it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(screen.findViewById(R.id.layout_save));
        // The save's download service runs on the test thread, and the success toast is polled for
        // only after it has run.
        Robolectric.buildIntentService(BatchDownloadFromNetService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        StandInSession.waitFor(() -> app.getString(R.string.si_save_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** When the downloaded video can't be put in the gallery, the screen says the save failed. */
    @Test
    public void failedSaveIsNotShownAsSaved() throws Exception {
        StandInSession.signIn("13900001903");
        Application app = RuntimeEnvironment.getApplication();
        PriteRixVideoBean bean = new PriteRixVideoBean();
        bean.setId(1);
        // The screen reads a PriteRixVideoBean from this extra; an id of 1 is all this test sets
        // on it.
        VideoMakeSuccessActivity screen = Robolectric.buildActivity(VideoMakeSuccessActivity.class,
                new Intent(app, VideoMakeSuccessActivity.class).putExtra("INTENT_DIGITAL_CARD_BEAN", bean)).setup().get();
        // DONE is reported for a path where no file was created, so the step after the download
        // has no video to put in the gallery.
        new SaveVideoCallback(screen, new File(app.getCacheDir(), "missing.mp4").getPath()).onProgress(BatchNetworkProgressEnum.DONE, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.tv_save_fail), ShadowToast.getTextOfLatestToast());
    }

    /** A status poll that fails, on the network or at the backend, still schedules the next one; none once the screen is gone. */
    @Test
    public void failedStatusPollPollsAgain() throws Exception {
        StandInSession.signIn("13900001904");
        org.robolectric.android.controller.ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        DigitalAndCaptureVideoFragment fragment = new DigitalAndCaptureVideoFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Setup may already have queued a refresh, so it is removed first and hasMessages below
        // reflects only what the callback scheduled.
        fragment.getSecondHandler().removeMessages(fragment.getMSG_REFRESH());
        new StatusResultCallback(fragment).onFailure("timeout");
        assertTrue(fragment.getSecondHandler().hasMessages(fragment.getMSG_REFRESH()));
        fragment.getSecondHandler().removeMessages(fragment.getMSG_REFRESH());
        // A response body with code 500 is handled as a failed poll, the same as a network
        // failure.
        new StatusResultCallback(fragment).onSuccess("{\"code\":500,\"message\":\"busy\"}");
        assertTrue(fragment.getSecondHandler().hasMessages(fragment.getMSG_REFRESH()));
        // Destroying the host takes the fragment down with it; after that, a failed poll must not
        // queue another refresh.
        host.pause().stop().destroy();
        new StatusResultCallback(fragment).onFailure("timeout");
        assertFalse(fragment.getSecondHandler().hasMessages(fragment.getMSG_REFRESH()));
    }

    /** Create -> Videos: the list fragment in one of the app's screens, once its single row is laid out. */
    private static DigitalAndCaptureVideoFragment openList() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DigitalAndCaptureVideoFragment fragment = new DigitalAndCaptureVideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_content);
        // The adapter is set and filled after the fragment's request returns, so the count is
        // polled until exactly one row exists.
        StandInSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        return fragment;
    }

    private static View firstRow(DigitalAndCaptureVideoFragment fragment) {
        // getChildAt(0) is the first laid-out child, so it is only valid after layout has run.
        return ((RecyclerView) fragment.requireView().findViewById(R.id.rv_content)).getChildAt(0);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static void tap(View view) {
        // Puts the last click far in the past so the guard lets this tap through; the idle
        // afterwards runs whatever work the click posted to the main looper.
        TouchUtil.lastClickTime = -1000;
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The app's fragments live in its BaseActivity screens. */
    public static class Host extends BaseActivity {
    }
}
