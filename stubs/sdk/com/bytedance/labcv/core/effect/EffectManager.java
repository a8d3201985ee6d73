package com.bytedance.labcv.core.effect;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ByteDance effect SDK's manager (EffectManager), a native engine that no
 * registry serves. It keeps the composer nodes and their intensities that the screens set, but
 * nothing renders on this machine: process answers false, so callers keep the frame unchanged.
 */
public class EffectManager {
    private static final String TAG = "EffectManager";

    public interface OnEffectListener {
        void onEffectInitialized();
    }

    private final EffectResourceHelper resources;
    private OnEffectListener listener;
    private String[] nodes = new String[0];
    private String[] tags = new String[0];
    private final Map<String, Float> intensities = new HashMap<>();
    private boolean frontCamera;

    public EffectManager(Context context, EffectResourceHelper resources) {
        this.resources = resources;
    }

    public void setOnEffectListener(OnEffectListener listener) {
        this.listener = listener;
    }

    public int init() {
        Log.i(TAG, "effects can't render on this device; frames pass through");
        if (listener != null) {
            listener.onEffectInitialized();
        }
        return 0;
    }

    public boolean process(int srcTexture, int dstTexture, int width, int height, int sensorRotation, long timestamp) {
        return false;
    }

    public void setCameraPosition(boolean front) {
        frontCamera = front;
    }

    public boolean setComposeNodes(String[] nodes, String[] tags) {
        this.nodes = nodes;
        this.tags = tags;
        return true;
    }

    public boolean updateComposerNodeIntensity(String node, String key, float value) {
        intensities.put(resources.getComposePath(node) + ":" + key, value);
        return true;
    }

    /** Sets again the nodes and intensities kept from before the surface was recreated. */
    public void recoverStatus() {
        setComposeNodes(nodes, tags);
    }

    public void destroy() {
        intensities.clear();
        listener = null;
    }
}
