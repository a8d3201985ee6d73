/*
 * Fragment that lists DigitalBean items for one property category and acts on the user's pick. The
 * first onResume reads the arguments, binds views, builds the adapter and helpers, registers a
 * notify keyed by hashCode and starts a query. Later resumes only act on the pendingRefresh and
 * pendingReload flags. Query results come back through onLoaded and onError. onLoaded filters the
 * list, then either hands it to a background counting task (list mode with CUSTOM) or posts an
 * UpdateListTask to the UI thread. setSelectedPosition either drives navigation (list mode) or
 * sets the start button's look.
 */
package app.digital.change;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.common.PropertyCategoryEnum;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.common.RecordScriptTypeEnum;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalSceneBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalStatusEnum;
import ai.cyvato.si_script.bean.digital.bean.DigitalTrainIssueBean;
import ai.cyvato.si_script.bean.notify.NotifyBean;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.carousel.BaseFragment;
import app.callback.DigitalCountProvider;
import app.callback.TorreVioUtil;
import app.callback.DigitalOverdueHelper;
import app.callback.DigitalQueryManager;
import app.callback.DigitalRecordNavigator;
import app.callback.PririRoCallback;
import app.dialog.OverdueDialog;
import app.media.MediaUtil;
import app.digital.adapter.TorreVioAdapter;
import app.property.category.DigitalPropertyFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectDigitalFragment extends BaseFragment implements DigitalQueryManager.QueryListener {

    /**
     * Registered in the field initializer, since activity result launchers must be registered
     * while the fragment is being created; the result goes to VideoResultListener.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new VideoResultListener(this));

    public final static int DEFAULT_MODE = 0;
    public SwipeRefreshLayout refreshLayout;
    public TorreVioAdapter listAdapter;
    public TextView emptyText, tipText;
    public PropertyCategoryEnum category;
    public View emptyLayout, tipLayout;
    public TextView startButton, makeNowButton, emptyMakeNowButton;
    public RecyclerView recyclerView;
    /**
     * firstResume gates the one-time setup in onResume; the two pending flags are consumed and
     * cleared on later resumes.
     */
    public boolean firstResume = true,pendingReload, pendingRefresh;
    public DigitalRecordNavigator bottomButtonHelper;
    public DigitalOverdueHelper navigator;
    public ActivityBean activityBean = new ActivityBean();
    public DigitalCountProvider emptyController;
    public DigitalQueryManager pageLoader;
    public BuyDigitalManager buyManager;
    public DigitalBean lastDigital, selectedDigital;
    public DigitalPkg digitalPkg;
    public int selectedIndex = 0, lastIndex = 0, scrollIndex = 0;
    // 可定制的形象、普通和高级数字人数量
    public int figureCount, lowCount, highCount;
    public View rootView;
    public TorreVioUtil voiceHelper;
    /**
     * Created lazily in onLoaded and shut down in onDestroy, so it stays null unless a list-mode
     * CUSTOM load has happened.
     */
    public ExecutorService executor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a context wrapped in the main theme styles the layout with that theme,
        // whatever the container's theme is.
        LayoutInflater newInflater = inflater.cloneInContext(SiScript.applyMainTheme(activity));
        rootView = newInflater.inflate(R.layout.fragment_select_digital, container, false);
        // A new view needs its views looked up and wired again, so setup is re-armed for the next
        // onResume.
        firstResume = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same hashCode key that onResume registered the notify under.
        SiScript.removeNotify(hashCode());
        if (executor != null) executor.shutdown();
    }

    public final void loadDigitals() {
        // The spinner is shown only when the parent is a DigitalPropertyFragment with no dialog
        // open; otherwise the query runs without it.
        if ((getParentFragment() instanceof DigitalPropertyFragment) && !((DigitalPropertyFragment) getParentFragment()).isDialogShowing())
            refreshLayout.setRefreshing(true);

        // Results arrive later through onLoaded or onError.
        pageLoader.queryDigital();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!firstResume) {
            if (pendingRefresh) {
                // Assumes the parent is a DigitalPropertyFragment; the selection is restored
                // against the current items before any reload below replaces them.
                int digitalId = ((DigitalPropertyFragment) getParentFragment()).lastUsedDigitalId;
                selectDigitalById(digitalId);
                pendingRefresh = false;
            }
            if (pendingReload) {
                loadDigitals();
                pendingReload = false;
            }
        } else {
            // Arguments are optional; without them activityBean stays a fresh ActivityBean and
            // category stays null.
            if (null != getArguments()) {
                if (getArguments().containsKey("INTENT_KEY_ACTIVITY_BEAN"))
                    activityBean = (ActivityBean) getArguments().getSerializable("INTENT_KEY_ACTIVITY_BEAN");
                if (getArguments().containsKey("INTENT_KEY_PROPERTY_CATEGORY"))
                    category = (PropertyCategoryEnum) getArguments().getSerializable("INTENT_KEY_PROPERTY_CATEGORY");
            }

            startButton = rootView.findViewById(R.id.tv_start);
            startButton.setOnClickListener(new PickerClickListener(SelectDigitalFragment.this));

            refreshLayout = rootView.findViewById(R.id.refreshLayout);
            refreshLayout.setOnRefreshListener(new PickerRefreshListener(SelectDigitalFragment.this));

            recyclerView = rootView.findViewById(R.id.recyclerview);
            emptyLayout = rootView.findViewById(R.id.layout_empty);
            makeNowButton = rootView.findViewById(R.id.tv_make_now);
            emptyText = rootView.findViewById(R.id.tv_empty);
            emptyMakeNowButton = rootView.findViewById(R.id.tv_empty_make_now);

            rootView.findViewById(R.id.tv_empty_make_now).setOnClickListener(new PickerClickListener(SelectDigitalFragment.this));
            rootView.findViewById(R.id.tv_make_now).setOnClickListener(new PickerClickListener(SelectDigitalFragment.this));

            View layout_bottom = rootView.findViewById(R.id.layout_bottom);
            tipLayout = rootView.findViewById(R.id.layout_tip);
            tipLayout.setOnClickListener(new PickerClickListener(SelectDigitalFragment.this));
            tipText = rootView.findViewById(R.id.tv_tip);

            // Built only after activityBean is read, because justList decides the adapter's mode.
            listAdapter = new TorreVioAdapter(activity, new SelectListenerAdapter(this),activityBean.justList);
            recyclerView.setAdapter(listAdapter);
            // RECENTLY shows the generic no-data text and hides the empty-state make-now button;
            // other categories show both personal texts and the button.
            emptyText.setText(getString((category == PropertyCategoryEnum.RECENTLY) ? R.string.tv_no_data : R.string.tv_personal_digital_man_empty));

            emptyMakeNowButton.setVisibility((category==PropertyCategoryEnum.RECENTLY)?View.GONE:View.VISIBLE);
            // List mode swaps the start button for the make-now button.
            startButton.setVisibility(activityBean.justList?View.GONE:View.VISIBLE);
            makeNowButton.setVisibility(activityBean.justList?View.VISIBLE:View.GONE);

            bottomButtonHelper = new DigitalRecordNavigator(activity, startButton, new EmptyDialogListener(SelectDigitalFragment.this));
            // onResume runs on the main thread, so this handler posts to the main looper.
            navigator = new DigitalOverdueHelper(new Handler(Looper.myLooper()),activity);
            voiceHelper = new TorreVioUtil(activity,startButton,new EmptyRecordListener(SelectDigitalFragment.this));

            // buyManager is created only in list mode; otherwise it stays null and is passed as
            // null to DigitalCountProvider below.
            if (activityBean.justList) {
                buyManager = new BuyDigitalManager(activity,startButton, BuyDigitalManager.Scene.DIGITAL_PKG, new EmptyBuyListener(SelectDigitalFragment.this));
                buyManager.queryOrderCount(DigitalTypeEnum.LOW,new DigitalCountListener(SelectDigitalFragment.this));
            }

            emptyController = new DigitalCountProvider(activity,emptyLayout,buyManager);
            // Must exist before loadDigitals runs at the end of setup, since loadDigitals calls it
            // directly.
            pageLoader = new DigitalQueryManager(activity, startButton,category,SelectDigitalFragment.this);

            // Keyed by hashCode so onDestroy can remove exactly this registration.
            SiScript.addNotify(hashCode(), new NotifyBean(startButton, NotifyEnum.DIGITAL, new ResumeCallback(this)));

            loadDigitals();
            // Cleared last so every later resume skips the whole setup block.
            firstResume = false;
        }
    }

    @Override
    public void onError() {
        // Posted through the refresh layout's queue so the handling runs on the UI thread.
        refreshLayout.post(new DismissDialogRunnable(SelectDigitalFragment.this));
    }

    @Override
    public void onLoaded(ArrayList<DigitalBean> arrayList) {
        // A result that arrives while the fragment is not resumed is dropped; only the spinner is
        // stopped.
        if (!isResumed()) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // The last argument is true only outside list mode.
        List<DigitalBean> filtered = DigitalBean.filterByCategory(arrayList, category, !activityBean.justList);

        // List mode with CUSTOM counts on a background thread and returns without posting an
        // UpdateListTask.
        if (activityBean.justList && category == PropertyCategoryEnum.CUSTOM) {
            // A single-thread executor runs successive counting tasks one after another, in submit
            // order.
            if (executor == null) executor = Executors.newSingleThreadExecutor();
            executor.execute(new CountDigitalsTask(this,filtered));
            return;
        }

        UpdateListTask updateTask = new UpdateListTask(this, filtered, 0);
        // Posted only while attached, because requireActivity throws once the fragment is
        // detached.
        if (isAdded()) requireActivity().runOnUiThread(updateTask);
    }

    /**
     * No-op in list mode or on an empty list. An unmatched id falls back to index 0. The bean
     * passed as tag is the selected item.
     */
    public final void selectDigitalById(int id) {
        int defaultIndex = 0;

        // Example: item ids [5, 8, 9] and id 8 select index 1; id 7 matches nothing and selects
        // index 0. Null items are skipped.
        if (!activityBean.justList && listAdapter.items.size() > 0) {
            for (int index = 0; index < listAdapter.items.size(); index++) {
                DigitalBean digital = listAdapter.items.get(index);
                if (null == digital || id != digital.id) {
                    continue;
                }
                defaultIndex = index;
                break;
            }

            setSelectedPosition(defaultIndex, listAdapter.items.get(defaultIndex));
        }
    }

    public final void setSelectedPosition(int pos, DigitalBean tag) {
        // The position is set before notifyDataSetChanged so the redraw shows the new highlight.
        listAdapter.selectedPosition = pos;
        listAdapter.notifyDataSetChanged();

        // Out-of-range positions give null; for example, pos 0 on an empty list or pos -1.
        selectedDigital = ((listAdapter.selectedPosition >= 0 && listAdapter.selectedPosition < listAdapter.items.size()) ? listAdapter.items.get(listAdapter.selectedPosition) : null);
        if (activityBean.justList) {
            if (tag == null) return;
            DigitalStatusEnum status = tag.mDigitalStatusEnum;
            if (status == null) return;
            // Only ordinals 2 and 3 lead anywhere; any other status does nothing.
            int ordinal = status.ordinal();
            if (ordinal == 2) {
                Integer days = tag.days;
                // Near expiry (at most 3 days left, or exactly 30): show the overdue tip once per day
                if (days != null && (days <= 3 || days == 30)) {
                    // The date string is the per-day key, compared with a preference named from
                    // the user id and the digital id, so each user and digital pair is tracked
                    // separately.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String today = format.format(System.currentTimeMillis());
                    if (!SiScript.getDeviceSharedPreferences().getString(MediaUtil.getUserInfo().userId + "_digital_overdue_" + tag.id, "").equals(today)) {
                        // The dialog is built once and reused; later calls only refresh its title,
                        // texts and extras.
                        if (navigator.overdueDialog == null) {
                            navigator.overdueDialog = new OverdueDialog(navigator.context, new PririRoCallback(navigator, tag));
                        }
                        String content;
                        // Zero days switches to the second template, which is given 1. For
                        // example, days 0 shows 1 and days 3 shows 3.
                        if (tag.days == null || tag.days != 0) {
                            content = navigator.context.getString(R.string.tv_digital_overdue_tip_content, tag.robotName, tag.days);
                        } else {
                            content = navigator.context.getString(R.string.tv_digital_overdue_tip_content2, tag.robotName, 1);
                        }
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan textSpan = new ForegroundColorSpan(navigator.context.getResources().getColor(R.color.color_ccffffff));
                        ForegroundColorSpan nameSpan = new ForegroundColorSpan(navigator.context.getResources().getColor(R.color.color_e4bf62));
                        ForegroundColorSpan daysSpan = new ForegroundColorSpan(navigator.context.getResources().getColor(R.color.color_e4bf62));
                        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The base color covers the whole
                        // text, and the name and day spans are laid over it.
                        builder.setSpan(textSpan, 0, content.length(), 33);
                        app.text.TextHelper.setColorSpan(tag.robotName, 2, builder, nameSpan, 0, 33);
                        Integer shownDays;
                        if (tag.days == null || tag.days != 0) {
                            shownDays = tag.days;
                        } else {
                            shownDays = 1;
                        }
                        // The first match of the day number is colored, through one character past
                        // its digits. Example: "3" at index 10 gives a span from 10 to 12.
                        int daysStart = content.indexOf(String.valueOf(shownDays));
                        builder.setSpan(daysSpan, daysStart, String.valueOf(shownDays.intValue()).length() + daysStart + 1, 33);
                        OverdueDialog dialog = navigator.overdueDialog;
                        if (dialog != null) {
                            dialog.title = navigator.context.getString(R.string.tv_digital_overdue_tip_title);
                            dialog.content = builder;
                            dialog.cancelText = navigator.context.getString(R.string.tv_new_user_refuse);
                            // robotType 3 gets the renew label; every other type gets
                            // contact-service.
                            dialog.confirmText = navigator.context.getString(3 == tag.robotType ? R.string.tv_digital_overdue_go_to_renew : R.string.tv_digital_overdue_contact_service);
                            dialog.extras = new Object[]{tag};
                        }
                        // Both paths return, so a near-expiry pick shows the tip instead of
                        // opening the video screen.
                        if (navigator.overdueDialog != null && navigator.overdueDialog.isShowing()) return;
                        if (navigator.overdueDialog != null) navigator.overdueDialog.show();
                        return;
                    }
                }
                // Reached when the item is not near expiry or its key already holds today's date;
                // it opens the video-making screen with a NULL-type record.
                RecordScriptBean recordBean = new RecordScriptBean(tag, null, RecordScriptTypeEnum.NULL);
                Intent intent = new Intent(navigator.context, UseDigitalMakeVideoActivity.class);
                intent.putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", recordBean);
                navigator.context.startActivity(intent);
            } else if (ordinal == 3) {
                if (3 == tag.robotType) {
                    Integer packageLevel = null;
                    // The package level stays null if the default scene or its train issue is
                    // missing, and null counts as not 600.
                    DigitalSceneBean defaultScene = tag.getDefaultScene();
                    if (defaultScene != null) {
                        DigitalTrainIssueBean trainIssue = defaultScene.trainIssue;
                        if (trainIssue != null) packageLevel = trainIssue.trainUsePackageLevel;
                    }
                    // robotType 3 with a package level other than 600 opens renewal without the
                    // allot flag. Every other case also sets mIsPririRoAllotDigital.
                    if (packageLevel == null || packageLevel != 600) {
                        Intent intent = new Intent(navigator.context, PririRoDetailActivity.class);
                        ActivityBean storeBean = new ActivityBean();
                        storeBean.mPririRoId = tag.id;
                        storeBean.isPririRoReNew = true;
                        intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", storeBean);
                        navigator.context.startActivity(intent);
                        return;
                    }
                }
                // Reached by non-3 robot types and by robotType 3 at level 600; both open renewal
                // with the allot flag set.
                Intent intent = new Intent(navigator.context, PririRoDetailActivity.class);
                ActivityBean storeBean = new ActivityBean();
                storeBean.mPririRoId = tag.id;
                storeBean.isPririRoReNew = true;
                storeBean.mIsPririRoAllotDigital = true;
                intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", storeBean);
                navigator.context.startActivity(intent);
            }
        } else {
            // Outside list mode, the enabled background is used when a selection exists and tag is
            // MAKE_SUCCESS, or when the list is empty. Otherwise, for example a pick still in
            // progress, the disabled background is shown.
            int bgResId = ((selectedDigital != null && DigitalStatusEnum.MAKE_SUCCESS == tag.mDigitalStatusEnum) || listAdapter.items.size() == 0) ? R.drawable.bg_digital_man_bottom_button : R.drawable.bg_digital_man_bottom_button_disable;
            startButton.setBackground(activity.getDrawable(bgResId));
        }
    }

}
