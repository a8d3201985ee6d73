/*
 * Drives the watermark-clearing screen under Robolectric against StandInSession's backend. One
 * test goes from the create tab's entry through pasting share text, confirming, and saving the
 * resolved video. The other passes an empty server result straight into WatermarkUploadCallback.
 * The first test relies on its step order: services started earlier are drained before the save's
 * download service is picked up, and the gallery insert is read only after the success toast has
 * appeared.
 */
package ai.cyvato.si_script.ui.activity.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.main.MoreCreateEnum;
import ai.cyvato.si_script.common.oss.service.BatchDownloadFromNetService;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import android.view.View;
import android.widget.EditText;


import app.custom.StandInSession;
import app.ui.dialog.AudioParseDialog;
import app.ui.watermark.WatermarkUploadCallback;
import app.login.util.TouchUtil;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** From the create tab's entry (storage allowed), pasted share text is resolved by the server to the clean video, which is then shown and saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkCLearActivityTest {

    @Test
    public void sharedLinkResolvesToCleanVideo() throws Exception {
        StandInSession.signIn("13800004201");
        File clip = new File("target/stub-oss/shared/clip42.mp4"); // a video the stand-in's media host serves
        clip.getParentFile().mkdirs();
        // Four bytes are enough for a file to exist at the path the link names; this test asserts
        // nothing about its content.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        // Granted before the screen starts, so the gallery save later in this test runs with
        // storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // startFromCreateTab returns the Intent the create tab's entry fires, and the assertion
        // checks it targets this activity before the activity is built from that same Intent.
        Intent started = StandInSession.startFromCreateTab(MoreCreateEnum.CLEAR_WATERMARK);
        assertEquals(WatermarkCLearActivity.class.getName(), started.getComponent().getClassName());
        WatermarkCLearActivity activity = Robolectric.buildActivity(WatermarkCLearActivity.class, started).setup().get();
        activity.<EditText>findViewById(R.id.et_video_share_url).setText("Look at this https://oss-bucket.example/shared/clip42.mp4 wow");
        // Clearing TouchUtil's last click time and moving the clock on a second puts this tap
        // outside the fast-tap guard, so the click is not dropped as a repeat.
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_confirm).performClick();
        // shareUrl is filled in only after the confirm click's request returns, so the test polls
        // for it before asserting.
        StandInSession.waitFor(() -> activity.shareUrl != null);
        assertEquals("https://oss-bucket.example/shared/clip42.mp4", activity.shareUrl);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_video).getVisibility());

        // Save: the clean video is downloaded and put in the gallery (the media store's videos).
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { } // the start advert's download
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_save).performClick();
        // The first service started after the drain is the save's download; handleIntent runs it
        // on the test thread so the download finishes before the toast is awaited.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(BatchDownloadFromNetService.class, download).create().handleIntent();
        String saved = activity.getString(R.string.tv_download_complete_video_success);
        // The success toast appears only after the download finishes, so it is polled for before
        // the content resolver's inserts are read.
        StandInSession.waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        // Only the first recorded insert is checked, so the save must be the first insert made
        // through this activity's resolver.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("video/mp4", insert.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    /** When the server finds no clean video in the link, the progress dialog (which can't be closed) goes away. */
    @Test
    public void emptyResultClosesProgress() throws Exception {
        StandInSession.signIn("13800004202");
        WatermarkCLearActivity activity = Robolectric.buildActivity(WatermarkCLearActivity.class).setup().get();
        // The dialog is built, made non-closable and shown by the test itself, so only the
        // callback can dismiss it.
        activity.progressDialog = new AudioParseDialog(activity);
        activity.progressDialog.closable = false;
        activity.progressDialog.show();
        // Code 0 with "data" as an empty string is the no-result response the callback has to
        // handle.
        new WatermarkUploadCallback(activity).onSuccess(JSONObject.parseObject("{\"code\":0,\"msg\":\"ok\",\"data\":\"\"}"));
        // Idling the main looper runs any work the callback queued there before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.progressDialog.isShowing());
    }
}
