/*
 * Lists green-screen backgrounds fetched page by page from the server. The first onResume after
 * onCreateView binds the views, adapter and loading dialog, then calls refreshList, which resets
 * paging and sends requestBackgroundList. BackgroundListCallback fills scenes while holding LOCK
 * and posts view work through runOnView. updateView copies scenes into the adapter and marks the
 * scene chosen by the host activity or parent fragment. onCreateView must run before that first
 * resume, because the binding step reads rootView.
 */
package app.digital.change;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.digital.GreenScene;
import ai.cyvato.si_script.ui.activity.common.ChoosePicAndVideoActivity;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.ApiClient;
import app.dialog.DigitalBgFragment;
import app.dialog.LoadingDialog;
import app.ui.dialog.ConfirmDialog;
import app.carousel.BaseFragment;
import app.digital.adapter.GreenSceneAdapter;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GreenSceneFragment2 extends BaseFragment {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public View emptyView;

    /**
     * The lock is static, so the callbacks of every instance synchronize on the same monitor when
     * they edit their scenes list.
     */
    public static final Object LOCK = new Object();
    public GreenSceneAdapter adapter;
    /**
     * After a first-page response, index 0 holds a placeholder scene with id -1.
     */
    public List<GreenScene> scenes = new ArrayList<>();

    public SceneSelectListener listener;
    public boolean hasMore;
    public int trainId;
    public String proportion;

    public LoadingDialog dialogHelper;
    public View rootView;
    /**
     * Set true again in onCreateView so that a recreated view is bound on its next resume.
     */
    public boolean firstLoad = true;

    /**
     * Zero-based page index; the request sends page + 1.
     */
    public int page;
    public ConfirmDialog dialog;

    /**
     * Registered in the field initializer, since AndroidX requires registration before the
     * fragment is created; picked results go to MediaPickResultListener.
     */
    public ActivityResultLauncher<Intent> pickLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MediaPickResultListener(this));

    /**
     * This form leaves listener null, trainId 0 and proportion null.
     */
    public GreenSceneFragment2() {

    }

    public GreenSceneFragment2(SceneSelectListener listener, int trainId, String proportion) {
        this.listener = listener;
        this.trainId = trainId;
        this.proportion = proportion;
    }

    // 通过刷新控件投递到主线程执行
    public static void runOnView(GreenSceneFragment2 fragment, Runnable runnable) {
        // Before the first onResume refreshLayout is null, and the runnable is dropped without
        // running.
        ViewGroup layout = fragment.refreshLayout;
        if (layout != null) {
            layout.post(runnable);
        }
    }

    @Override
    public void onPermissionResult(boolean granted, int requestCode) {
        if (granted) {
            Intent intent = new Intent(activity, ChoosePicAndVideoActivity.class);
            pickLauncher.launch(intent, null);
        } else {
            MediaUtil.showToast(getString(R.string.tv_read_sd_permission_deny));
        }
    }

    /**
     * Returns null while the activity is missing, finishing or destroyed, and also when the host
     * is neither UseDigitalMakeVideoActivity nor a child of DigitalBgFragment.
     */
    public final GreenScene getCheckedScene() {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return null;
        }
        if (getActivity() instanceof UseDigitalMakeVideoActivity) {
            return ((UseDigitalMakeVideoActivity) getActivity()).getCheckedGreenScene();
        } else if (getParentFragment() instanceof DigitalBgFragment) {
            return ((DigitalBgFragment) getParentFragment()).buildGreenScene();
        }
        return null;
    }

    // 请求背景列表
    public final void requestBackgroundList() {
        JSONObject parameters = new JSONObject();
        parameters.put("type", 1);
        parameters.put("trainId", trainId);
        parameters.put("pageSize", 20); // 每页20个
        // Example: page 0 requests pageNum 1. The page size of 20 matches the full-page threshold
        // in BackgroundListCallback.
        parameters.put("pageNum", page + 1); // 页码从1开始
        parameters.put("proportion", proportion); // 画布比例

        String url = "https://api.example/prompter-manager/robot/synthesis/backgroundList";
        ApiClient.getInstance().postJson(url, parameters.toJSONString(), new BackgroundListCallback(this), -1);
    }

    /**
     * Needs refreshLayout to be bound, so it can run only from the first onResume on.
     */
    public final void refreshList() {
        // 列表处理
        refreshLayout.setRefreshing(true);
        // page must be 0 before the request so that the callback clears scenes and re-adds the
        // placeholder.
        page = 0;
        hasMore = true;
        requestBackgroundList();
    }

    public final void updateView(boolean checkFigure) {
        // 空布局
        emptyView.setVisibility(checkFigure ? View.VISIBLE : View.GONE);
        // With checkFigure true the empty view shows and scenes is emptied, so the adapter ends up
        // with no items.
        if (checkFigure) {
            scenes.clear();
        }

        // 刷新适配器数据
        adapter.scenes.clear();
        if (scenes != null) {
            adapter.scenes.addAll(scenes);
        }
        // The selection is read from the host again on each update, so the highlight follows the
        // current choice.
        adapter.selectedScene = getCheckedScene();
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_mine_green_scene, container, false);
        firstLoad = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            recyclerView = rootView.findViewById(R.id.rv_bg_from_mine);
            refreshLayout = rootView.findViewById(R.id.srl_bg_from_mine);
            emptyView = rootView.findViewById(R.id.layout_no_network);
            refreshLayout.setOnRefreshListener(new SceneRefreshListener(this));
            adapter = new GreenSceneAdapter(activity, new ExchangeTipListenerImpl(this));
            recyclerView.setAdapter(adapter);
            dialogHelper = new LoadingDialog(activity);
            refreshList();
            firstLoad = false;
        }
        // The comparison is by reference; a different object from the host re-marks the selection
        // and redraws the whole list.
        if (adapter.selectedScene != getCheckedScene()) {
            adapter.selectedScene = getCheckedScene();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the chosen background; it is supplied through the three-argument constructor.
     */
    public interface SceneSelectListener {
        void onSceneSelected(GreenScene greenScene);
    }
}
