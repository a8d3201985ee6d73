/*
 * A GLSurfaceView that redraws only when asked. setViewRenderer installs the renderer and switches
 * to on-demand rendering.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class GLImageView extends GLSurfaceView {

    public GLImageView(Context context) {
        this(context, null);
    }

    public GLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewRenderer(Renderer renderer) {
        // GLSurfaceView requires setRenderer before setRenderMode, and allows it only once per
        // view.
        super.setRenderer(renderer);
        // After this, frames are drawn only on requestRender(), not continuously.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
    }
}
