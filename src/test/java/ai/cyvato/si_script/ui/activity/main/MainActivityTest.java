/*
 * Exercises MainActivity signed in as a fresh SMS account. It covers tab switching and the jump
 * extra, the start-up config, the maintenance notice and phone whitelist, the update dialog
 * (dismissed once, forced, one extra version part, download and install), the operator notice, the
 * new-user order and its cancellation, the home banner, the per-user theme and the notification
 * prompt. signIn runs before each test: it calls the login endpoints directly through HttpClient
 * and saves the result as the login screen would. start builds the activity and then settles so
 * the posted answers arrive. Tests that change seeded config or dictionary entries put them back
 * in finally blocks.
 */
package ai.cyvato.si_script.ui.activity.main;

import ai.cyvato.si_script.AppStart;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.setting.SettingThemeEnum;
import ai.cyvato.si_script.common.oss.service.BatchDownloadFromNetService;
import ai.cyvato.si_script.ui.activity.card.CardListActivity;
import ai.cyvato.si_script.ui.activity.setting.SettingThemeActivity;
import ai.cyvato.si_script.ui.view.slideshow.SlideshowView;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.HttpClient;
import app.callback.UserInfo;
import app.custom.StandInSession;
import app.dialog.ErrorDialogHelper;
import app.dialog.NewUserDialog;
import app.home.ui.CreateGuideListener;
import app.home.ui.HomeFragment;
import app.home.ui.MineTabFragment;
import app.login.util.TouchUtil;
import app.media.MediaUtil;
import app.ui.dialog.ConfirmDialog;

import backend.StubBackend;
import backend.StubSeed;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen, signed in against the backend stand-in: the three tabs, the
 * start-up config, the update dialog, the new-user offer, the operator notice, the home banners, the
 * theme and the notification prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Static and seeded from nanoTime, so each test and each run signs in with a new phone number.
     * The modulo keeps the starting value below 5000, so the String.format in signIn pads it to
     * four digits.
     */
    private static int accounts = (int) (System.nanoTime() % 5000);
    /**
     * The token of this test's account, used to look up the orders it made.
     */
    private String token;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Turns HttpClient's callback into a blocking call. Each of the three overridden callbacks
     * stores the answer and releases the latch, and the call fails if no answer arrives within ten
     * seconds. It returns the whole JSON answer, not only its data part.
     */
    private JSONObject call(String url, String json) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand the answer back to the method.
        JSONObject[] answer = new JSONObject[1];
        HttpClient.getInstance().post(url, json, new HttpClient.JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                answer[0] = data;
                done.countDown();
            }

            // Update-required and auth-error answers are passed on like successes, so the caller
            // gets the body instead of timing out.
            @Override
            public void onUpdateRequired(JSONObject data) {
                onSuccess(data);
            }

            @Override
            public void onAuthError(JSONObject data) {
                onSuccess(data);
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return answer[0];
    }

    /** A new account signed in over SMS, saved as the login screen saves it. */
    @Before
    public void signIn() throws Exception {
        StubBackend.ensureStarted();
        // Example: if accounts is 41 before the increment, the phone becomes "13910000042".
        String phone = "1391000" + String.format("%04d", ++accounts);
        // The code request makes the backend record a code, which the sign-in call reads back
        // through lastCode.
        call("https://app.example/guiyu-prompter-manager/login/code", "{\"phoneNo\":\"" + phone + "\",\"codeType\":0,\"areaCode\":\"86\"}");
        JSONObject data = call("https://app.example/guiyu-prompter-manager/login/signin",
                "{\"phone\":\"" + phone + "\",\"captcha\":\"" + StubBackend.lastCode(phone) + "\"}").getJSONObject("data");
        UserInfo user = new UserInfo();
        user.userToken = token = data.getString("token");
        user.userId = data.getString("userId");
        user.phone = phone;
        user.accountType = 1;
        MediaUtil.saveUserInfo(user);
    }

    /** Lets the answers of the stand-in come in and their posts run. */
    private void settle() throws Exception {
        // Eight rounds of a 150 ms sleep plus 500 ms of looper time: about 1.2 s of real time and
        // 4 s of main-thread time, so background answers can post their results.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private MainActivity start(Intent intent) throws Exception {
        // setup takes the activity through create, start and resume before settling.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    @Test
    public void threeTabsAndJumpCodeToMine() throws Exception {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        assertNotNull(activity.findFragment(HomeFragment.class));
        activity.findViewById(R.id.layout_check_mine).performClick();
        settle();
        // Index 2 of the view pager is the Mine page.
        assertEquals(2, activity.viewPager.getCurrentItem());
        // the stand-in's welcome message is unread: the mine tab shows the badge
        assertEquals(android.view.View.VISIBLE, activity.findFragment(MineTabFragment.class).unreadBadge.getVisibility());

        // A jump value of 3 in the start intent also opens index 2.
        MainActivity jumped = start(new Intent(app, MainActivity.class).putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 3));
        assertEquals(2, jumped.viewPager.getCurrentItem());
    }

    @Test
    public void startupConfigSetsCdnPrefixAndOssKeysOnNetworkChange() throws Exception {
        // Blanking tag and clearing ossKey first means the assertions show that launch set both.
        SiScript.tag = "";
        MediaUtil.ossKey = null;
        AppStart.launch(MainActivity.class.getName(), ""); // the start command's main screen
        assertTrue(SiScript.tag.startsWith("https://"));
        assertNotNull(MediaUtil.ossKey);
    }

    @Test
    public void maintenanceNoticeAndWhitelist() throws Exception {
        // Four entries in one dictionary group turn the notice on, set the system-update flag,
        // give the scroll text and list the signed-in phone in testPhone as a JSON array.
        StubSeed.dictionary("\u670d\u52a1\u5347\u7ea7", "switch", "1");
        StubSeed.dictionary("\u670d\u52a1\u5347\u7ea7", "systemUpdate", "1");
        StubSeed.dictionary("\u670d\u52a1\u5347\u7ea7", "scrollbar", "Service upgrade tonight");
        StubSeed.dictionary("\u670d\u52a1\u5347\u7ea7", "testPhone", "[\"" + MediaUtil.getUserInfo().phone + "\"]");
        try {
            MainActivity activity = start(new Intent(app, MainActivity.class));
            assertTrue(SiScript.pending);
            assertEquals("Service upgrade tonight", activity.tvSystemUpgradeTip.getText().toString());
            // The whitelist check reads the saved user's phone, so saving another phone changes
            // the result without restarting the screen.
            assertTrue(SiScript.isWhitelisted());
            UserInfo other = MediaUtil.getUserInfo();
            other.phone = "13800000000";
            MediaUtil.saveUserInfo(other);
            assertFalse(SiScript.isWhitelisted());
        } finally {
            // Switches the notice off again and empties the phone list; the scroll text is left as
            // it is.
            StubSeed.dictionary("\u670d\u52a1\u5347\u7ea7", "switch", "0");
            StubSeed.dictionary("\u670d\u52a1\u5347\u7ea7", "systemUpdate", "0");
            StubSeed.dictionary("\u670d\u52a1\u5347\u7ea7", "testPhone", "[]");
        }
    }

    @Test
    public void newerVersionShowsUpdateDialogOnceUnlessForced() throws Exception {
        StubSeed.config("app-update", "android", "v99.0.0",
                "{\"forceUpdate\":0,\"updateContent\":\"Faster\",\"path\":[{\"flavor\":\"qh360\",\"url\":\"https://api.example/apk/app.apk\"}]}");
        try {
            start(new Intent(app, MainActivity.class));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The seeded "v99.0.0" shows in the dialog as "V99.0.0"; cancelling stores it without
            // its prefix as "99.0.0".
            assertEquals("V99.0.0", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
            TouchUtil.lastClickTime = 0;
            dialog.findViewById(R.id.tv_cancel).performClick();
            assertEquals("99.0.0", MediaUtil.getStringPref("show_upgrade_dialog"));

            ShadowDialog.reset();
            start(new Intent(app, MainActivity.class));
            // Checks for the version view rather than for any dialog, since other dialogs may open
            // on start.
            assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_version_name) != null);

            // With forceUpdate set to 1, the same version is shown again despite the stored
            // cancel, and its cancel button is not shown.
            StubSeed.config("app-update", "android", "v99.0.0",
                    "{\"forceUpdate\":1,\"updateContent\":\"Required\",\"path\":[]}");
            start(new Intent(app, MainActivity.class));
            assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).isShown());
        } finally {
            StubBackend.ensureStarted();
            StubSeed.config("app-update", "android", "v0.0.1", "{\"forceUpdate\":0,\"updateContent\":\"\",\"path\":[]}");
        }
    }

    @Test
    public void versionWithOneMorePartShowsUpdateDialog() throws Exception {
        String installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        StubSeed.config("app-update", "android", "v" + installed + ".1",
                "{\"forceUpdate\":0,\"updateContent\":\"Fixes\",\"path\":[]}");
        try {
            start(new Intent(app, MainActivity.class));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("V" + installed + ".1", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        } finally {
            StubSeed.config("app-update", "android", "v0.0.1", "{\"forceUpdate\":0,\"updateContent\":\"\",\"path\":[]}");
        }
    }

    @Test
    public void confirmedUpdateDownloadsApkAndInstallsItThroughTheProvider() throws Exception {
        // The backend serves the apk bytes at the returned URL, which becomes the download path
        // for flavor qh360.
        String apk = StubSeed.media("apk/app-99.apk", "PK-stand-in".getBytes());
        StubSeed.config("app-update", "android", "v99.0.0",
                "{\"forceUpdate\":1,\"updateContent\":\"\",\"path\":[{\"flavor\":\"qh360\",\"url\":\"" + apk + "\"}]}");
        // The storage permission and phoneStorageAndInstaller are set up before the screen starts,
        // so the download can be written and handed to the installer.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppStart.phoneStorageAndInstaller();
        try {
            start(new Intent(app, MainActivity.class));
            // the start advert's download is asked for first
            shadowOf(app).clearStartedServices();
            TouchUtil.lastClickTime = 0;
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            // Robolectric only records started services, so the download intent is run by hand
            // through handleIntent.
            Intent download = shadowOf(app).getNextStartedService();
            Robolectric.buildIntentService(BatchDownloadFromNetService.class, download).create().handleIntent();
            Intent install = null;
            // Polls up to 100 times, 50 ms apart, for the install activity that the service's work
            // posts to the main thread.
            for (int i = 0; i < 100 && install == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(app).getNextStartedActivity();
            }
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The package reaches the installer through a content URI whose authority is the
            // package name plus ".provider".
            assertEquals(app.getPackageName() + ".provider", install.getData().getAuthority());
        } finally {
            StubSeed.config("app-update", "android", "v0.0.1", "{\"forceUpdate\":0,\"updateContent\":\"\",\"path\":[]}");
        }
    }

    @Test
    public void operatorNoticeClosesWithItsButtonAndTheGuideFollows() throws Exception {
        // signed in again: no new-user offer, the unread messages come next (once a process)
        StandInSession.signIn(MediaUtil.getUserInfo().phone);
        SiScript.enabled = false;
        MainActivity activity = start(new Intent(app, MainActivity.class));
        // The notice is the dialog held by pageUtil, and its confirm view closes it.
        ErrorDialogHelper notice = activity.pageUtil.activityDialog;
        assertTrue(notice.isShowing());
        notice.confirmView.performClick();
        assertFalse(notice.isShowing());
        HomeFragment home = activity.findFragment(HomeFragment.class);
        // Either guide may follow the notice, so the test accepts either one being set.
        assertTrue(home.mainGuideUtil != null || home.videoGuideUtil != null);
    }

    @Test
    public void newUserOfferOrdersUnpaidAndCancels() throws Exception {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        // The offer opens only after the start-up requests answer; waiting on its type keeps the
        // test from reading another dialog.
        StandInSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewUserDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(offer), offer instanceof NewUserDialog);
        assertEquals("Get the new-user offer", ((TextView) offer.findViewById(R.id.tv_get)).getText().toString());
        TouchUtil.lastClickTime = 0;
        offer.findViewById(R.id.tv_get).performClick();
        settle();
        JSONObject order = StubSeed.lastOrder(token);
        assertNotNull(order);
        // The order made by the offer is read back with payStatus 1, and its number is kept on
        // pageUtil.
        assertEquals(1, order.getIntValue("payStatus"));
        assertEquals(order.getString("orderNum"), activity.pageUtil.orderNum);

        // A pay result of -2 delivered through onNewIntent moves the same order's payStatus to 3.
        activity.onNewIntent(new Intent(app, MainActivity.class).putExtra("INTENT_WX_PAY_RESULT", -2));
        settle();
        assertEquals(3, StubSeed.lastOrder(token).getIntValue("payStatus"));
    }

    @Test
    public void homeBannerOpensCardList() throws Exception {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        HomeFragment home = activity.findFragment(HomeFragment.class);
        // The slideshow's pager holds a RecyclerView as its first child, and the holder at adapter
        // position 1 is clicked.
        RecyclerView pages = (RecyclerView) ((SlideshowView) home.rootView.findViewById(R.id.slideshow)).viewPager.getChildAt(0);
        TouchUtil.lastClickTime = 0;
        pages.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(CardListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void themeChosenIsStoredPerUserAndReopensMain() throws Exception {
        MainActivity main = start(new Intent(app, MainActivity.class));
        // A new account starts with the dark theme.
        assertEquals(SettingThemeEnum.DARK.getType(), SiScript.themeType);
        TouchUtil.lastClickTime = 0;
        main.findFragment(HomeFragment.class).rootView.findViewById(R.id.img_change_theme).performClick();
        SettingThemeActivity theme = Robolectric.buildActivity(SettingThemeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = theme.findViewById(R.id.rv_theme);
        // The list is measured and laid out by hand because a RecyclerView creates no view holders
        // until layout, and the lookup below would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        settle();
        TouchUtil.lastClickTime = 0;
        // The theme type doubles as the row's adapter position.
        rows.findViewHolderForAdapterPosition(SettingThemeEnum.LIGHT.getType()).itemView.performClick();
        // Leaving the theme screen stores the choice, starts MainActivity again and finishes the
        // theme screen.
        theme.handleBackPress();
        settle();
        assertEquals(SettingThemeEnum.LIGHT.getType(), SiScript.themeType);
        // The key is the userId followed by MAIN_PAGE_THEME, so each user keeps their own theme on
        // the device.
        assertEquals(SettingThemeEnum.LIGHT.getType(), SiScript.getDeviceSharedPreferences()
                .getInt(MediaUtil.getUserInfo().userId + "MAIN_PAGE_THEME", -1));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(theme.isFinishing());
    }

    @Test
    public void notificationPromptOpensSettingsOnce() throws Exception {
        // Notifications are reported as off, so the guide's first step asks for them.
        shadowOf(app.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity activity = start(new Intent(app, MainActivity.class));
        HomeFragment home = activity.findFragment(HomeFragment.class);
        new CreateGuideListener(home).onStep(0);
        ConfirmDialog prompt = home.notifyPermissionDialog;
        assertTrue(prompt.isShowing());
        prompt.confirmView.performClick();
        // Confirming records asked_notify in the device preferences.
        assertTrue(SiScript.getDeviceSharedPreferences().getBoolean("asked_notify", false));
        // the app's notification page, or its details page where no settings screen answers the first
        assertTrue(shadowOf(app).getNextStartedActivity().getAction().startsWith("android.settings.APP"));

        home.notifyPermissionDialog = null;
        new CreateGuideListener(home).onStep(0);
        // After the confirm, a second step 0 leaves the field null, so the prompt is not built
        // again.
        assertNull(home.notifyPermissionDialog);
    }
}
