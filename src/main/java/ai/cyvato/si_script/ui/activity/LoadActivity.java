/*
 * Loading screen. If the stored resource version is lower than the bundled one, UnzipTask extracts
 * "resource" and reports through onStartTask and onEndTask, and a successful run stores the new
 * version. Separately, assets are copied, and only when that copy succeeds is DelayedStartTask
 * posted 2000 ms later. Extraction and the delayed start run independently: the start does not
 * wait for the unzip to finish.
 */
package ai.cyvato.si_script.ui.activity;

import app.script.core.common.JsonRequestFactory;
import app.script.core.ui.task.DelayedStartTask;

import ai.cyvato.si_script.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.alibaba.idst.nui.CommonUtils;
import com.bytedance.labcv.common.utils.ToastUtils;
import com.bytedance.labcv.model.UserData;
import com.bytedance.labcv.task.UnzipTask;

public class LoadActivity extends BaseActivity implements UnzipTask.IUnzipViewCallback {
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        UserData userData = UserData.getInstance(this);
        // The comparison is strictly less-than, so an equal or newer stored version skips
        // extraction.
        if (userData.getVersion() < JsonRequestFactory.getResourceVersion(getApplicationContext())) {
            UnzipTask mUnzipTask = new UnzipTask(this);
            mUnzipTask.execute("resource");
        }

        if (CommonUtils.copyAssetsData(this))
        {
            Log.i("123", "copy assets data done");
            activity.getSharedPreferences("device", MODE_PRIVATE);
            // The handler is created on this thread, the main one, and runs the start task after
            // 2000 ms.
            new Handler().postDelayed(new DelayedStartTask(this), 2000);
        }
        else
        {
            // After a failed copy nothing is scheduled, so the screen stays here.
            Log.e("123", "copy assets failed");
        }
    }

    @Override
    public Context getContext() {
        // UnzipTask is given the application context, not the activity.
        return getApplicationContext();
    }

    @Override
    public void onStartTask() {
        ToastUtils.show("开始同步资源文件");
    }

    @Override
    public void onEndTask(boolean result) {
        // The version is stored only on success, so a failed extraction is tried again at the next
        // launch.
        if (result) {
            UserData userData = UserData.getInstance(this);
            userData.setVersion(JsonRequestFactory.getResourceVersion(getApplicationContext()));
        }
        if (!result) {
            ToastUtils.show("fail to copy resource, check your resource and re-open");
        } else {
            ToastUtils.show("同步完成");
        }
    }
}
