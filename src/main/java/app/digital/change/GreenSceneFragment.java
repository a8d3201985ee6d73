/*
 * Shows a paged list of scenes fetched from the server and mirrors the host's current selection.
 * Views are bound and the first page is requested on the first onResume after onCreateView.
 * SceneResponseCallback merges each page into sceneList under sLock and posts runnables through
 * postToUi, which call updateList to copy sceneList into the adapter. The selected scene is not
 * stored here: getSelectedScene reads it from the hosting activity or parent fragment each time.
 */
package app.digital.change;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.digital.GreenScene;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.HttpClient;
import app.carousel.BaseFragment;
import app.digital.adapter.GreenSceneAdapter2;
import app.dialog.DigitalBgFragment;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GreenSceneFragment extends BaseFragment {

    /**
     * Guards sceneList while SceneResponseCallback merges a response into it.
     */
    public final static Object sLock = new Object();
    /**
     * Holds every page loaded so far; the adapter keeps its own copy, which updateList refreshes.
     */
    public List<GreenScene> sceneList = new ArrayList<>();
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public GreenSceneAdapter2 adapter;
    public View noNetworkView;
    public SceneSelectListener selectListener;
    public View rootView;
    public int trainId;
    /**
     * Reset in onCreateView so that a recreated view is rebound on the next onResume.
     */
    public boolean needsInit = true;
    /**
     * 列表分页获取，当前获取的第几页
     */
    public int pageIndex;

    /**
     * 是否还有下一页
     */
    public boolean hasMore;
    public String proportion;

    public GreenSceneFragment() {
    }

    public GreenSceneFragment(SceneSelectListener listener, int trainId, String proportion) {
        this.selectListener = listener;
        this.trainId = trainId;
        this.proportion = proportion;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_store_green_scene, container, false);
        needsInit = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per view: it wires the refresh listener, adapter and no-network view, shows
        // the spinner, and asks for page 0 with hasMore reset.
        if (needsInit) {
            recyclerView = rootView.findViewById(R.id.rv_bg_from_store);
            refreshLayout = rootView.findViewById(R.id.srl_bg_from_store);
            noNetworkView = rootView.findViewById(R.id.layout_no_network);
            refreshLayout.setOnRefreshListener(new ListRefreshListener(this));
            adapter = new GreenSceneAdapter2(activity, new DigitalListPresenterHolder(this));
            recyclerView.setAdapter(adapter);
            refreshLayout.setRefreshing(true);
            pageIndex = 0;
            hasMore = true;
            requestScenes();
            needsInit = false;
        }
        // Compared by reference, so the adapter is redrawn only when the host hands back a
        // different object.
        if (adapter.selectedScene != getSelectedScene()) {
            adapter.selectedScene = getSelectedScene();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Before the first onResume, refreshLayout is null and the runnable is dropped without
     * running.
     */
    public static void postToUi(GreenSceneFragment fragment, Runnable runnable) {
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.post(runnable);
        }
    }

    /**
     * With show true, the no-network view appears and sceneList is emptied, so the adapter ends up
     * empty; with false, the adapter's list is replaced by the current sceneList. The selection is
     * re-read in both cases.
     */
    public static void updateList(GreenSceneFragment fragment, boolean show) {
        fragment.noNetworkView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            fragment.sceneList.clear();
        }
        fragment.adapter.scenes.clear();
        if (fragment.sceneList != null) {
            fragment.adapter.scenes.addAll(fragment.sceneList);
        }
        fragment.adapter.selectedScene = fragment.getSelectedScene();
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * Returns null while the activity is missing, finishing or destroyed, or when neither known
     * host type is present.
     */
    public final GreenScene getSelectedScene() {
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

    /**
     * Asks for 20 scenes of type 0 for trainId and proportion. pageNum is one-based, so pageIndex
     * 0 sends pageNum 1, and the 20 must match the page size that SceneResponseCallback checks.
     */
    public final void requestScenes() {
        JSONObject content = new JSONObject();
        content.put("type",0);
        content.put("trainId",trainId);
        content.put("pageSize", 20);
        content.put("pageNum", pageIndex + 1);
        content.put("proportion",proportion);
        HttpClient.getInstance().postJson("https://api.example/prompter-manager/robot/synthesis/backgroundList", content.toJSONString(), new SceneResponseCallback(this), -1);
    }

    public interface SceneSelectListener {
        /**
         * 选中绿幕背景回调
         */
        void onSceneSelected(GreenScene replacedScene);
    }
}
