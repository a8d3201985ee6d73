/*
 * Loads notice lines for VideoPlayerActivity. On code 0 with a data field, it parses data as
 * RecordNoticeBean and joins its noticeList into activity.noticeText. Any exception is printed and
 * leaves noticeText unchanged.
 */
package app.ui.callback;

import ai.cyvato.si_script.bean.tts.RecordNoticeBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

import com.alibaba.fastjson.JSONObject;

public class RecordNoticeCallback extends BaseActivity.ApiCallback {
    public final VideoPlayerActivity activity;

    public RecordNoticeCallback(VideoPlayerActivity videoPlayerActivity, BaseActivity baseActivity) {
        // The ApiCallback's enclosing instance is the separate baseActivity argument, while
        // results are written to videoPlayerActivity.
        baseActivity.super();
        activity = videoPlayerActivity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            int i = com.alibaba.fastjson.util.TypeUtils.castToInt(json.get("code"));
            json.getString("msg");
            // A non-zero code, or a reply without data, leaves noticeText as it was.
            if (i == 0 && json.getString("data") != null) {
                RecordNoticeBean rb = com.alibaba.fastjson.JSON.parseObject(json.getString("data"), RecordNoticeBean.class);
                if (rb != null && rb.noticeList != null) {
                    // Each notice is followed by a newline, so ["a", "b"] becomes "a\nb\n" and an
                    // empty list gives an empty string.
                    StringBuilder core = new StringBuilder("");

                    if (rb.noticeList != null) {
                        for (int i2 = 0; i2 < rb.noticeList.size(); i2++) {
                            core.append(rb.noticeList.get(i2));
                            core.append("\n");
                        }
                    }
                    activity.noticeText = core.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
