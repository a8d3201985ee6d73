/*
 * Drives the camera screen's control overlay: it inflates the layout, routes taps to panel
 * changes, and passes choices on to the effect view and the shared effect state. Most effect
 * changes follow the same order: update effectState, call apply, then call queueRefresh on
 * effectView. Two Timer objects drive the countdown task before recording and the elapsed-time
 * task while recording; setRecordingMode and stopRecordTimer start and cancel the second.
 * effectView, effectState and both adapters are public fields assigned outside this class, and
 * most handlers use them without null checks, so they must be set before the user can tap.
 */
package ai.cyvato.si_script.ui.view.effect;

import app.module.script.common.JsonRequestFactory;
import app.module.script.model.EffectItem;
import app.module.script.model.EffectState;
import app.module.script.ui.adapter.BeautyAdapter;
import app.module.script.ui.adapter.ControlListener;
import app.module.script.ui.adapter.FilterAdapter;
import app.module.script.ui.view.effect.CountDownTask;
import app.module.script.ui.view.effect.RecordTimerTask;
import app.module.script.ui.view.effect.ShowBeautyPanelTask;
import app.module.script.ui.view.effect.ShowFilterPanelTask;
import app.module.script.ui.view.effect.StopRecordTask;
import app.module.script.ui.view.seekbar.SeekChangeEvent;
import app.module.script.ui.view.seekbar.SeekTrackingListener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.EffectActivity;
import ai.cyvato.si_script.ui.view.seekbar.IndicatorSeekBar;
import ai.cyvato.si_script.ui.view.seekbar.IndicatorStayLayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraControlView extends RelativeLayout
        implements View.OnClickListener, View.OnTouchListener,
        ControlListener, SeekTrackingListener {

    public final Context context;

    /**
     * Main bottom bar, hidden while either the beauty panel or the ratio panel is shown.
     */
    public final View bottomLayout;

    /** 美化panel */
    public final View effectControlLayout;
    public final IndicatorStayLayout beautyStayLayout;
    /**
     * Both seek bars start at 0; updateProgressPanel loads them from the selected item's value.
     */
    public final IndicatorSeekBar beautySeekBar;
    public final IndicatorStayLayout filterStayLayout;
    public final IndicatorSeekBar filterSeekBar;

    /** 主要操作 */
    public final View mainControlLayout;
    /**
     * Shown in place of mainControlLayout while setRecordingMode(true) is in effect.
     */
    public final View stopRecordLayout;
    public final TextView recordTimeText;
    public final TextView beautyOriginalText;

    /**
     * Created by setRecordingMode(true); stopRecordTimer cancels it and sets it to null.
     */
    public Timer recordTimer;
    public TimerTask recordTimerTask;
    /**
     * Reset to 0 at the start of each recording before the first tick is scheduled.
     */
    public int recordSeconds = 0;

    /** 美化、滤镜 */
    public final TextView beautyTabText;
    public final TextView filterTabText;
    /**
     * Only one of the two lists is visible at a time, and the reset handler uses their visibility
     * to tell which tab is current.
     */
    public final RecyclerView beautyList;
    public final RecyclerView filterList;

    /** 画幅比 */
    public final View ratioControlLayout;
    /**
     * Icons for the three aspect ratios; the tapped one shows its selected image and maps to ratio
     * code 0, 1 or 2.
     */
    public final ImageView ratio16to9Image;
    public final ImageView ratio4to3Image;
    public final ImageView ratio1to1Image;

    /** 倒计时 */
    public final View countDownLayout;
    public final TextView countDownText;
    public Timer countDownTimer;
    public TimerTask countDownTask;
    public final Animation countDownAnimation;
    /**
     * Reset to 0 each time the countdown timer is started from the record button.
     */
    public int countDownSeconds = 0;

    /** param */
    public BeautyAdapter beautyAdapter;
    public FilterAdapter filterAdapter;

    public EffectView effectView;
    /**
     * Items whose value the seek bars edit. Reset clears both, and updateProgressPanel falls back
     * to the first beauty item when selectedBeauty is null.
     */
    public EffectItem selectedBeauty;
    public EffectItem selectedFilter;
    public EffectState effectState;

    /**
     * Set only by setPermission. While it is false, tapping record asks permissionCallback to
     * check permissions instead of starting.
     */
    public boolean permissionGranted;
    /**
     * The record handler casts this to EffectActivity, so the assigned object must be an
     * EffectActivity.
     */
    public PermissionCallback permissionCallback;
    /**
     * While false, tapping record shows the tv_asr_init toast instead of starting the countdown.
     */
    public boolean asrReady;

    public boolean pending;

    /**
     * Inflates layout_camera_control into this view first, because every findViewById below
     * searches the inflated tree. Both seek bars start at 0, and the countdown animation is loaded
     * once here.
     */
    public CameraControlView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.layout_camera_control, this);

        findViewById(R.id.layout_root).setOnClickListener(this);
        findViewById(R.id.layout_back).setOnClickListener(this);

        findViewById(R.id.layout_beauty).setOnClickListener(this);
        findViewById(R.id.layout_original).setOnClickListener(this);
        findViewById(R.id.layout_recording).setOnClickListener(this);
        findViewById(R.id.layout_toggle).setOnClickListener(this);
        beautyOriginalText = findViewById(R.id.tv_beauty_original);

        bottomLayout = findViewById(R.id.layout_bottom);

        // 初始状态美化强度从0开始
        effectControlLayout = findViewById(R.id.layout_control_effect);
        effectControlLayout.setOnClickListener(this);
        findViewById(R.id.iv_effect_down).setOnClickListener(this);
        findViewById(R.id.layout_effect_reset).setOnClickListener(this);
        beautyStayLayout = findViewById(R.id.stay_beauty);
        beautySeekBar = findViewById(R.id.progress_beauty);
        beautySeekBar.setOnSeekChangeListener(this);
        beautySeekBar.setProgress(0);
        filterStayLayout = findViewById(R.id.stay_filter);
        filterSeekBar = findViewById(R.id.progress_filter);
        filterSeekBar.setOnSeekChangeListener(this);
        filterSeekBar.setProgress(0);

        mainControlLayout = findViewById(R.id.layout_control_main);
        stopRecordLayout = findViewById(R.id.layout_stop_record);
        findViewById(R.id.iv_stop_record).setOnClickListener(this);
        recordTimeText = findViewById(R.id.tv_record_time);

        beautyTabText = findViewById(R.id.tv_tab_beauty);
        beautyTabText.setOnClickListener(this);
        filterTabText = findViewById(R.id.tv_tab_filter);
        filterTabText.setOnClickListener(this);
        beautyList = findViewById(R.id.rv_beauty);
        filterList = findViewById(R.id.rv_filters);

        ratioControlLayout = findViewById(R.id.layout_control_ratio);
        ratioControlLayout.setOnClickListener(this);
        findViewById(R.id.layout_ratio).setOnClickListener(this);
        findViewById(R.id.iv_ratio_down).setOnClickListener(this);
        ratio16to9Image = findViewById(R.id.iv_ratio_16_9);
        ratio16to9Image.setOnClickListener(this);
        ratio4to3Image = findViewById(R.id.iv_ratio_4_3);
        ratio4to3Image.setOnClickListener(this);
        ratio1to1Image = findViewById(R.id.iv_ratio_1_1);
        ratio1to1Image.setOnClickListener(this);

        // Taps on the countdown overlay reach onClick, but no branch there matches its id, so they
        // are consumed and ignored.
        countDownLayout = findViewById(R.id.layout_count_down);
        // 这里可以点击
        countDownLayout.setOnClickListener(this);
        countDownText = findViewById(R.id.tv_count_down);
        countDownAnimation = AnimationUtils.loadAnimation(this.context, R.anim.record_count_down);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; an id with no matching branch does nothing.
        final int id = v.getId();
        if (id == R.id.layout_back) {
            ((Activity) context).onBackPressed();
        }
        // [美化]点击时也要取消展示
        else if (id == R.id.layout_root) {
            // A tap on the background closes the beauty panel if it is open, otherwise the ratio
            // panel, so at most one panel closes per tap.
            if (effectControlLayout.getVisibility() == View.VISIBLE) {
                showBeautyPanel(false);
            } else if (ratioControlLayout.getVisibility() == View.VISIBLE) {
                showRatioPanel(false);
            }
        }
        else if (id == R.id.layout_toggle) {
            if(effectView != null) {
                // Flips the camera id between 0 and 1 (0 gives 1, 1 gives 0), stores it in
                // beautyParams and applies it, then passes it to changeCamera.
                effectView.textureId = 1 - effectView.beautyParams.cameraId;
                effectView.beautyParams.cameraId = effectView.textureId;
                effectView.beautyParams.apply();
                effectView.cameraSource.changeCamera(effectView.textureId, null);
            }
        }
        // 切换底部布局，展示美化与拍摄选项
        else if (id == R.id.layout_beauty) {
            showBeautyPanel(true);
        }
        else if (id == R.id.layout_original) {
            // The label is chosen from the new state: tv_beauty_close while effects are enabled,
            // tv_beauty_open otherwise.
            effectState.enabled = !effectState.enabled;
            effectState.apply();
            beautyOriginalText.setText(effectState.enabled ? R.string.tv_beauty_close : R.string.tv_beauty_open);
            effectView.queueRefresh();
        }
        // 倒计时功能
        else if (id == R.id.layout_recording) {
            // If permission is missing and a callback is set, the tap only triggers the permission
            // check and returns. With no callback, it goes on to the asrReady check.
            boolean hasRecord = permissionGranted;
            if (!hasRecord && permissionCallback != null) {
                ((EffectActivity)permissionCallback).checkPermissions();
                return;
            }
            if(asrReady) {
                // Each tap creates a new Timer whose task runs at once and then every 1000 ms,
                // with the count starting from 0.
                countDownSeconds = 0;
                countDownTimer = new Timer();
                countDownTask = new RecordTimerTask(this);
                countDownTimer.schedule(countDownTask, 0, 1000);
            } else {
                Toast.makeText(context, R.string.tv_asr_init, Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.iv_stop_record) {
            // Stopping is queued onto effectView's render thread through queueEvent rather than
            // run here on the UI thread.
            effectView.queueEvent(new StopRecordTask(effectView));
        }
        else if (id == R.id.iv_effect_down) {
            showBeautyPanel(false);
        }
        // 重置美化恢复到默认的美化状态
        else if (id == R.id.layout_effect_reset) {
            // Resets the state, then rebuilds both adapters from it with the first item selected;
            // each adapter's list is cleared and refilled in place.
            effectState.reset();
            selectedBeauty = null;
            selectedFilter = null;
            List<EffectItem> beautyItems = EffectItem.beautyItems(effectState);
            beautyAdapter.selectedPosition = 0;
            beautyAdapter.items.clear();
            beautyAdapter.items.addAll(beautyItems);
            beautyAdapter.notifyDataSetChanged();
            List<EffectItem> filterItems = EffectItem.filterItems(effectState);
            filterAdapter.selectedPosition = 0;
            filterAdapter.items.clear();
            filterAdapter.items.addAll(filterItems);
            filterAdapter.notifyDataSetChanged();
            // Stays on the visible tab. switchTab then reselects the filter from selectedKey and
            // reloads the seek bar.
            switchTab(filterList.getVisibility() == View.VISIBLE);

            beautyOriginalText.setText(effectState.enabled ? R.string.tv_beauty_close : R.string.tv_beauty_open);
            effectView.queueRefresh();
        }
        // 切换美化、滤镜Tab
        else if (id == R.id.tv_tab_beauty) {
            switchTab(false);
        }
        else if (id == R.id.tv_tab_filter) {
            switchTab(true);
        }
        else if (id == R.id.layout_ratio) {
            showRatioPanel(true);
        }
        else if (id == R.id.iv_ratio_down) {
            showRatioPanel(false);
        }

        else if (id == R.id.iv_ratio_16_9 || id == R.id.iv_ratio_4_3 || id == R.id.iv_ratio_1_1) {
            // Only the tapped icon gets its selected image; the other two are set back to their
            // plain image.
            ratio16to9Image.setImageResource(ratio16to9Image == v ? R.mipmap.iv_camera_9_16_select : R.mipmap.iv_camera_9_16);
            ratio4to3Image.setImageResource(ratio4to3Image == v ? R.mipmap.iv_camera_3_4_select : R.mipmap.iv_camera_3_4);
            ratio1to1Image.setImageResource(ratio1to1Image == v ? R.mipmap.iv_camera_1_1_select : R.mipmap.iv_camera_1_1);

            // Uses the same numbering as the ratio cases in BaseEffectView.buildInput: 0 for 16:9,
            // 1 for 4:3, 2 for 1:1.
            int ratio;
            if (v == ratio16to9Image)  {
                ratio = 0;
            } else if (v == ratio4to3Image) {
                ratio = 1;
            } else {
                ratio = 2;
            }

            effectView.setRatio(ratio);
            effectState.ratio = ratio;
            effectState.apply();
        }
    }

    /**
     * Opening the panel turns effects on if they were off and queues a refresh. Opening or
     * closing, the bottom bar and the panel swap visibility and the beauty tab is selected.
     */
    public final void showBeautyPanel(boolean show) {
        if (show) {
            if(!effectState.enabled) {
                effectState.enabled = true;
                effectState.apply();

                beautyOriginalText.setText(effectState.enabled ? R.string.tv_beauty_close : R.string.tv_beauty_open);
                effectView.queueRefresh();
            }
        }
        bottomLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        effectControlLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        switchTab(false);
    }

    /**
     * Swaps the bottom bar and the ratio panel, so only one of them is visible.
     */
    public final void showRatioPanel(boolean show) {
        bottomLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        ratioControlLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets tab colours and list visibility for the chosen tab, then loads the matching seek bar
     * through updateProgressPanel.
     */
    public final void switchTab(boolean showFilter) {
        beautyTabText.setTextColor(context.getResources().getColor(showFilter ? R.color.text_deselect : R.color.white));
        filterTabText.setTextColor(context.getResources().getColor(showFilter ? R.color.white : R.color.text_deselect));

        beautyList.setVisibility(showFilter ? View.GONE : View.VISIBLE);
        filterList.setVisibility(showFilter ? View.VISIBLE : View.GONE);

        if (showFilter) {
            // The filter tab reselects the adapter item for effectState.selectedKey and reads it
            // back as selectedFilter, so the seek bar shows that filter's value.
            filterAdapter.selectItem(effectState.selectedKey);
            selectedFilter = filterAdapter.getSelectedItem();
        }
        updateProgressPanel(showFilter);
    }

    /**
     * Shows one seek bar at a time, loaded with the selected item's value. The show task is
     * posted, so it runs later from the UI thread's message queue rather than inside this call.
     */
    public final void updateProgressPanel(boolean isFilter) {
        if (isFilter) {
            beautyStayLayout.setVisibility(GONE);
            // The filter bar is shown only when selectedFilter is set and its key is non-empty;
            // otherwise it is hidden.
            if (selectedFilter != null && !"".equals(selectedFilter.key)) {
                filterSeekBar.setProgress(selectedFilter.value);
                filterStayLayout.setVisibility(VISIBLE);
                post(new ShowFilterPanelTask(this));
            } else {
                filterStayLayout.setVisibility(GONE);
            }
        } else {
            filterStayLayout.setVisibility(GONE);
            // If no beauty item is chosen yet, the first adapter item becomes selected; a null
            // item list leaves nothing selected and hides the bar.
            if (selectedBeauty == null) {
                List<EffectItem> items = beautyAdapter.items;
                selectedBeauty = items == null ? null : items.get(0);
            }
            if (selectedBeauty != null) {
                beautySeekBar.setProgress(selectedBeauty.value);
                beautyStayLayout.setVisibility(VISIBLE);
                post(new ShowBeautyPanelTask(this));
            } else {
                beautyStayLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Drag start and stop need no handling; only progress changes matter here.
     */
    @Override public void onSeekStart(IndicatorSeekBar seekBar){}
    @Override public void onSeekStop(IndicatorSeekBar seekBar){}

    @Override
    public void onSeekChanged(SeekChangeEvent event) {
        // Only changes from the user alter levels. The progress is written into the item as well
        // as into effectState, so reopening the panel restores it.
        if (event.fromUser) {
            if (selectedBeauty != null && event.seekBar == beautySeekBar) {
                effectState.setLevel(selectedBeauty.key, selectedBeauty.value = event.progress);
            } else if (selectedFilter != null && event.seekBar == filterSeekBar) {
                effectState.setLevel(selectedFilter.key, selectedFilter.value = event.progress);
            }
            // A refresh is queued for every user change, even when no selected item matched the
            // seek bar.
            effectView.queueRefresh();
        }
    }

    @Override
    // 设置美化、滤镜
    public void onEffectItemSelected(EffectItem item) {
        // Choosing a filter enables effects, stores its key as selectedKey and refreshes at once.
        // Choosing a beauty item only selects it and shows its slider; its level changes on the
        // next drag.
        if ("filter".equals(item.type)) {
            effectState.enabled = true;
            effectState.apply();
            selectedFilter = item;
            effectState.selectedKey = selectedFilter.key;
            effectState.apply();
            effectView.queueRefresh();
            updateProgressPanel(true);
        } else {
            selectedBeauty = item;
            updateProgressPanel(false);
        }
        // Updated in both cases, because choosing a filter may have just enabled effects.
        beautyOriginalText.setText(effectState.enabled ? R.string.tv_beauty_close : R.string.tv_beauty_open);
    }


    /**
     * Swaps the main controls for the stop-record bar, and starts or stops the elapsed-time timer
     * to match.
     */
    public void setRecordingMode(boolean record) {
        mainControlLayout.setVisibility(record ? GONE : VISIBLE);
        stopRecordLayout.setVisibility(record ? VISIBLE : GONE);
        if (record) {
            recordSeconds = 0;
            recordTimeText.setText(JsonRequestFactory.formatSeconds(recordSeconds));
            recordTimer = new Timer();
            recordTimerTask = new CountDownTask(this);
            // The first tick comes after 1000 ms and then every 1000 ms, counting up from the 0
            // shown above.
            recordTimer.schedule(recordTimerTask, 1000, 1000);
        } else {
            stopRecordTimer();
        }
    }

    /**
     * Cancels the timer and its task and sets both to null, so repeated calls only reset the text
     * to tv_record_time_empty.
     */
    public void stopRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        if (recordTimerTask != null) {
            recordTimerTask.cancel();
            recordTimerTask = null;
        }
        if (recordTimeText != null) {
            recordTimeText.setText(R.string.tv_record_time_empty);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press turns the view effect on, and a release or cancel turns it off. Returning true
        // consumes every event, so the release reaches this listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            effectView.setViewEffect(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            effectView.setViewEffect(false);
        }
        return true;
    }

    /**
     * Marks permission as granted; nothing in this class sets it back to false.
     */
    public void setPermission(){
        this.permissionGranted = true;
    }

    /**
     * Declares no methods; the record handler casts the instance to EffectActivity to call
     * checkPermissions.
     */
    public interface PermissionCallback {}
}
