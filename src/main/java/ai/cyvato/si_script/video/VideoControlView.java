/*
 * Camera-screen control overlay that turns button clicks, effect-list picks and seek-bar drags
 * into changes on the shared EffectState and the camera renderer. VideoFactoryView supplies
 * listener, effectConfig and both adapters after construction, and most paths read them without a
 * null check. Edits are saved into effectConfig and then sent to the GL thread through listener,
 * which is cast to VideoFactoryView.ControlCallback to reach refreshRenderer or its owner view.
 * The beauty and filter panel runs in a fixed order: switchTab picks the list and, on the filter
 * tab, the selected item; showPanel then picks the item whose intensity the slider edits.
 */
package ai.cyvato.si_script.video;

import app.lib.core.common.JsonRequestFactory;
import app.lib.core.effect.EffectItem;
import app.lib.core.effect.EffectState;
import app.lib.core.ui.adapter.BeautyAdapter;
import app.lib.core.ui.adapter.EffectItemListener;
import app.lib.core.ui.adapter.FilterAdapter;
import app.lib.core.ui.widget.seek.SeekChangeEvent;
import app.lib.core.ui.widget.seek.SeekTrackingListener;
import app.lib.core.video.BeautyIndicatorRunnable;
import app.lib.core.video.CameraRenderer;
import app.lib.core.video.FilterIndicatorRunnable;
import app.lib.core.video.RecordCompleteTask;
import app.lib.core.video.RecordCountDownTask;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.BaseActivity;
import ai.cyvato.si_script.ui.view.seekbar.IndicatorSeekBar;
import ai.cyvato.si_script.ui.view.seekbar.IndicatorStayLayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.labcv.model.UserData;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Takes three roles for its own widgets: the click handler for every button, the item listener
 * that both adapters report picks to, and the seek listener for both intensity bars.
 */
public class VideoControlView extends RelativeLayout implements View.OnClickListener, EffectItemListener, SeekTrackingListener {

    public final Context context;

    /**
     * Has no members; callers cast it to VideoFactoryView.ControlCallback to get refreshRenderer
     * and the owner view.
     */
    public interface ControlListener {

    }

    public final TextView pausedText;
    public final TextView beautyOriginalText;
    public final View bottomLayout;
    public final View effectLayout;
    public final IndicatorStayLayout beautyStayLayout;
    public final IndicatorSeekBar beautySeekBar;
    public final IndicatorStayLayout filterStayLayout;
    public final IndicatorSeekBar filterSeekBar;
    public final View mainLayout;
    public final View stopRecordLayout;
    public final ImageView stopRecordButton;
    public final ImageView completeButton;
    public final TextView recordTimeText;
    public final TextView beautyTab;
    public final TextView filterTab;
    public final RecyclerView beautyList;
    public final RecyclerView filterList;
    public final View ratioLayout;
    public final ImageView ratio916Button;
    public final ImageView ratio34Button;
    public final ImageView ratio11Button;
    public final View countDownLayout;
    public final TextView countDownText;

    public final Animation countDownAnimation;

    /**
     * Both flags gate the record button: permissionGranted is set only by setPermission, and
     * asrReady is set by the activity when speech recognition reports a successful init.
     */
    public boolean permissionGranted;
    public boolean asrReady;

    public ControlListener listener;
    public EffectState effectConfig;

    /**
     * A new Timer and task are made on each record click, and recordSeconds goes back to 0 first,
     * so every countdown starts from zero.
     */
    public Timer recordTimer;
    public TimerTask recordTimerTask;
    public int recordSeconds = 0;

    public BeautyAdapter beautyAdapter;
    public FilterAdapter filterAdapter;
    /**
     * These are the items whose intensity the two seek bars edit; null means no item is picked,
     * and a reset sets both back to null.
     */
    public EffectItem selectedBeauty;
    public EffectItem selectedFilter;

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The layout is inflated with this view as its root, so every findViewById below looks
        // through the inflated children.
        inflate(context, R.layout.layout_camera_control, this);
        findViewById(R.id.layout_back).setOnClickListener(this);
        findViewById(R.id.layout_beauty).setOnClickListener(this);
        findViewById(R.id.layout_original).setOnClickListener(this);
        findViewById(R.id.layout_recording).setOnClickListener(this);
        findViewById(R.id.layout_toggle).setOnClickListener(this);
        pausedText = findViewById(R.id.tv_paused);
        beautyOriginalText = findViewById(R.id.tv_beauty_original);
        bottomLayout = findViewById(R.id.layout_bottom);
        effectLayout = findViewById(R.id.layout_control_effect);
        findViewById(R.id.iv_effect_down).setOnClickListener(this);
        findViewById(R.id.layout_effect_reset).setOnClickListener(this);
        beautyStayLayout = findViewById(R.id.stay_beauty);
        beautySeekBar = findViewById(R.id.progress_beauty);
        beautySeekBar.setOnSeekChangeListener(this);
        // Both bars start at 0 and only show a real intensity once showPanel loads it from the
        // selected item.
        beautySeekBar.setProgress(0.0F);
        filterStayLayout = findViewById(R.id.stay_filter);
        filterSeekBar = findViewById(R.id.progress_filter);
        filterSeekBar.setOnSeekChangeListener(this);
        filterSeekBar.setProgress(0.0F);
        mainLayout = findViewById(R.id.layout_control_main);
        stopRecordLayout = findViewById(R.id.layout_stop_record);
        stopRecordButton = findViewById(R.id.iv_stop_record);
        stopRecordButton.setOnClickListener(this);
        completeButton = findViewById(R.id.iv_complete);
        completeButton.setOnClickListener(this);
        recordTimeText = findViewById(R.id.tv_record_time);
        beautyTab = findViewById(R.id.tv_tab_beauty);
        beautyTab.setOnClickListener(this);
        filterTab = findViewById(R.id.tv_tab_filter);
        filterTab.setOnClickListener(this);
        beautyList = findViewById(R.id.rv_beauty);
        filterList = findViewById(R.id.rv_filters);
        ratioLayout = findViewById(R.id.layout_control_ratio);
        findViewById(R.id.layout_ratio).setOnClickListener(this);
        findViewById(R.id.iv_ratio_down).setOnClickListener(this);
        ratio916Button = findViewById(R.id.iv_ratio_16_9);
        ratio916Button.setOnClickListener(this);
        ratio34Button = findViewById(R.id.iv_ratio_4_3);
        ratio34Button.setOnClickListener(this);
        ratio11Button = findViewById(R.id.iv_ratio_1_1);
        ratio11Button.setOnClickListener(this);
        countDownLayout = findViewById(R.id.layout_count_down);
        countDownLayout.setOnClickListener(this);
        countDownText = findViewById(R.id.tv_count_down);
        countDownAnimation = AnimationUtils.loadAnimation(context, R.anim.record_count_down);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_back) {
            ((Activity) context).onBackPressed();
        } else if (id == R.id.layout_toggle) {
            if (listener == null) {
                return;
            }
            // Reaches the owning VideoFactoryView through the callback, because the camera id is
            // kept in its recordConfig and not in this view's fields.
            VideoFactoryView owner = ((VideoFactoryView.ControlCallback) listener).owner;
            EffectState config = owner.recordConfig;
            // Flips between ids 0 and 1, for example 1 becomes 1 - 1 = 0; the new id is saved
            // before the renderer switches cameras.
            int cameraId = 1 - config.cameraId;
            config.cameraId = cameraId;
            config.save();
            owner.renderer.cameraSource.changeCamera(cameraId, null);
        } else if (id == R.id.layout_beauty) {
            toggleBeautyPanel(true);
        } else if (id == R.id.layout_original) {
            // The label names the next action, so with beauty on it shows the close string and
            // with it off the open string.
            effectConfig.beautyEnabled = !effectConfig.beautyEnabled;
            effectConfig.save();
            beautyOriginalText.setText(effectConfig.beautyEnabled ? R.string.tv_beauty_close : R.string.tv_beauty_open);
            ((VideoFactoryView.ControlCallback) listener).refreshRenderer();
        } else if (id == R.id.layout_recording) {
            // Three checks run in order before a countdown: permission, effect resource version,
            // then speech recognition readiness; each failure returns without starting a timer.
            if (!permissionGranted && listener != null) {
                // Without permission, the request is passed up the chain of casts to the activity,
                // which asks for permissions again.
                VideoFactoryView.RecordingCallback callback = ((VideoFactoryView.ControlCallback) listener).owner.listener;
                if (callback != null) {
                    BaseActivity activity = ((VideoFactoryActivity.ActivityListener) callback).owner;
                    activity.checkPermissions();
                }
                return;
            }
            // Recording is refused while the version stored in UserData differs from the effect
            // version that JsonRequestFactory reports.
            if (UserData.getInstance(context).getVersion() != JsonRequestFactory.getEffectVersion(context.getApplicationContext())) {
                Toast.makeText(context, R.string.toast_effect_resource_not_ready, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!asrReady) {
                Toast.makeText(context, R.string.tv_asr_init, Toast.LENGTH_SHORT).show();
                return;
            }
            recordSeconds = 0;
            recordTimer = new Timer();
            recordTimerTask = new RecordCountDownTask(this);
            // Runs the countdown task at once and then every 1000 ms on the timer's own thread.
            recordTimer.schedule(recordTimerTask, 0, 1000L);
        } else if (id == R.id.iv_stop_record) {
            if (listener != null) {
                // toggleRecording starts, pauses or resumes based on the owner's recordStatus.
                VideoFactoryView.toggleRecording(((VideoFactoryView.ControlCallback) listener).owner);
            }
        } else if (id == R.id.iv_complete) {
            pausedText.setVisibility(INVISIBLE);
            CameraRenderer renderer = ((VideoFactoryView.ControlCallback) listener).owner.renderer;
            // The completion work goes through queueEvent so it runs on the GL render thread and
            // not on the UI thread.
            renderer.surfaceView.queueEvent(new RecordCompleteTask(renderer));
        } else if (id == R.id.iv_effect_down) {
            toggleBeautyPanel(false);

        } else if (id == R.id.layout_effect_reset) {
            // Reset rebuilds both lists from the reset state and selects the first entry of each.
            effectConfig.reset();
            selectedBeauty = null;
            selectedFilter = null;
            List<EffectItem> beauties = EffectItem.createBeautyItems(effectConfig);
            beautyAdapter.selectedPosition = 0;
            // The adapters' lists are cleared and refilled in place, so each adapter keeps the
            // same list object it was built with.
            beautyAdapter.items.clear();
            beautyAdapter.items.addAll(beauties);
            beautyAdapter.notifyDataSetChanged();
            List<EffectItem> filters = EffectItem.createFilterItems(effectConfig);
            filterAdapter.selectedPosition = 0;
            filterAdapter.items.clear();
            filterAdapter.items.addAll(filters);
            filterAdapter.notifyDataSetChanged();
            // Reopens whichever tab is visible, so the slider and selection match the reset
            // values.
            switchTab(filterList.getVisibility() == VISIBLE);
            beautyOriginalText.setText(effectConfig.beautyEnabled ? R.string.tv_beauty_close : R.string.tv_beauty_open);
            if (listener != null) {
                ((VideoFactoryView.ControlCallback) listener).refreshRenderer();
            }
        } else if (id == R.id.tv_tab_beauty) {
            switchTab(false);
        } else if (id == R.id.tv_tab_filter) {
            switchTab(true);
        } else if (id == R.id.layout_ratio) {
            toggleRatioPanel(true);
        } else if (id == R.id.iv_ratio_down) {
            toggleRatioPanel(false);

        } else if (id == R.id.iv_ratio_16_9 || id == R.id.iv_ratio_4_3 || id == R.id.iv_ratio_1_1) {
            // Only the button that was clicked gets its selected icon; the other two get their
            // plain ones.
            ratio916Button.setImageResource(ratio916Button == v ? R.mipmap.iv_camera_9_16_select : R.mipmap.iv_camera_9_16);
            ratio34Button.setImageResource(ratio34Button == v ? R.mipmap.iv_camera_3_4_select : R.mipmap.iv_camera_3_4);
            ratio11Button.setImageResource(ratio11Button == v ? R.mipmap.iv_camera_1_1_select : R.mipmap.iv_camera_1_1);
            // 0 = 9:16, 1 = 3:4, 2 = 1:1
            int ratio = (ratio916Button == v ? 0 : (ratio34Button == v ? 1 : 2));
            // The index is saved and set directly on the renderer, so the new ratio stays in place
            // after the screen is rebuilt.
            effectConfig.ratio = ratio;
            effectConfig.save();
            ((VideoFactoryView.ControlCallback) listener).owner.renderer.ratio = ratio;

        }

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekbar) {

    }

    @Override
    public void onSeeking(SeekChangeEvent event) {
        // Only events flagged fromUser change state; the intensity is written both to the selected
        // item and to effectConfig under that item's key.
        if (event.fromUser) {
            if (this.selectedBeauty != null && event.seekBar == this.beautySeekBar) {
                this.selectedBeauty.intensity = event.progress;
                this.effectConfig.setIntensity(this.selectedBeauty.key, event.progress);
            } else if (this.selectedFilter != null && event.seekBar == this.filterSeekBar) {
                this.selectedFilter.intensity = event.progress;
                this.effectConfig.setIntensity(this.selectedFilter.key, event.progress);
            }
            // The renderer is refreshed on each seek event, so the effect follows the drag as it
            // moves.
            if (this.listener != null) {
                ((VideoFactoryView.ControlCallback) this.listener).refreshRenderer();
            }
        }
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekbar) {

    }

    public void setPermission() {
        // There is no way to clear this flag; once set, it stays true for the life of the view.
        permissionGranted = true;
    }

    public final void showPanel(boolean isFilter){
        // Only one intensity bar is shown at a time: the bar of the other tab is hidden first.
        if (isFilter) {
            this.beautyStayLayout.setVisibility(GONE);
            // With no filter picked, or one whose key is empty, the filter bar stays hidden.
            if (this.selectedFilter == null || "".equals(this.selectedFilter.key)) {
                this.filterStayLayout.setVisibility(GONE);
            } else {
                this.filterSeekBar.setProgress(this.selectedFilter.intensity);
                this.filterStayLayout.setVisibility(VISIBLE);
                // The indicator runnable is posted to run after the current UI work, once the bar
                // has its new progress and visibility.
                post(new FilterIndicatorRunnable(this));
            }
        } else {
            this.filterStayLayout.setVisibility(GONE);
            if (this.selectedBeauty == null) {
                // With no beauty item picked yet, the first item in the adapter becomes the
                // selection.
                List<EffectItem> beauties = this.beautyAdapter.items;
                this.selectedBeauty = beauties == null ? null : beauties.get(0);
            }
            if (this.selectedBeauty != null) {
                this.beautySeekBar.setProgress(this.selectedBeauty.intensity);
                this.beautyStayLayout.setVisibility(VISIBLE);
                post(new BeautyIndicatorRunnable(this));
            } else {
                this.beautyStayLayout.setVisibility(GONE);
            }
        }
    }


    public final void switchTab(boolean isFilter){
        beautyTab.setTextColor(context.getResources().getColor(isFilter ? R.color.text_deselect : R.color.white));
        filterTab.setTextColor(context.getResources().getColor(isFilter ? R.color.white : R.color.text_deselect));
        beautyList.setVisibility(isFilter ? GONE : VISIBLE);
        filterList.setVisibility(isFilter ? VISIBLE : GONE);
        if (isFilter) {
            // On the filter tab the adapter is re-selected from the saved filterKey, and
            // selectedFilter is read back from it, so the bar follows the stored choice; the
            // beauty tab keeps its earlier selectedBeauty.
            filterAdapter.select(effectConfig.filterKey);
            selectedFilter = filterAdapter.getSelectedItem();
        }
        showPanel(isFilter);
    }

    public final void toggleBeautyPanel(boolean show) {
        // Opening the panel turns beauty on if it was off, so edits made in the panel show in the
        // preview.
        if (show && !effectConfig.beautyEnabled) {
            effectConfig.beautyEnabled = true;
            effectConfig.save();
            beautyOriginalText.setText(effectConfig.beautyEnabled ? R.string.tv_beauty_close : R.string.tv_beauty_open);
            if (listener != null) {
                ((VideoFactoryView.ControlCallback) listener).refreshRenderer();
            }
        }
        bottomLayout.setVisibility(show ? GONE : VISIBLE);
        effectLayout.setVisibility(show ? VISIBLE : GONE);
        // Both opening and closing end on the beauty tab, which also sets up the beauty bar again.
        switchTab(false);
    }

    public final void toggleRatioPanel(boolean show) {
        // The ratio panel and the bottom bar swap visibility, so only one of the two is shown.
        bottomLayout.setVisibility(show ? GONE : VISIBLE);
        ratioLayout.setVisibility(show ? VISIBLE : GONE);
    }


    @Override
    public void onEffectSelected(EffectItem item) {
        // Picking a filter turns beauty on, saves the new filterKey and refreshes the renderer at
        // once. Picking a beauty item only changes which item the slider edits.
        if ("filter".equals(item.type)) {
            effectConfig.beautyEnabled = true;
            effectConfig.save();
            selectedFilter = item;
            effectConfig.filterKey = item.key;
            effectConfig.save();
            showPanel(true);
            if (listener != null) {
                ((VideoFactoryView.ControlCallback) listener).refreshRenderer();
            }
        } else {
            selectedBeauty = item;
            showPanel(false);
        }
        beautyOriginalText.setText(effectConfig.beautyEnabled ? R.string.tv_beauty_close : R.string.tv_beauty_open);
    }


}
