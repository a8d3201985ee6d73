/*
 * API callback that reads the OSS access key pair from a successful response and stores it in
 * MediaUtil's static fields.
 */
package app.main.listener;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

public class MainAliyunOssCallback extends BaseActivity.ApiCallback {

    public MainAliyunOssCallback(MainActivity activity) {
        activity.super();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // The key pair is expected under data.aliYunOss as accessKeyId and accessKeySecret;
            // the statics are written only after both reads finish.
            JSONObject dataObject = response.getJSONObject("data");
            JSONObject aliYunOss = dataObject.getJSONObject("aliYunOss");
            String ak = aliYunOss.getString("accessKeyId");
            String sk = aliYunOss.getString("accessKeySecret");
            MediaUtil.ossKey = ak;
            MediaUtil.ossSecret = sk;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
