/*
 * Handles the paged background-list response for GreenSceneFragment2. A successful reply is parsed
 * and appended to the fragment's scenes list while holding GreenSceneFragment2.LOCK. When page is
 * 0, the list is first reset to a single placeholder with id -1. hasMore is then set from the page
 * size. Follow-up UI runs go through runOnView, so they are dropped while the fragment's refresh
 * layout is unbound.
 */
package app.digital.change;

import ai.cyvato.si_script.bean.digital.GreenScene;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 功能：背景列表请求的结果回调
* */
public class BackgroundListCallback extends BaseFragment.ResponseHandler {

    public final GreenSceneFragment2 owner;

    public BackgroundListCallback(GreenSceneFragment2 owner) {
        // ResponseHandler is an inner class of BaseFragment, so the fragment is passed as its
        // enclosing instance.
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onFailure(String errMsg) {
        super.onFailure(errMsg);
        // 回到主线程
        GreenSceneFragment2.runOnView(owner, new ShowDataStopRefreshRunnable(this));
    }

    @Override
    public void onSuccess(JSONObject data) {
        try {
            // A code that cannot be read as an int throws here, and the catch below routes it to
            // onFailure.
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(data.get("code"));
            String msg = data.getString("msg");
            // 成功
            if (code == 0) {
                synchronized (GreenSceneFragment2.LOCK) {
                    // 先清空列表
                    if (owner.page == 0) {
                        owner.scenes.clear();
                        GreenScene scene = new GreenScene();
                        // The id -1 entry takes index 0 of the list each time a first page
                        // arrives.
                        scene.id = -1;
                        owner.scenes.add(scene);
                    }

                    // 判断是不是已经处理过了
                    int next = owner.page + 1;
                    int area = next * 20;
                    // A page counts as already applied once scenes holds (page + 1) * 20 entries.
                    // For page 1 that is 40 entries, so a response for a page that is already
                    // filled adds nothing.
                    if (owner.scenes.size() >= area) {
                        GreenSceneFragment2.runOnView(owner, new StopLoadingRunnable(this));
                        return;
                    }

                    // 处理数据
                    List<GreenScene> sceneList = com.alibaba.fastjson.JSON.parseArray(data.getString("data"), GreenScene.class);
                    if (sceneList != null) {
                        // 列表处理
                        for (GreenScene scene : sceneList) {
                            if (scene == null) {
                                continue;
                            }
                            scene.isUserDefined = true;
                        }
                        owner.scenes.addAll(sceneList);
                    }
                    // A page of 20 or more items means another page may exist; 19 or fewer, or no
                    // data, ends paging.
                    owner.hasMore = sceneList != null && sceneList.size() >= 20;
                }
                // 列表刷新
                GreenSceneFragment2.runOnView(owner, new StopLoadingTaskRunnable(this));
            } else {
                GreenSceneFragment2.runOnView(owner, new ToastStopLoadingRunnable(this, msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf turns a null message into the text "null".
            onFailure(String.valueOf(e.getMessage()));
        } finally {
            // Runs on every path, including the early return inside the lock and a caught
            // exception, so the spinner always stops.
            GreenSceneFragment2.runOnView(owner, new StopRefreshRunnable(this));
        }
    }
}
