/*
 * Base for the app's activities, giving each one a background Handler, a chained
 * runtime-permission flow and an HTTP callback base that reacts to failures, new versions and
 * expired tokens. onCreate starts a HandlerThread named after the class and sends its messages to
 * the onHandleMessage hook, and onDestroy quits that looper. checkPermissions asks for storage,
 * camera and audio one at a time, and onRequestPermissionsResult calls it again after each grant
 * until all three are held, at which point onPermissionsGranted runs. Subclasses plug in by
 * overriding onClickEvent, onContentViewSet, onHandleMessage and onPermissionsGranted.
 */
package ai.cyvato.si_script.ui.activity;

import app.callback.HttpClient;
import app.script.lib.ui.activity.DeniedDialogClickListener;
import app.script.lib.ui.activity.LoginResultCallback;
import app.script.lib.ui.activity.OnFailureRunnable;
import app.script.lib.ui.activity.RationaleDialogClickListener;
import app.script.lib.ui.activity.ShowNewVersionRunnable;
import app.script.lib.ui.activity.ShowTokenErrorRunnable;

import ai.cyvato.si_script.R;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;


import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

public abstract class BaseActivity extends AppCompatActivity implements Handler.Callback {
    public BaseActivity activity;
    public Handler handler;
    public final String tag = getClass().getName();
    public ActivityResultLauncher<Intent> loginLauncher;
    /**
     * Set once a token expiry has been handled so later expiry callbacks do nothing; it is read
     * and written only while holding the activity's lock.
     */
    public boolean tokenExpired;
    public AlertDialog permissionDialog;
    /**
     * Set after the new-version prompt is posted; clearNewVersionFlag resets it so a later
     * callback can show the prompt again.
     */
    public boolean newVersionShown;
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public BaseActivity() {
        // registerForActivityResult must run before the activity reaches STARTED, and calling it
        // in the constructor meets that rule; LoginResultCallback receives the login screen's
        // result.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        LoginResultCallback callback = new LoginResultCallback(this);
        // Built during construction, before onCreate runs.
        loginLauncher = registerForActivityResult(contract, callback);
        tokenExpired = false;
        newVersionShown = false;
    }

    public void clearNewVersionFlag() {
        newVersionShown = false;
    }

    public void checkPermissions(){
        // Request code 1 is the only case onRequestPermissionsResult acts on.
        int requestCode=1;
        // Each call requests only the first missing permission. With all three missing, three
        // request rounds happen: storage, then camera, then audio.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},requestCode);
        }else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},requestCode);
        }else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECORD_AUDIO},requestCode);
        }else{
            onPermissionsGranted();
        }
    }

    //存储权限，录音权限，摄像头权限
    public void  onPermissionsGranted() {

    }

    /**
     * color is a resource id resolved through getColor; the system-bar-background flag must be set
     * for the bar colours to take effect.
     */
    public void applyStatusBarColor(Activity activity, int color){
        Window window = activity.getWindow();
        // 绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(activity.getResources().getColor(color));
        window.setNavigationBarColor(activity.getResources().getColor(color));
    }
    public void onContentViewSet(){}
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The hook runs right after inflation, so overrides can look up views there.
        onContentViewSet();
    }

    @Override
    public boolean handleMessage(Message msg) {
        onHandleMessage(msg);
        // Returning false lets the Handler's own handleMessage run as well, as Handler.Callback
        // defines.
        return false;
    }

    public void onHandleMessage(Message msg) {
    }

    public void onClickEvent(View v) {
        Log.i(tag, "onClickEvent->" + v.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Each activity instance gets its own looper thread, so messages on handler run off the
        // main thread and must not touch views directly.
        HandlerThread ht = new HandlerThread(tag);
        ht.start();
        handler = new Handler(ht.getLooper(), this);
        Log.i(tag, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(tag, "onDestroy");
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            case 1:
                for(int i = 0; i<permissions.length; i++){
                    // 0 is PackageManager.PERMISSION_GRANTED; a grant runs checkPermissions again
                    // to request the next missing permission.
                    if(grantResults[i] == 0){
                        checkPermissions();
                    }else{
                        String permission = permissions[i];
                        boolean showRequest = false;
                        // Before API 23 there is no rationale check, so showRequest stays false
                        // and the denied dialog is used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showRequest = shouldShowRequestPermissionRationale(permission);
                        }
                        // Both dialogs share the title and message and cannot be dismissed by
                        // touching outside; only the positive button's listener differs, rationale
                        // or denied.
                        if(showRequest){
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(R.string.grant);
                            builder.setMessage(R.string.auth_required);
                            builder.setPositiveButton(R.string.delegating, new RationaleDialogClickListener(this));
                            permissionDialog=builder.create();
                            permissionDialog.setCanceledOnTouchOutside(false);
                            permissionDialog.show();
                        }else{
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(R.string.grant);
                            builder.setMessage(R.string.auth_required);
                            builder.setPositiveButton(R.string.delegating, new DeniedDialogClickListener(this));
                            permissionDialog=builder.create();
                            permissionDialog.setCanceledOnTouchOutside(false);
                            permissionDialog.show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(tag, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(tag, "onStop");
    }

     /**
      * As an inner class, each callback is tied to the activity that created it and reaches that
      * activity's flags and login launcher.
      */
     public abstract class ApiCallback extends HttpClient.Callback {
        @Override
        public void onFailure(String msg) {
            // The failure handler is posted with runOnUiThread, so it runs on the UI thread
            // whatever thread delivered the failure.
            runOnUiThread(new OnFailureRunnable(this));
        }

        @Override
        public void onNewVersion(JSONObject j) {
            // Locking on the activity makes the check and set of newVersionShown atomic, so
            // concurrent responses post the prompt once until clearNewVersionFlag is called.
            synchronized (BaseActivity.this) {
                BaseActivity activity = BaseActivity.this;
                if (!activity.newVersionShown) {
                    Log.i(activity.tag, "找到新版本");
                    activity.runOnUiThread(new ShowNewVersionRunnable(activity, j));
                    activity.newVersionShown = true;
                }
            }
        }

        @Override
        public void onTokenExpired(JSONObject j) {
            synchronized (BaseActivity.this) {
                BaseActivity activity = BaseActivity.this;
                if (!activity.tokenExpired) {
                    // Code 100009 also shows the token-error message; any expiry launches the
                    // login screen.
                    if (TypeUtils.castToInt(j.get("code")).intValue() == 100009) {
                        activity.runOnUiThread(new ShowTokenErrorRunnable(activity));
                    }
                    Log.i(activity.tag, "token失效，跳转登录");
                    // launch is called while holding the lock, and the flag set next blocks
                    // further launches for as long as it stays true.
                    activity.loginLauncher.launch(new Intent(activity.activity, LoginActivity.class), null);
                    activity.tokenExpired = true;
                    Log.i(activity.tag, "token失效，跳转登录go");
                }
            }
        }
    }
}
