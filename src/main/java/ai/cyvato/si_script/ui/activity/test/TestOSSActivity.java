/*
 * Test screen that uploads a fixed local video. onCreate reads the current user id and finishes if
 * it is empty. The upload view builds a NetworkMedia record from that id and videoPath and hands
 * it to NetworkMediaService as an Intent extra.
 */
package ai.cyvato.si_script.ui.activity.test;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.NetworkMedia;
import ai.cyvato.si_script.common.oss.service.NetworkMediaService;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.login.util.TouchUtil;
import app.media.MediaUtil;

public class TestOSSActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {


    public String userId;
    public String videoPath = "/storage/emulated/0/Android/data/ai.cyvato.guiyuprompter/files/video/20210831113339592.mp4";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oss);

        //region 布局加载截面
        findViewById(R.id.tv_upload).setOnClickListener(this);
        findViewById(R.id.tv_exist).setOnClickListener(this);
        //endregion

        userId = MediaUtil.getUserInfo().userId;
        // finish() does not end onCreate, so the log line below still runs for an empty id.
        if ("".equals(userId)) {
            MediaUtil.showToast("userId is empty!");
            finish();
        }

        Log.e("123", "userId: " + userId);

    }

    @Override
    public void onClick(View view) {
        if (TouchUtil.isFastClick()) {
            int id = view.getId();
            if (id == R.id.tv_upload) {

                Intent intent = new Intent(activity, NetworkMediaService.class);
                // userId is the value checked in onCreate and videoPath is the fixed path declared
                // above; the record travels to the service under this extra key.
                intent.putExtra("INTENT_KEY_NETWORK_MEDIA", NetworkMedia.buildUploadCustomVideo(userId, videoPath));
                // 传入服务执行上传逻辑
                startService(intent);
            }
        }
    }
}
