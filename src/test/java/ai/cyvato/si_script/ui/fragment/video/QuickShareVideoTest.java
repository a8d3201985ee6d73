/*
 * Drives the quick-share action of the video fragment under Robolectric. The scene is set first: a
 * signed-in session, read-storage permission, a Kuaishou package known to the shadow package
 * manager, and an empty clip in the cache dir. The action handler then opens the share dialog. A
 * tap on the Kuaishou entry while the checkbox is unticked must only show the not-checked toast
 * and start nothing. After the box is ticked, the same tap must start an intent aimed at that
 * package. A reflective reset clears FileProvider's static cache before and after the test.
 */
package ai.cyvato.si_script.ui.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.AutoSaveVideo;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import app.custom.StandInSession;
import app.digital.video.handlers.AutoSaveActionHandler;
import app.login.util.TouchUtil;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** "quick share" on my recording goes to Kuaishou only once the publish notice is agreed to. */
@RunWith(RobolectricTestRunner.class)
public class QuickShareVideoTest {

    @Test
    public void recordingGoesToKuaishouAfterTheNoticeIsAgreed() throws Exception {
        StandInSession.signIn("13900000044");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PackageInfo kwai = new PackageInfo();
        kwai.packageName = "com.smile.gifmaker";
        // Registering this package info is what makes the later intent target possible; the final
        // assertion compares against the same package name.
        shadowOf(app.getPackageManager()).installPackage(kwai);
        File clip = new File(app.getCacheDir(), "rec.mp4");
        // The clip can stay empty; only its path goes into the auto-save record handed to the
        // handler below.
        clip.createNewFile();
        // The host activity comes from the fragment test in the same package, so the fragment gets
        // a started activity to live in.
        DigitalAndCaptureVideoFragmentTest.Host host = Robolectric.buildActivity(DigitalAndCaptureVideoFragmentTest.Host.class).setup().get();
        DigitalAndCaptureVideoFragment fragment = new DigitalAndCaptureVideoFragment();
        // commitNow attaches the fragment synchronously, so getString and the handler below can
        // use it at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The option is picked by its label text, so the same string resource selects quick share;
        // the argument array carries a single auto-save record for the clip.
        new AutoSaveActionHandler(fragment).onOptionSelected(fragment.getString(R.string.tv_quick_share_video),
                new Object[]{AutoSaveVideo.buildAutoSaveVideo("1", clip.getPath(), "rec")});
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The click time is moved into the past before each tap, so an earlier click does not hold
        // this one back.
        TouchUtil.lastClickTime = -1000;
        dialog.findViewById(R.id.layout_ks).performClick();
        assertEquals(app.getString(R.string.tv_quick_share_video_contact_not_checked), ShadowToast.getTextOfLatestToast());
        // With the notice not agreed, no activity may have been started.
        assertNull(shadowOf(host).getNextStartedActivity());

        ((CheckBox) dialog.findViewById(R.id.cb)).setChecked(true);
        TouchUtil.lastClickTime = -1000;
        dialog.findViewById(R.id.layout_ks).performClick();
        // Once the checkbox is ticked, the same tap must start an activity whose intent names the
        // Kuaishou package.
        assertEquals("com.smile.gifmaker", shadowOf(host).getNextStartedActivity().getPackage());
    }

    /** FileProvider keeps a test's cache dir in a static map; each test has its own. */
    @Before
    @After
    public void forgetProviderPaths() throws Exception {
        // sCache is a private static field, so it is reached by reflection and made accessible
        // before its map is cleared.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
