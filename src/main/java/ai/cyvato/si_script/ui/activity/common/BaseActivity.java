/*
 * Base activity for the app's screens, wiring shared lifecycle, threading and HTTP error handling.
 * The constructor registers the login and permission launchers. onCreate sets activity, starts a
 * background HandlerThread whose messages reach the onMessage hook through handleMessage, and
 * pushes the screen onto SiScript.activityStack; onDestroy quits that looper and removes the
 * screen. requestPermission asks only for permissions not yet granted and reports through the
 * permissionsGet hook. ApiCallback sends network failures to a UI-thread toast, auth errors to
 * siLogin and update responses to the siUpdate hook.
 */
package ai.cyvato.si_script.ui.activity.common;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.login.LoginActivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.callback.HttpUtil;
import app.json.util.JsonUtil;
import app.login.util.StatusBarUtil;
import app.login.util.TouchUtil;
import app.ui.callback.ForceLogoutToaster;
import app.ui.callback.LoadingFlagReset;
import app.ui.callback.LoginResultHandler;
import app.ui.callback.NetFailToaster;
import app.ui.callback.PermissionResultHandler;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity implements Handler.Callback {
    /**
     * Runtime class name, so each subclass logs under its own name and its background thread is
     * named after it.
     */
    public final String TAG = getClass().getName();
    /**
     * Created in onCreate on a new background looper, so it is null before then and its callbacks
     * never run on the UI thread.
     */
    public Handler messageHandler;

    //防连点控制
    public long clickCoolDownMs = 1000L;
    /**
     * Set by the first click that passes onClickEvent; while it stays true, further clicks are
     * logged and dropped.
     */
    public boolean inCoolDown = false;
    /**
     * Guards siLogin so repeated auth errors open the login screen once; nothing in this class
     * sets it back to false.
     */
    public boolean isLogin = false;
    public boolean isUpdate = false;

    /**
     * Assigned in onCreate, so hasPermission, requestPermission and showWeb pass null if called
     * before it.
     */
    public BaseActivity activity;
    /** This screen, for the subclasses that name it mContext or context. */
    public BaseActivity mContext = this;
    public BaseActivity context = this;

    public ActivityResultLauncher<Intent> loginLauncher;
    public ActivityResultLauncher<String[]> permissionLauncher;
    //等待请求的权限数据
    public String[] pendingPermissions;
    public int pendingRequestCode;

    public BaseActivity() {
        super();
        // Registration sits in the constructor because AndroidX only allows
        // registerForActivityResult before the activity is started.
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LoginResultHandler(this));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultHandler(this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on messageHandler's background thread; returning false lets the Handler also run
        // its own handleMessage.
        onMessage(msg);
        return false;
    }

    /**
     * Hook for subclasses; it runs off the UI thread, so view work must be posted back to it.
     */
    public void onMessage(Message msg) {

    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A click must pass two gates: TouchUtil.isFastClick must return true, then the cool-down.
     * With clickCoolDownMs 1000, a click at 0 ms sets inCoolDown and posts LoadingFlagReset, and a
     * second click at 400 ms is logged as in cool down and ignored. Without messageHandler the
     * cool-down is skipped; accepted clicks are only logged here.
     */
    public void onClickEvent(View view) {
        if (!TouchUtil.isFastClick()) {
            return;
        }

        boolean isFast = false;

        if (messageHandler != null && messageHandler.getLooper() != null) {
            if (!inCoolDown) {
                inCoolDown = true;
                messageHandler.postDelayed(new LoadingFlagReset(this), clickCoolDownMs);
            } else {
                isFast = true;
            }
        }

        if (isFast) {
            Log.i(TAG, "onClickEvent->in cool down");
            return;
        }

        Log.i(TAG, "onClickEvent->" + view.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getTheme() == null) {
            setTheme(R.style.AppTheme_Main_DARK);
        }
        activity = this;

        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        messageHandler = new Handler(handlerThread.getLooper(), this);

        Log.i(TAG, "onCreate");
        SiScript.activityStack.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        if (messageHandler != null && messageHandler.getLooper() != null) {
            // Quitting the looper drops any pending messages, including a LoadingFlagReset still
            // waiting, and ends the thread.
            messageHandler.getLooper().quit();
        }
        SiScript.activityStack.remove(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
    }

    /**
     * Null values or a device below API 23 report success at once without asking. Otherwise only
     * ungranted entries are requested: for {CAMERA, RECORD_AUDIO} with CAMERA granted, the
     * launcher asks for RECORD_AUDIO alone, and if every entry is granted permissionsGet(true,
     * requestCode) is called directly.
     */
    public void requestPermission(String[] values, int requestCode) {
        if (values == null) {
            permissionsGet(true, requestCode);
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//Android6.0以下版本无需动态申请权限
            permissionsGet(true, requestCode);
            return;
        }

        pendingPermissions = values;
        pendingRequestCode = requestCode;
        ArrayList<String> permissionList = new ArrayList<>();

        for (String value : values) {
            if (ContextCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(value);
            }
        }

        if (permissionList.size() != 0) {
            String[] requests = new String[permissionList.size()];

            for (int index = 0; index < permissionList.size(); index++) {
                requests[index] = permissionList.get(index);
            }

            permissionLauncher.launch(requests, null);
        } else {
            permissionsGet(true, pendingRequestCode);
        }
    }

    public void permissionsGet(boolean granted, int requestCode) {

    }

    //////////////////////////////////////////沉浸式通知栏
    @Override
    public void setContentView(int layoutResID) {
        // Only this int overload restyles the status bar; the View-based setContentView overloads
        // do not.
        super.setContentView(layoutResID);
        setStatueBarMode(true);
    }

    /**
     * 设置状态栏颜色和模式
     */
    public void setStatueBarMode(boolean setBlack) {
        // setBlack true clears the MIUI and Meizu dark-icon modes and omits
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; false sets both and adds that flag on API 23 and later.
        // Flags, visibility and colour are written twice, and the later writes win.
        int sdk = Build.VERSION.SDK_INT;
        int def = getResources().getColor(R.color.white);
        int statusId = StatusBarUtil.fakeStatusBarId;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(StatusBarUtil.applyAlpha(def, 112));

        if (setBlack) {
            StatusBarUtil.setMiuiDarkStatusBar(this, false);
            StatusBarUtil.setMeizuDarkStatusBar(this, false);
            if (sdk >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            StatusBarUtil.setMiuiDarkStatusBar(this, true);
            StatusBarUtil.setMeizuDarkStatusBar(this, true);
            if (sdk >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        setTranslucentStatus(true);

        // Final state: translucent flag cleared, layout extended under the status bar (plus
        // LAYOUT_STABLE when setBlack), and a transparent colour replacing the semi-transparent
        // white set above.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (sdk >= Build.VERSION_CODES.M) {
            if (setBlack) {
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                window.getDecorView().setSystemUiVisibility(flags);
            } else {
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(flags);
            }
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置透明状态栏
     *
     * @param on true=透明状态栏，false=非透明状态栏
     */
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winparams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only FLAG_TRANSLUCENT_STATUS, leaving the other window flags as they are.
        if (on) {
            winparams.flags |= bits;
        } else {
            winparams.flags &= ~bits;
        }
        win.setAttributes(winparams);
    }

    //////////////////////////////////////////沉浸式通知栏 END
    public abstract class ApiCallback extends HttpUtil.HttpCallback {

        public final BaseActivity outerActivity = BaseActivity.this;

        @Override
        public void onFailure(String err) {
            // Posted with runOnUiThread so the toaster runs on the UI thread whichever thread
            // reports the failure.
            runOnUiThread(new NetFailToaster(this));
        }

        @Override
        public void onAuthError(JSONObject object) {
            BaseActivity.this.siLogin(object);
        }

        @Override
        public void onUpdateRequired(JSONObject object) {
            BaseActivity.this.siUpdate(object);
        }
    }

    /**
     * 预览网页
     */
    public void showWeb(String title, String url, boolean showTitleBar) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("showTitleBar", showTitleBar);
        startActivity(intent);
    }

    /**
     * Synchronized together with isLogin, so concurrent auth errors from several callbacks launch
     * LoginActivity once. Code 100009 also shows the force-logout toast on the UI thread; any
     * other code only launches the login screen.
     */
    public synchronized void siLogin(JSONObject object) {
        if (isLogin) {
            return;
        }

        Integer code = JsonUtil.toInteger(object.get("code"));

        if (code == 100009) {
            runOnUiThread(new ForceLogoutToaster(this));
        }

        Log.i(TAG, "token失效，跳转登录");
        loginLauncher.launch(new Intent(activity, LoginActivity.class), null);
        Log.i(TAG, "token失效，跳转登录go");
        isLogin = true;
    }

    public synchronized void siUpdate(JSONObject object) {

    }

}
