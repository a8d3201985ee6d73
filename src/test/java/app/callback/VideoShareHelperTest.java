/*
 * Shares a four-byte cache file to Douyin through the VideoShareHelper singleton. It runs once
 * with the Douyin package registered in the shadow package manager and once without it. With
 * Douyin installed, the started intent must target that package. It must also carry, first in the
 * SDK's video-paths list extra, a content URI whose authority is the app package followed by
 * ".provider". Without Douyin, no activity may start and the toast must read "未安装" followed by the
 * Douyin label.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.share.ShareEnum;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A saved video goes to Douyin through the SDK as a content URI of the app's file
 * provider; without the Douyin app nothing is sent and the user is told it is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoShareHelperTest {

    /**
     * Writes four bytes so the clip exists with some content; each test gets its own activity and
     * so its own cache dir.
     */
    private File video(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        return file;
    }

    @Test
    public void localVideoGoesToInstalledDouyin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        // Registering the package makes the installed-app case; the second test leaves it out.
        shadowOf(activity.getPackageManager()).installPackage(douyin);

        VideoShareHelper.INSTANCE.shareVideo(activity, video(activity).getPath(), ShareEnum.DOUYIN, false);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ss.android.ugc.aweme", sent.getPackage());
        // The video is passed as a list of strings, and the first entry is the shared clip.
        String uri = sent.getStringArrayListExtra("_aweme_open_sdk_params_video_paths").get(0);
        // The URI is also the failure message, so a mismatch shows the value actually sent.
        assertTrue(uri, uri.startsWith("content://" + activity.getPackageName() + ".provider/"));
    }

    @Test
    public void missingDouyinOnlyTellsTheUser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        VideoShareHelper.INSTANCE.shareVideo(activity, video(activity).getPath(), ShareEnum.DOUYIN, false);

        // With Douyin missing, the share must start no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("未安装" + activity.getString(R.string.tv_quick_share_video_dy), ShadowToast.getTextOfLatestToast());
    }
}
