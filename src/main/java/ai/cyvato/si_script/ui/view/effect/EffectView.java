/*
 * Runs each camera frame's texture through an effect manager to apply beauty and face-reshape
 * filters, and returns the untouched input texture when effects are switched off or processing
 * fails. The constructor picks an effect type from the device locale and builds the effect and
 * data managers. onSurfaceCreated initializes the manager, then either loads the default composer
 * nodes for that type or restores the earlier status, and queues a refresh. setEffectItems turns
 * the percentages in an EffectState into node intensities. Refreshing and toggling are handed to
 * queueEvent as task objects rather than run directly.
 */
package ai.cyvato.si_script.ui.view.effect;

import app.shared.core.model.EffectState;
import app.shared.core.ui.view.effect.RefreshEffectTask;
import app.shared.core.ui.view.effect.SetViewEffectTask;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.bytedance.labcv.common.VideoRecordingListener;
import com.bytedance.labcv.common.model.EffectType;
import com.bytedance.labcv.common.model.ProcessInput;
import com.bytedance.labcv.common.model.ProcessOutput;
import com.bytedance.labcv.common.utils.LocaleUtils;
import com.bytedance.labcv.core.effect.EffectManager;
import com.bytedance.labcv.core.effect.EffectResourceHelper;
import com.bytedance.labcv.core.util.LogUtils;
import com.bytedance.labcv.effect.manager.EffectDataManager;
import com.bytedance.labcv.effect.model.EffectButtonItem;

import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class EffectView extends BaseEffectView implements EffectManager.OnEffectListener {

    public final String tag = getClass().getName();
    /**
     * Read by process on every frame; volatile so that a change made on another thread becomes
     * visible to the frame path.
     */
    public volatile boolean effectEnabled = true;
    public EffectDataManager dataManager;
    public EffectState beautyParams;
    public EffectType effectType;
    public EffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The locale decides the effect type, which onSurfaceCreated later uses to choose the
        // default items.
        effectType = (LocaleUtils.isAsia(context)) ? EffectType.LIVE_ASIA : EffectType.LIVE_NOT_ASIA;
        effectManager = new EffectManager(context, new EffectResourceHelper(context));
        // Registering this view is what routes the manager's initialization callback to
        // onEffectInitialized.
        effectManager.setOnEffectListener(this);
        dataManager = new EffectDataManager();
    }

    @Override
    public ProcessOutput process(ProcessInput input) {
        // Output texture sized like the input; the effect manager renders into it.
        int newTexture = imageUtil.prepareTexture(input.getWidth(), input.getHeight());
        if (effectEnabled) {
            effectManager.setCameraPosition(cameraSource.isFront());
            // fall back to the input texture when the effect processing fails
            if (!effectManager.process(input.getTexture(), newTexture, input.getWidth(), input.getHeight(), input.getSensorRotation(), cameraSource.getTimestamp())) {
                newTexture = input.getTexture();
            }
        } else {
            newTexture = input.getTexture();
        }
        // The same processOutput object is filled in and returned on every call, so a caller gets
        // the current frame's values in a shared instance.
        processOutput.setTexture(newTexture);
        processOutput.setWidth(input.getWidth());
        processOutput.setHeight(input.getHeight());
        return processOutput;
    }

    public void queueRefresh() {
        // Queued rather than run here, so the refresh happens on the thread that drains
        // queueEvent, in order with other queued work.
        queueEvent(new RefreshEffectTask(this));
    }

    @Override
    public void onEffectInitialized() {
        Log.e(tag,"onEffectInitialized");
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        // A non-zero code is only logged; node setup and the refresh still run.
        int result = effectManager.init();
        if (result != 0) {
            LogUtils.e("mEffectManager.init() fail!! error code =" + result);
        }
        // When not active, default items are converted into composer nodes: strings[0] holds node
        // paths and strings[1] their tags.
        if (!active) {
            dataManager.updateEffectType(effectType);

            Set<EffectButtonItem> effectButtonItemSet = dataManager.getDefaultItems(effectType);
            String[][] strings = dataManager.generateComposerNodesAndTags(effectButtonItemSet);
            effectManager.setComposeNodes(strings[0], strings[1]);

        } else {
            // Otherwise the manager restores the status it already had, for example after the
            // surface is recreated.
            effectManager.recoverStatus();
        }
        queueRefresh();
    }

    public void setEffectItems(EffectState effectState){
        // Each value is a percentage scaled to 0–1: a sharpen of 40 becomes 0.4f, and the float
        // cast keeps the fraction instead of producing 0. A null state sets every listed intensity
        // to 0.
        effectManager.updateComposerNodeIntensity("beauty_Android_live", "sharp", (effectState==null)?0:((float)effectState.sharpen/100));
        effectManager.updateComposerNodeIntensity("beauty_Android_live", "whiten", (effectState==null)?0:((float)effectState.whiten/100));
        effectManager.updateComposerNodeIntensity("beauty_Android_live", "smooth", (effectState==null)?0:((float)effectState.smooth/100));
        // Eye brightening and teeth whitening sit on a separate node path from the skin filters
        // above and the reshape items below.
        effectManager.updateComposerNodeIntensity("beauty_4Items", "BEF_BEAUTY_BRIGHTEN_EYE", (effectState==null)?0:((float)effectState.brightenEye/100));
        effectManager.updateComposerNodeIntensity("beauty_4Items", "BEF_BEAUTY_WHITEN_TEETH", (effectState==null)?0:((float)effectState.whitenTeeth/100));
        effectManager.updateComposerNodeIntensity("reshape_live", "Internal_Deform_ZoomMouth", (effectState==null)?0:((float)effectState.zoomMouth/100));
        effectManager.updateComposerNodeIntensity("reshape_live", "Internal_Deform_Chin", (effectState==null)?0:((float)effectState.chin/100));
        effectManager.updateComposerNodeIntensity("reshape_live", "Internal_Deform_Eye", (effectState==null)?0:((float)effectState.eye/100));
        effectManager.updateComposerNodeIntensity("reshape_live", "Internal_Deform_Overall", (effectState==null)?0:((float)effectState.overall/100));
        effectManager.updateComposerNodeIntensity("reshape_live", "Internal_Deform_CutFace", (effectState==null)?0:((float)effectState.cutFace/100));
        effectManager.updateComposerNodeIntensity("reshape_live", "Internal_Deform_Forehead", (effectState==null)?0:((float)effectState.forehead/100));
        effectManager.updateComposerNodeIntensity("reshape_live", "Internal_Deform_Nose", (effectState==null)?0:((float)effectState.nose/100));
        effectManager.updateComposerNodeIntensity("reshape_live", "Internal_Deform_Zoom_Cheekbone", (effectState==null)?0:((float)effectState.zoomCheekbone/100));
    }

    public void setRatio(int ratio) {
        // Only stores the value; nothing here re-lays out or re-renders.
        this.ratio = ratio;
    }


    public void setViewEffect(boolean effectEnabled){
        // Passes the flag to a queued task instead of writing effectEnabled directly, so the
        // change is ordered with the other queued work.
        queueEvent(new SetViewEffectTask(this,effectEnabled));
    }

    public void setVideoRecordingListener(VideoRecordingListener listener) {
        // The listener is forwarded unchanged to the encoder.
        videoEncoder.setVideoRecordingListener(listener);
    }
}
