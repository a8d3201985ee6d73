/*
 * Base for the app's fragments: it captures the host BaseActivity on attach and reports page start
 * and end to AnalysisUtils on resume and pause. askPermissions records a request, checks each
 * permission, and either reports success at once or launches the system request. That result
 * returns through PermissionResultCallback into onPermissionResult. The inner ResponseHandler
 * gives network callbacks shared handling of failures, auth errors and update notices through the
 * host activity.
 */
package app.carousel;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.callback.ApiClient;
import app.login.util.ACache;
import app.push.AnalysisUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * * 基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Uses the runtime class name, so each subclass logs under its own name.
     */
    public String tag = this.getClass().getName();
    /**
     * Stays null until initDataStore is called.
     */
    public ACache dataStore;
    public BaseActivity activity;
    /** The host activity, for the subclasses that name it mContext. */
    public BaseActivity mContext;

    /**
     * Needs activity, so it must run after onAttach; repeated calls keep the first cache.
     */
    public void initDataStore() {
        if (this.dataStore == null) {
            this.dataStore = ACache.get(activity);
        }
    }

    /**
     * Saved by askPermissions so that PermissionResultCallback can recheck the same permissions
     * and pass back the same code.
     */
    public String[] pendingPermissions;
    public int requestCode;
    /**
     * Registered while the fragment is being constructed, which is before it is created, as
     * registerForActivityResult requires.
     */
    public ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),new PermissionResultCallback(this));

    /**
     * Hook for subclasses; the default ignores the result.
     */
    public void onPermissionResult(boolean permissionResult, int requestCode) {
    }

    public void askPermissions(String[] permissions, int requestCode) {
        // A null array is reported as granted without any check.
        if(null==permissions){
            onPermissionResult(true, requestCode);
            return;
        }
        // Before Android 6.0, permissions are granted at install time, so success is reported
        // immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onPermissionResult(true, requestCode);
            return;
        }
        // Stored before any check, so a later callback sees the same array and code.
        this.pendingPermissions = permissions;
        this.requestCode = requestCode;
        List<String> pendingPermissionLs = new ArrayList();
        String[] checkedPermissions = permissions;
        int count = permissions.length;

        int index;
        for (index = 0; index < count; ++index) {
            String permission = checkedPermissions[index];
            // Collects only the missing permissions: with two permissions where only the second is
            // denied, the list holds just the second.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissionLs.add(permission);
            }
        }

        if (pendingPermissionLs.size() != 0) {
            String[] permitsArr = new String[pendingPermissionLs.size()];
            for (index = 0; index < pendingPermissionLs.size(); ++index) {
                permitsArr[index] = pendingPermissionLs.get(index);
            }
            // Only the missing permissions are launched, but the callback rechecks all of
            // pendingPermissions.
            permissionLauncher.launch(permitsArr, null);
        } else {
            this.onPermissionResult(true, this.requestCode);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) requireActivity();
        mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(tag, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(tag, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(tag, "onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause and keyed by the simple class name.
        AnalysisUtils.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalysisUtils.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(tag, "onDestroy");
    }

    /**
     * As an inner class, each handler is tied to the fragment that created it; subclasses
     * elsewhere build it with fragment.super().
     */
    public abstract class ResponseHandler extends ApiClient.JsonCallback {
        // enclosing fragment, used by ShowNetFailRunnable
        final BaseFragment outer = BaseFragment.this;

        @Override
        public void onFailure(String msg) {
            Fragment host = BaseFragment.this;
            Runnable showNetFailRunnable = new ShowNetFailRunnable(this);
            // The toast is shown only while the fragment is added, and runOnUiThread puts it on
            // the main thread.
            if (host.isAdded()) {
                host.requireActivity().runOnUiThread(showNetFailRunnable);
            }
        }

        @Override
        public void onAuthError(JSONObject response) {
            // Auth errors and update notices go to the host activity only while the fragment is
            // still attached.
            if (isAdded()) {
                ((BaseActivity) requireActivity()).siLogin(response);
            }
        }

        @Override
        public void onUpdateRequired(JSONObject data) {
            if (isAdded()) {
                ((BaseActivity) requireActivity()).siUpdate(data);
            }
        }
    }

}
