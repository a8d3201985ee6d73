package ai.cyvato.si_script;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): boots the app in Robolectric from the manifest's launcher activity, the
 * Application first, with the backend stand-in running, follows the activities it starts, prints the view tree of what is on screen and writes a
 * screenshot to target/screen.png where the machine has native graphics; a dialog showing over it is printed after it.
 * -Dstart.activity=class opens that activity instead; -Dstart.extras=key=value,key=value gives it string extras
 * (a value of true/false or a whole number is passed as boolean or int). -Dstart.login=phone signs in on the login
 * screen as the user does: asks for the SMS code, types the code the stand-in sent, agrees and logs in; with
 * -Dstart.activity too, that activity opens after the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubBackend.ensureStarted();
        phoneStorageAndInstaller();
        String name = System.getProperty("start.activity", ""), extras = System.getProperty("start.extras", "");
        String phone = System.getProperty("start.login", "");
        // with a phone, the user signs in from the launcher first and a named activity opens after
        Activity activity = launch(phone.isEmpty() ? name : "", phone.isEmpty() ? extras : "");
        if (!phone.isEmpty()) {
            activity = login(activity, phone, AppStart::tap);
            if (!name.isEmpty()) {
                while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
                activity = launch(name, extras);
            }
        }
        System.out.println("=== on screen: " + activity.getClass().getName());
        printTree(activity.getWindow().getDecorView(), 0);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog on top: " + dialog.getClass().getName());
            printTree(dialog.getWindow().getDecorView(), 0);
        }
        screenshot(activity);
    }

    /**
     * The host as a phone has it: the public folders (Download) inside the external storage root, where
     * Robolectric keeps them apart and FileProvider's external-path can't reach them, and a package
     * installer for APKs, that the user lets this app use.
     */
    public static void phoneStorageAndInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getParentFile().toPath());
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.setCanRequestPackageInstalls(true);
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        packages.addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/vnd.android.package-archive");
        packages.addIntentFilterForActivity(installer, filter);
    }

    /** Starts the named activity, or the manifest's launcher, and follows what it starts. */
    public static Activity launch(String name, String extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        for (String pair : extras.split(",")) {
            if (!pair.contains("=")) continue;
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            if (value.matches("true|false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
            else intent.putExtra(key, value);
        }
        Activity activity = start(intent);
        for (int hop = 0; hop < 5; hop++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) break;
            System.out.println("=== started: " + next.getComponent().getClassName());
            activity = start(next);
        }
        return activity;
    }

    /**
     * Signs in on the login screen with the SMS code the stand-in sent, pressing each control with press (a tap, or a
     * touch), then follows what it starts.
     */
    static Activity login(Activity activity, String phone, java.util.function.Consumer<View> press) throws Exception {
        ((TextView) view(activity, "et_phone")).setText(phone);
        press.accept(view(activity, "layout_get_code"));
        for (int i = 0; i < 100 && StubBackend.lastCode(phone) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ((TextView) view(activity, "et_code")).setText(StubBackend.lastCode(phone));
        press.accept(view(activity, "cb_tips"));
        press.accept(view(activity, "tv_login"));
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return activity;
        }
        System.out.println("=== started: " + next.getComponent().getClassName());
        return start(next);
    }

    /** A tap as a user makes it, past the app's double-tap guard. */
    static void tap(View view) {
        app.login.util.TouchUtil.lastClickTime = 0;
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        view.performClick();
    }

    static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        if (activity instanceof ai.cyvato.si_script.ui.activity.main.MainActivity) {
            // as the system does once the main screen's receiver is registered: it asks for the OSS keys
            activity.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // let timers such as the start advert's countdown and the answers of the backend come in
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return activity;
    }

    static void printTree(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                // ids made in code have no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTree(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }

    static void screenshot(Activity activity) {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("=== no screenshot: no native graphics on this machine");
            return;
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("=== screenshot: " + file.getAbsolutePath());
        } catch (Exception e) {
            System.out.println("=== no screenshot: " + e);
        }
    }
}
