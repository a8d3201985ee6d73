/*
 * Shows the user's saved drafts in a two-column grid and runs the record, rename and delete
 * actions picked for a draft. Loading happens on a background HandlerThread: loadHandler reads the
 * drafts, replaces the drafts list under the list's own lock and signals uiHandler. uiHandler then
 * copies the list into the adapter on the main thread and stops the spinner. Resume,
 * pull-to-refresh and delete all start this same cycle with one message. Recording opens
 * VideoFactoryActivity with a script built from the draft's remark and the templates fetched on
 * resume.
 */
package ai.cyvato.si_script.ui.activity;

import app.callback.HttpClient;
import app.lib.client.ui.activity.DraftDeleteResultCallback;
import app.lib.client.ui.activity.DraftRenameCallback;
import app.lib.client.ui.activity.DraftRecordResultCallback;
import app.lib.client.ui.activity.TemplateDetailCallback;
import app.lib.client.ui.activity.DraftEditResultCallback;
import app.lib.client.ui.adapter.TemplateListAdapter;
import app.lib.client.ui.adapter.DraftAdapter;
import app.lib.client.ui.dialog.DraftActionDialog;
import app.lib.client.ui.dialog.DraftRenameDialog;
import app.login.util.TouchUtil;
import app.lib.data.AppUtils;

import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.DigitalTypeEnum;
import ai.cyvato.si_script.bean.DraftRemark;
import ai.cyvato.si_script.model.ScriptHelper;
import ai.cyvato.si_script.pojo.DigitalPkg;
import ai.cyvato.si_script.pojo.NetworkMedia;
import ai.cyvato.si_script.pojo.TrainTemplate;
import ai.cyvato.si_script.utils.BuyDigitalUtil;
import ai.cyvato.si_script.video.VideoFactoryActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;

import d.f.c.h_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DraftActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, DraftAdapter.DraftAdapterListener, TemplateListAdapter.TemplateListListener {

    public static final int INITIAL_STATE = 0;
    public View backButton;
    public TextView titleView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    public DraftAdapter adapter;
    /**
     * The load thread writes this list and the main thread reads it; both sides synchronize on the
     * list itself.
     */
    public List<NetworkMedia> drafts = new ArrayList<>();
    public Handler uiHandler;
    /**
     * Bound to the looper of a HandlerThread that is started in onResume and quit in onDestroy.
     */
    public Handler loadHandler;
    public DraftActionDialog actionDialog;
    public DraftRenameDialog renameDialog;
    public h_2 jsonParser;
    public List<TrainTemplate> templates = new ArrayList<>();
    /**
     * The draft chosen for recording; it is cleared on every resume after the first.
     */
    public NetworkMedia currentMedia;
    public BuyDigitalUtil buyDigitalUtil;

    /**
     * Registered as field initializers, so the launchers exist before the activity is started, as
     * the activity result API requires.
     */
    public ActivityResultLauncher<Intent> editLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new DraftEditResultCallback(this)
    );

    public ActivityResultLauncher<Intent> recordLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DraftRecordResultCallback(this));

    public ActivityResultLauncher<Intent> deleteLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DraftDeleteResultCallback(this));

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (!TouchUtil.isClickAllowed()) {
            return;
        }

        if (R.id.iv_back == v.getId()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_draft);

        //initial views
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.tv_draft_box_title));
        refreshLayout = findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.rv_video);
        emptyView = findViewById(R.id.layout_empty);
        adapter = new DraftAdapter(context, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        // Built once per activity instance; it supplies the package lookup used when recording.
        if (buyDigitalUtil == null) {
            buyDigitalUtil = new BuyDigitalUtil(context, recyclerView, BuyDigitalUtil.Scene.DRAFT, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume loadHandler is still null, so this reload only runs when returning
        // to the activity; the first load is started further down.
        if (loadHandler != null) {
            loadHandler.sendEmptyMessage(DraftLoadHandler.INITIAL_FLAG);
            currentMedia = null;
        }

        // Created before the load thread so the load callback always has a handler to notify; new
        // Handler(callback) binds to the calling thread's looper, which here is the main thread.
        if (uiHandler == null) {
            uiHandler = new Handler(new DraftRefreshHandler(this, null));
        }

        if (loadHandler == null) {
            HandlerThread thread = new HandlerThread("DraftActivity");
            thread.start();
            loadHandler = new Handler(thread.getLooper(), new DraftLoadHandler(this, null));
            // The spinner stays on until DraftRefreshHandler turns it off after the first load.
            refreshLayout.setRefreshing(true);
            loadHandler.sendEmptyMessage(DraftLoadHandler.INITIAL_FLAG);
        }

        // onItemAction matches the chosen title against these same string resources.
        if (actionDialog == null) {
            ArrayList<String> names = new ArrayList<>();
            names.add(getResources().getString(R.string.tv_draft_record));
            names.add(getResources().getString(R.string.tv_draft_rename));
            names.add(getResources().getString(R.string.tv_draft_delete));
            names.add(getResources().getString(R.string.tv_draft_cancel));
            actionDialog = new DraftActionDialog(context, names, this);
        }

        if (renameDialog == null) {
            renameDialog = new DraftRenameDialog(context, new DraftRenameCallback(this));
        }

        if (jsonParser == null) {
            jsonParser = new h_2();
        }

        // Templates are requested only while the list is empty, so the request repeats on each
        // resume for as long as it stays empty.
        if (templates.size() == 0) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", 0);
            HttpClient.getInstance().postJson("https://api.example/prompter-manager/info/template/detail", jsonObject.toJSONString(),
                    new TemplateDetailCallback(this), -1);
        }
    }

    @Override
    public void onItemAction(String actionTitle, Object[] extras) {
        // Ignores any action whose first extra is not a NetworkMedia.
        if (extras == null || extras.length <= 0 || !(extras[0] instanceof NetworkMedia)) {
            return;
        }

        NetworkMedia media = (NetworkMedia) extras[0];

        if (actionDialog.isShowing()) {
            actionDialog.dismiss();
        }

        if (getResources().getString(R.string.tv_draft_record).equals(actionTitle)) {
            currentMedia = media;
            //parse draft remark
            DraftRemark remark = parseRemark(media);

            // 根据素材的类型设置录像完成之后可以录制的时长
            DigitalPkg digital = buyDigitalUtil.findPackageByType(DigitalTypeEnum.getDigitalTypeEnum(remark.pkgLevel));
            // Constant.recordLimit is a shared static value; when no matching package is found it
            // falls back to 30.
            Constant.recordLimit = (digital == null) ? 30 : digital.recordRestrictions;

            //show AI digital man record video page
            Intent intent = new Intent(context, VideoFactoryActivity.class);
            intent.putExtra("INTENT_KEY_RECORD_MODE", 1);
            //show template tip
            intent.putExtra("INTENT_KEY_RECORD_TIP", true);
            //construct need data
            ScriptHelper.Script script = new ScriptHelper.Script();
            // infoTemplateId must be numeric. parseRemark returns a default DraftRemark for a
            // missing remark; a null or non-numeric id, or one outside int range, ends the action
            // here without recording.
            long scriptId;
            int templateId;
            try {
                scriptId = Long.parseLong(remark.infoTemplateId);
                // With an infoTemplateId of "42", both ids are 42, and the same number is used to
                // find the template below.
                templateId = Integer.parseInt(remark.infoTemplateId);
            } catch (NumberFormatException e) {
                return;
            }
            script.id = scriptId;
            String content = "";
            // The first template with a matching id supplies the content; with no match, or before
            // any templates are loaded, the script content stays empty.
            for (TrainTemplate template : templates) {
                if (template.id == templateId) {
                    content = template.content;
                    break;
                }
            }
            script.content = content;
            script.translateFlag = 2;
            intent.putExtra("INTENT_KEY_SCRIPT_OBJECT", script);
            currentMedia = media;
            // With these flags, an existing VideoFactoryActivity in the task is brought to the top
            // and the activities above it are cleared, instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The outcome is delivered to the DraftRecordResultCallback registered above.
            recordLauncher.launch(intent, null);
        } else if (getResources().getString(R.string.tv_draft_rename).equals(actionTitle)) {
            //show rename dialog
            if (renameDialog.isShowing()) {
                renameDialog.dismiss();
            } else {
                // Stores the draft in the dialog together with the prefilled name taken from its
                // remark.
                renameDialog.currentData = new Object[]{media};
                DraftRemark remark = parseRemark(media);
                String videoName = remark.videoName;
                if (videoName == null) {
                    videoName = "";
                }
                renameDialog.title = getResources().getString(R.string.tv_draft_rename_title);
                renameDialog.content = videoName;
                renameDialog.hint = getResources().getString(R.string.tv_input_name);
                renameDialog.cancelText = getResources().getString(R.string.tv_draft_cancel);
                renameDialog.confirmText = getResources().getString(R.string.tv_draft_confirm);
                renameDialog.show();
            }
        } else if (getResources().getString(R.string.tv_draft_delete).equals(actionTitle)) {
            // The draft is removed first and the list is then reloaded on the load thread, so the
            // grid drops the item once that cycle finishes.
            AppUtils.deleteDraft(media.getId());
            loadHandler.sendEmptyMessage(DraftLoadHandler.INITIAL_FLAG);
        } else if (getResources().getString(R.string.tv_draft_cancel).equals(actionTitle)) {
            //do nothing
        }
    }

    /**
     * Never returns null: a missing media, a missing remark or a parse that yields null all give a
     * default DraftRemark, so callers can read its fields directly. jsonParser must already exist,
     * which onResume ensures.
     */
    public final DraftRemark parseRemark(NetworkMedia media) {
        DraftRemark remark = null;
        if (media != null && media.getRemark() != null) {
            remark = jsonParser.b(media.getRemark(), DraftRemark.class);
        }

        if (remark == null) {
            remark = new DraftRemark();
        }

        return remark;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the same load message, and DraftRefreshHandler turns the spinner
        // off.
        loadHandler.sendEmptyMessage(DraftLoadHandler.INITIAL_FLAG);
    }

    @Override
    public void onDestroy() {
        if (loadHandler != null) {
            // Quitting the looper ends the background thread, and any messages still queued are
            // dropped.
            loadHandler.getLooper().quit();
        }
        super.onDestroy();
    }

    /**
     * Runs on the background thread. It holds the activity weakly so queued messages do not keep a
     * destroyed activity alive, and it returns false once the activity has been collected.
     */
    public static final class DraftLoadHandler implements Handler.Callback {
        public static final int INITIAL_FLAG = 1001;
        public final WeakReference<DraftActivity> activityRef;

        public DraftLoadHandler(DraftActivity activity, DraftRenameCallback renameCallback) {
            this.activityRef = new WeakReference<DraftActivity>(activity);
        }

        @Override
        public boolean handleMessage(Message msg) {
            DraftActivity activity = activityRef.get();
            if (activity == null) {
                return false;
            }

            if (msg.what == INITIAL_FLAG) {
                //get current user id
                String userId = AppUtils.getUserInfo().userId;
                // The drafts are read off the main thread, and the list is replaced under its lock
                // so the UI copy never sees it half filled.
                List<NetworkMedia> drafts = AppUtils.getDrafts(userId);
                synchronized (activity.drafts) {
                    activity.drafts.clear();
                    activity.drafts.addAll(drafts);
                }
                // Needs uiHandler, which onResume creates before this thread starts.
                activity.uiHandler.sendEmptyMessage(DraftRefreshHandler.INITIAL_FLAG);
            }
            return true;
        }
    }

    /**
     * Runs on the main looper and publishes the loaded drafts to the grid.
     */
    public static final class DraftRefreshHandler implements Handler.Callback {

        public static final int INITIAL_FLAG = 1002;

        public final WeakReference<DraftActivity> activityRef;

        public DraftRefreshHandler(DraftActivity activity, DraftRenameCallback renameCallback) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean handleMessage(Message msg) {
            DraftActivity activity = activityRef.get();
            if (activity == null) {
                return false;
            }

            if (msg.what == INITIAL_FLAG) {
                synchronized (activity.drafts) {
                    // The empty view is shown for an empty list and hidden otherwise, and the
                    // adapter copy is made under the same lock the loader writes with.
                    activity.emptyView.setVisibility(activity.drafts.size() == 0 ? View.VISIBLE : View.GONE);
                    activity.adapter.items.clear();
                    activity.adapter.items.addAll(activity.drafts);
                }
                // Notified outside the lock once the copy is complete; the spinner started by
                // resume or pull-to-refresh stops here.
                activity.adapter.notifyDataSetChanged();
                activity.refreshLayout.setRefreshing(false);
            }
            return true;
        }
    }
}
