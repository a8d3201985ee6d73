/*
 * Handles the server reply to GreenSceneFragment.requestScenes. A failure posts ShowListRunnable,
 * and a non-zero code or missing data posts ErrorToastRunnable. Otherwise the page is appended to
 * sceneList under sLock, hasMore is updated, and HideLoadingRunnable redraws the list.
 */
package app.digital.change;

import ai.cyvato.si_script.bean.digital.GreenScene;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSONObject;

import app.json.JsonParser;
import app.json.util.JsonUtil;

import java.util.List;

public class SceneResponseCallback extends BaseFragment.ResponseHandler {
    public final GreenSceneFragment fragment;

    public SceneResponseCallback(GreenSceneFragment fragment) {
        // ResponseHandler is an inner class of BaseFragment, so this fragment becomes its
        // enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);
        GreenSceneFragment.postToUi(fragment, new ShowListRunnable(this));
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int code = JsonUtil.toInt(response.get("code"));
            String msg = response.getString("msg");
            String data = response.getString("data");
            if (code != 0 || data == null) {
                GreenSceneFragment.postToUi(fragment, new ErrorToastRunnable(this, msg));
                return;
            }
            synchronized (GreenSceneFragment.sLock) {
                if (fragment.pageIndex == 0) {
                    fragment.sceneList.clear();
                }
                // With pageIndex 1 the threshold is 40: a list already holding 40 scenes is not
                // extended, and OverdueRefreshRunnable is posted instead. On page 0 the list was
                // just cleared, so 0 < 20 and parsing goes ahead.
                if (fragment.sceneList.size() >= (fragment.pageIndex + 1) * 20) {
                    GreenSceneFragment.postToUi(fragment, new OverdueRefreshRunnable(this));
                    return;
                } else {
                    List<GreenScene> scenes = JsonParser.parseList(data, GreenScene.class);
                    if (scenes != null) {
                        fragment.sceneList.addAll(scenes);
                    }
                    // A page of 20 or more means another may follow; 13 items or a null parse
                    // leaves hasMore false.
                    fragment.hasMore = scenes != null && scenes.size() >= 20;
                }
            }
            GreenSceneFragment.postToUi(fragment, new HideLoadingRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after the early returns and after a caught exception, so the spinner-stop
            // runnable is posted on every success path.
            GreenSceneFragment.postToUi(fragment, new RefreshStopRunnable(this));
        }
    }
}
