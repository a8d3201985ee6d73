/*
 * Lists the current user's draft videos in a pull-to-refresh RecyclerView and runs the record,
 * rename and delete actions chosen from a per-draft action dialog. Loading is a two-handler relay:
 * 0x3E9 to loadHandler reads drafts on a background HandlerThread, which posts the list as 0x3EA
 * to updateHandler on the main thread to refill mediaList and the adapter. The delete, rename and
 * refresh listeners all reload by sending 0x3E9. Recording goes through recordLauncher and then
 * previewLauncher, with selectedMedia holding the chosen draft between the two results. Views,
 * handlers, dialogs and gson are built only in the first onResume after onCreateView, so the
 * helpers need that pass to have run.
 */
package app.digital.video.handlers;

import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.DraftRemark;
import ai.cyvato.si_script.bean.common.NetworkMedia;
import ai.cyvato.si_script.bean.common.RecordVideoParam;
import ai.cyvato.si_script.bean.common.TrainTemplate;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.main.MoreCreateLabelEnum;
import ai.cyvato.si_script.common.video2.RecordVideoActivity;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.manager.ScriptHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.beauty.MoreOptAdapter;
import app.torrevio.ui.DraftAdapter;
import app.carousel.BaseFragment;
import app.home.ui.CreateFragment;
import app.ui.dialog.ActionListDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.RenameDialog;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import app.media.MediaUtil;

import app.text.TextHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DraftFragment extends BaseFragment implements DraftAdapter.Callback, MoreOptAdapter.MoreOptListener {

    public View rootView;

    public RecyclerView recyclerView;
    public View emptyView;

    /**
     * Bound to a background HandlerThread's looper; stays null until the first onResume, and
     * onDestroyView quits that looper.
     */
    public Handler loadHandler;
    /**
     * Built without a Looper in onResume, so it delivers on the main thread that calls onResume;
     * UpdateListHandler touches views through it.
     */
    public Handler updateHandler;

    /**
     * Last loaded drafts; UpdateListHandler clears and refills it on every 0x3EA, and the adapter
     * gets a copy of its elements.
     */
    public List<NetworkMedia> mediaList = new ArrayList<>();
    public DraftAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Created lazily on the first delete and then reused; only its args change from one draft to
     * the next.
     */
    public ConfirmDialog deleteDialog;
    public ActionListDialog operationDialog;
    public RenameDialog renameDialog;
    /**
     * Draft the current record and preview flow works on: set before recordLauncher launches, read
     * by PreviewResultCallback, cleared by ClearSelectionCallback, ReturnToMainCallback and later
     * onResume passes.
     */
    public NetworkMedia selectedMedia;

    public static final int zeroValue = 0;
    /**
     * Created in the first onResume; parseRemark and DraftRenameCallback both use it, so neither
     * works before that pass.
     */
    public Gson gson;

    public BuyDigitalManager buyDigitalManager;
    /**
     * Filled on the main thread by TemplateParseTask from the template request; the record action
     * searches it for script text by id.
     */
    public List<TrainTemplate> templates = new ArrayList<>();

    /**
     * True means the next onResume must build views, handlers and dialogs; onCreateView sets it
     * for each new view and the first onResume clears it.
     */
    public boolean needsRefresh = true;

    /**
     * Launchers are registered as field initializers because the Activity Result API only accepts
     * registration before the fragment is created.
     */
    public ActivityResultLauncher<Intent> mainLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ReturnToMainCallback(this));

    /**
     * Receives RecordVideoActivity's result; PreviewResultCallback turns a returned path into a
     * preview launch.
     */
    public ActivityResultLauncher<Intent> recordLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new PreviewResultCallback(this));

    public ActivityResultLauncher<Intent> previewLauncher;

    {
        // The preview's result, whatever it is, ends the flow by clearing selectedMedia.
        previewLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ClearSelectionCallback(this));
    }

    /**
     * Dispatches an action dialog choice by comparing its label with the same string resources
     * onResume used to build the list; the params must hold the draft at index 0, otherwise the
     * choice is ignored.
     */
    @Override
    public void onOptionSelected(String name, Object[] additionalParams) {
        if (additionalParams == null || additionalParams.length <= 0) {
            return;
        }

        Object obj = additionalParams[0];
        if (!(obj instanceof NetworkMedia)) {
            return;
        }

        NetworkMedia media = (NetworkMedia) obj;

        // The action dialog is closed before any branch runs, cancel included.
        if (operationDialog.isShowing()) {
            operationDialog.dismiss();
        }

        // Record: the time limit is the recordRestrictions of the package matching the remark's
        // pkgLevel, or 30 seconds when none is found, and it is stored in the static
        // Constant.timeoutSeconds rather than in the intent.
        if (getResources().getString(R.string.tv_draft_record).equals(name)) {
            selectedMedia = media;
            DraftRemark remark = parseRemark(media);

            DigitalPkg pkg = buyDigitalManager.getDigitalPkg(DigitalTypeEnum.getDigitalTypeEnum(remark.pkgLevel));
            int dura = 30;
            if (pkg == null) {
                dura = 30;
            } else {
                dura = pkg.recordRestrictions;
            }
            Constant.timeoutSeconds = dura;

            Intent intent = new Intent(activity, RecordVideoActivity.class);
            RecordVideoParam param = new RecordVideoParam();
            param.setMCanCompleteBySelf(false);
            param.setMCanChangeRatio(false);
            param.setMNeedShowRecordTip(true);
            // Without a package there is no tip video URL to pass.
            if (pkg != null) {
                param.setMRecordTipUrl(pkg.noteVideoUrl);
            }
            ScriptHelper.Script script = new ScriptHelper.Script();
            String templateStr = "";
            // Example: infoTemplateId "12" sets script.id to 12 and takes the content of the first
            // template with id 12; "abc" or null throws at the first parse, and "3000000000" sets
            // script.id but fails the int parse, so both leave the content empty.
            try {
                script.id = Long.parseLong(remark.infoTemplateId);
                int id = Integer.parseInt(remark.infoTemplateId);
                // The list may still be empty if the template request has not answered yet, which
                // also leaves the content empty.
                for (TrainTemplate template : templates) {
                    if (template.id == id) {
                        templateStr = template.content;
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                // No usable template id; the script content stays empty.
            }
            script.content = templateStr;
            script.translateFlag = 2;
            param.setMScript(script);
            intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", param);
            selectedMedia = media;

            // If a RecordVideoActivity is already in the task, the activities above it are closed
            // and that instance receives the intent instead of a new copy starting.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The result goes to PreviewResultCallback, which reads the selectedMedia set just
            // above.
            recordLauncher.launch(intent, null);
        } else if (getResources().getString(R.string.tv_draft_rename).equals(name)) {
            // Rename: choosing it while the dialog is already open only closes it.
            if (renameDialog.isShowing()) {
                renameDialog.dismiss();
                return;
            }
            // The draft travels in params so DraftRenameCallback can find it on confirm.
            renameDialog.extras = new Object[]{media};
            // 获取已设置的名称
            String label = parseRemark(media).videoName;
            // A draft without a saved name opens the dialog with an empty field.
            if (label == null) {
                label = "";
            }
            renameDialog.title = getResources().getString(R.string.tv_draft_rename_title);
            renameDialog.content = label;
            renameDialog.hint = getResources().getString(R.string.tv_input_name2);
            renameDialog.cancelText = getResources().getString(R.string.tv_draft_cancel);
            renameDialog.confirmText = getResources().getString(R.string.tv_draft_confirm);
            renameDialog.show();
        } else if (getResources().getString(R.string.tv_draft_delete).equals(name)) {
            // Delete: the id is all DraftDeleteListener needs; the dialog's texts are set once,
            // when it is first built.
            long id = media.getId();
            if (deleteDialog == null) {
                deleteDialog = new ConfirmDialog(activity, new DraftDeleteListener(this), true);
                ConfirmDialog tmp = deleteDialog;
                tmp.title = getResources().getString(R.string.tv_recording_back_title);
                tmp.setMessage(getResources().getString(R.string.tv_del_video_tip));
                tmp.cancelText = getResources().getString(R.string.tv_fail_train_cancel);
                tmp.confirmText = getResources().getString(R.string.tv_confirm);
                tmp.highlightConfirm = true;
            }

            // Boxed to a Long at index 0, the type DraftDeleteListener casts back to.
            Object[] param = new Object[]{id};
            deleteDialog.args = param;
            // Avoids a second show call when the dialog is already up.
            if (!deleteDialog.isShowing()) {
                deleteDialog.show();
            }
        } else if (getResources().getString(R.string.tv_draft_cancel).equals(name)) {
            // nothing to do
        }
    }

    /**
     * Decodes the draft's JSON remark with Gson and never returns null: a null draft, a null
     * remark or a remark Gson decodes to null all give an empty DraftRemark, so callers read and
     * set fields directly.
     */
    public final DraftRemark parseRemark(NetworkMedia media) {
        DraftRemark remark = media == null || media.getRemark() == null ? null :
                gson.fromJson(media.getRemark(), DraftRemark.class);
        return remark == null ? new DraftRemark() : remark;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_draft, container, false);
        // A new view needs fresh bindings, so the next onResume takes its setup path again.
        needsRefresh = true;

        // Drafts are read synchronously here only to pass their count to a parent CreateFragment;
        // the list itself arrives later through the load handlers.
        String nickname = MediaUtil.getUserInfo().userId;
        if (getParentFragment() instanceof CreateFragment) {
            ((CreateFragment)getParentFragment()).
                    postScrollToLabel(MoreCreateLabelEnum.DRAFT_VIDEO,
                            MediaUtil.loadNetworkMedia(nickname).size());
        }
        return rootView;
    }

    /**
     * The first pass after onCreateView wires views, handlers, dialogs and Gson and requests
     * templates; later passes only reload drafts and drop the selection.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (needsRefresh) {
            if (rootView != null) {
                refreshLayout = rootView.findViewById(R.id.layout_refresh);
                refreshLayout.setOnRefreshListener(new RefreshListener(this));
                recyclerView = rootView.findViewById(R.id.rv_video);
                emptyView = rootView.findViewById(R.id.layout_empty);

                adapter = new DraftAdapter(activity, this);
                recyclerView.setAdapter(adapter);

                buyDigitalManager = new BuyDigitalManager(activity, recyclerView, BuyDigitalManager.Scene.DRAFT, null);
            }

            updateHandler = new Handler(new UpdateListHandler(this, null));

            // One HandlerThread per setup pass, named after the fragment's tag; it must be started
            // before getLooper, which waits for its looper to exist.
            HandlerThread loadThread = new HandlerThread(tag);
            loadThread.start();
            loadHandler = new Handler(loadThread.getLooper(), new LoadDraftsHandler(this, null));

            // The spinner stays on until UpdateListHandler applies the loaded list.
            refreshLayout.setRefreshing(true);
            loadHandler.sendEmptyMessage(0x3E9);

            // The order here is the order the action dialog shows; onOptionSelected matches these
            // same labels.
            ArrayList<String> names = new ArrayList<>();

            names.add(getResources().getString(R.string.tv_draft_record));
            names.add(getResources().getString(R.string.tv_draft_rename));
            names.add(getResources().getString(R.string.tv_draft_delete));
            names.add(getResources().getString(R.string.tv_draft_cancel));

            operationDialog = new ActionListDialog(activity, names, this);
            renameDialog = new RenameDialog(activity, new DraftRenameCallback(this));
            gson = new Gson();

            {
                // The response goes to TemplateDetailCallback, which fills templates on the main
                // thread.
                JSONObject jsonObject = new JSONObject();
                TextHelper.putIntResult(0, jsonObject, "id")
                        .post("https://api.example/prompter-manager/info/template/detail",
                                jsonObject.toJSONString(),
                                new TemplateDetailCallback(this),
                                -1);
            }

            needsRefresh = false;
        } else if (loadHandler != null) {
            loadHandler.sendEmptyMessage(0x3E9);
            selectedMedia = null;
        }
    }

    @Override
    public void onDestroyView() {
        // quitSafely lets messages already due run, drops later ones and ends the thread;
        // onCreateView's reset makes the next onResume start a new one.
        super.onDestroyView();
        if (loadHandler != null) {
            loadHandler.getLooper().quitSafely();
        }
    }

    /**
     * Runs on the load thread. The weak reference lets the fragment be collected, and a cleared
     * reference reports the message as unhandled. It reads the current user's drafts and posts
     * them with 0x3EA to redraw.
     */
    public static final class LoadDraftsHandler implements Handler.Callback {

        public final WeakReference<DraftFragment> fragmentRef;

        public LoadDraftsHandler(DraftFragment draftFragment, DraftRenameCallback nullCallback) {
            fragmentRef = new WeakReference<>(draftFragment);
        }

        @Override
        public boolean handleMessage(Message message) {
            DraftFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return false;
            }

            // Other codes are ignored but still reported as handled.
            if (message.what == 0x3E9) {
                String nickname = MediaUtil.getUserInfo().userId;
                // A fresh list is handed to the main thread, so this thread keeps no reference to
                // what the views show.
                List<NetworkMedia> loaded = new ArrayList<>(MediaUtil.loadNetworkMedia(nickname));
                fragment.updateHandler.obtainMessage(0x3EA, loaded).sendToTarget();
            }

            return true;
        }
    }

    /**
     * Runs on the main thread, where the views live, and applies a 0x3EA list to mediaList, the
     * empty view, the adapter and the spinner; a cleared weak reference reports the message as
     * unhandled.
     */
    public static final class UpdateListHandler implements Handler.Callback {

        public final WeakReference<DraftFragment> fragmentRef;

        public UpdateListHandler(DraftFragment draftFragment, DraftRenameCallback nullCallback) {
            fragmentRef = new WeakReference<>(draftFragment);
        }

        @Override
        public boolean handleMessage(Message message) {
            DraftFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return false;
            }

            if (message.what == 0x3EA) {
                // A non-list payload keeps the previous drafts, but the views below are still
                // refreshed.
                if (message.obj instanceof List) {
                    fragment.mediaList.clear();
                    fragment.mediaList.addAll((List<NetworkMedia>) message.obj);
                }
                // Example: zero drafts show the empty layout, while one or more hide it.
                fragment.emptyView.setVisibility(fragment.mediaList.size() == 0 ? View.VISIBLE : View.GONE);
                DraftAdapter adapter = fragment.adapter;
                // The adapter keeps its own list, so it is cleared and refilled rather than
                // shared.
                adapter.items.clear();
                adapter.items.addAll(fragment.mediaList);
                fragment.adapter.notifyDataSetChanged();
                // Ends the spinner started by onResume or by a swipe.
                fragment.refreshLayout.setRefreshing(false);

                // Keeps the parent's draft count current, as onCreateView did with the first
                // count.
                if (fragment.getParentFragment() instanceof CreateFragment) {

                    ((CreateFragment)fragment.getParentFragment())
                            .postScrollToLabel(MoreCreateLabelEnum.DRAFT_VIDEO, fragment.mediaList.size());
                }
            }

            return true;
        }
    }
}
