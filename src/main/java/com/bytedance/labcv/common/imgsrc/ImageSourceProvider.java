/*
 * Contract for a frame source of type T: it is opened with a frame-available listener, refreshed
 * through update, queried for texture id, size, format, orientation, field of view and timestamp,
 * and then closed.
 */
package com.bytedance.labcv.common.imgsrc;

import android.graphics.SurfaceTexture;
import android.widget.ImageView;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;

public interface ImageSourceProvider<T> {
    public void open(T source,SurfaceTexture.OnFrameAvailableListener listener);
    public void update();
    public void close();
    public int getTexture();
    public int getWidth();
    public int getHeight();
    public ImageView.ScaleType getScaleType();
    public BytedEffectConstants.TextureFormat getTextureFormat();
    public float[] getFov();
    public int getOrientation();
    public boolean isFront();
    public boolean isReady();
    public long getTimestamp();
}
