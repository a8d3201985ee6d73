/*
 * Applies the scene-list response. With code 0 and a "data" object, it parses data.records into
 * the activity's scenes, installs a new scene adapter and sets up the index label. Code 0 with no
 * data object changes nothing, and any other code shows msg as a toast.
 */
package pririro.detail.callbacks;

import ai.cyvato.si_script.bean.pririro.TorreVioStoreScene;
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;

import android.view.View;

import app.digital.store.TorreVioSceneAdapter;

import com.alibaba.fastjson.JSONObject;

import app.media.MediaUtil;

import app.json.JsonParser;

public final class SceneResultRunnable implements Runnable {
    public final SceneResultCallback callback;
    public final int code;
    public final JSONObject response;
    public final String message;

    public SceneResultRunnable(SceneResultCallback callback, int code, JSONObject response, String message) {
        this.callback = callback;
        this.code = code;
        this.response = response;
        this.message = message;
    }

    @Override
    public final void run() {
        SceneResultCallback callback = this.callback;
        int code = this.code;
        JSONObject response = this.response;
        String message = this.message;
        if (code == 0) {
            JSONObject data = response.getJSONObject("data");
            if (data != null) {
                // The scenes list is replaced as a whole. PageChangeListener later indexes into
                // this list by page position.
                callback.activity.scenes = JsonParser.parseArray(data.getString("records"), TorreVioStoreScene.class);
                PririRoDetailActivity activity = callback.activity;
                TorreVioSceneAdapter adapter = new TorreVioSceneAdapter(activity.activity, activity.scenes, activity);
                activity.rlVideo.setAdapter(adapter);
                // The label is hidden for zero or one scene but still given text. For example, 3
                // scenes show a visible "1/3", in the same 1-based format PageChangeListener uses.
                activity.tvIndex.setVisibility(activity.scenes.size() > 1 ? View.VISIBLE : View.GONE);
                activity.tvIndex.setText("1/" + activity.scenes.size());
                // An empty scene list switches the button to CONTACT_SERVICE only during a
                // renewal. Otherwise the button stays as it was.
                if (activity.scenes.size() == 0) {
                    if (activity.activityBean.isPririRoReNew) {
                        activity.buttonType = PririRoDetailActivity.BtnType.CONTACT_SERVICE;
                        activity.updateButtons();
                    }
                }
            }
        } else {
            MediaUtil.showToast(message);
        }
    }
}
