/*
 * Draws a face-capture overlay on a translucent SurfaceView from its own thread, on top of
 * whatever lies beneath it. surfaceCreated starts a thread that runs run. That loop keeps going
 * while surfaceReady is set: it clears the canvas and calls drawFrame. surfaceDestroyed clears the
 * flag and joins the thread. onMeasure fixes the geometry that drawFrame reads (center, maxRadius,
 * arcRect). drawFrame paints a white cover with a circular hole, a background bitmap outside the
 * hole, and a ring whose sweep grows only while sweeping is true. The UI thread sets sweeping and
 * the drawing thread advances and clears it; a completed sweep hands control back to
 * PreviewActivity on the UI thread.
 */
package com.belretra.esignsdk.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import com.belretra.esignsdk.EsignSdk;
import com.belretra.esignsdk.R;

import java.util.Objects;

import app.media.MediaUtil;
import ui.face.record.anim.TitleAnimationListener;

public class FaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    public Paint fillPaint;
    public Paint strokePaint;
    public AnimatorFinishListener finishListener;

    public SurfaceHolder surfaceHolder;
    /**
     * Written by the surface callbacks and read by the drawing thread on every loop, hence
     * volatile; false ends the loop in run.
     */
    public volatile boolean surfaceReady = false;
    public Thread drawThread;

    /**
     * Radius of the transparent hole, grown by 90 px per frame up to maxRadius. reset does not
     * clear it, so the hole opens only once per view instance.
     */
    public float radius = 0;
    /**
     * Defaults that onMeasure keeps when a dimension is not given as EXACTLY.
     */
    public int viewWidth = 400;
    public int viewHeight = 200;
    // view圆心点坐标
    public Point center = new Point();
    /**
     * Set by onMeasure to center.x minus innerRadius; it also sizes the background bitmap's target
     * box before that box's 20 px margin.
     */
    public int maxRadius;
    // 圆环与视图左右边缘的距离
    public int innerRadius;
    // view圆环宽度
    public float strokeWidth;

    /**
     * Bounds of the progress ring: the hole's bounding box grown by strokeWidth / 2 on every side,
     * filled in by onMeasure.
     */
    public RectF arcRect = new RectF();
    // 起始角度
    public int startAngle = 270;
    /**
     * sweepAngle climbs from 0 in steps of sweepStep, one step per frame. At 3 degrees a step it
     * takes 121 frames to pass 360.
     */
    public int maxSweep = 360;
    // 是否进行animator
    public volatile boolean sweeping = false;
    public int sweepStep = 3;
    /**
     * Volatile because reset, called from both threads, clears it while the drawing thread reads
     * and advances it.
     */
    public volatile float sweepAngle = 0;

    public Paint bitmapPaint;

    /**
     * Decoded on the first frame and reused for all later frames.
     */
    public Bitmap background = null;

    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setFormat must run before setListener, because setListener registers the callback on the
     * surfaceHolder that setFormat fetches.
     */
    public FaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context.obtainStyledAttributes(attrs, R.styleable.FaceView).recycle();
        setFormat();
        setListener();
        setFlag();
        // The whole view is drawn at 90% of its laid-out size, scaled around its pivot.
        setScaleX(0.9f);
        setScaleY(0.9f);
        // Both sizes come from MediaUtil.dpToPx of 80 and 12. strokeWidth must be set before
        // initStrokePaint, which uses half of it as the line width.
        innerRadius = MediaUtil.dpToPx(context, 80);
        strokeWidth = MediaUtil.dpToPx(context, 12);

        initFillPaint(context);
        initBitmapPaint();
        initStrokePaint(context);
        setDraw();
        // Throws NullPointerException when EsignSdk.getInstance() returns null, so the view cannot
        // be built before that instance exists.
        Objects.requireNonNull(EsignSdk.getInstance());
    }

    private void setListener() {
        surfaceHolder.addCallback(this);
    }

    private void setFlag() {
        // Puts this surface above the window. With the translucent format, the cleared hole shows
        // what lies beneath, such as the camera SurfaceView that PreviewActivity adds at index 0.
        setZOrderOnTop(true);
        setZOrderMediaOverlay(true);
        setFocusable(true);
        setKeepScreenOn(true);
    }

    /**
     * 初始化背景画笔
     */
    private void initFillPaint(Context context) {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    private void setDraw() {
        new Paint();
    }

    /**
     * 初始化定制画笔
     */
    private void initStrokePaint(Context context) {
        strokePaint = new Paint();
        strokePaint.setColor(ContextCompat.getColor(context, R.color.color_E63740));// 设置默认颜色
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The line is half of strokeWidth wide and centred on arcRect, which lies strokeWidth / 2
        // outside the hole. With strokeWidth 36 the ring covers 9 to 27 px beyond the hole's edge.
        strokePaint.setStrokeWidth(strokeWidth / 2);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initBitmapPaint() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
    }

    /**
     * Clears only the sweep state and keeps radius and the cached bitmap. It is called on the
     * drawing thread when a sweep completes and on the UI thread by PreviewActivity.
     */
    public void reset() {
        sweepAngle = 0;
        sweeping = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The drawing thread runs while the surface exists; surfaceDestroyed stops it.
        surfaceReady = true;
        startRun();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        Log.d(FaceView.class.getSimpleName(), "surfaceChanged()");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
        // The surface must not be drawn on once this returns, so wait for the loop to end.
        try {
            drawThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d(FaceView.class.getSimpleName(), "surfaceDestroyed()");
    }

    @Override
    public void run() {
        while (surfaceReady) {
            // Frames are drawn only while the surface exists; the loop ends when surfaceDestroyed
            // clears surfaceReady. lockCanvas may still return null, so only a locked canvas is
            // posted. An exception in one frame is printed and the loop carries on.
            if (surfaceReady) {
                Canvas canvas = null;
                try {
                    canvas = surfaceHolder.lockCanvas();
                    if (canvas != null) {
                        // lockCanvas gives no guaranteed content, so each frame starts from fully
                        // transparent pixels and the hole stays see-through.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        drawFrame(canvas);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (canvas != null)
                        surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /**
     * 进行animation
     */
    public final void drawFrame(Canvas canvas) {
        // Paired with restore at the end, so the clip and the rotation apply to this frame only.
        canvas.save();
        // Grows the hole by 90 px per frame. With maxRadius 300 the radius goes 90, 180, 270, then
        // stays at 300.
        radius = radius + 90;
        if (radius > maxRadius) {
            radius = maxRadius;
        }

        Path path = new Path();
        path.addCircle(center.x, center.y, radius, Path.Direction.CW);

        // DIFFERENCE removes the hole from the clip, so the white fill and the bitmap land only
        // outside the circle while the hole keeps the cleared pixels.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.clipRect(0, 0, viewWidth, viewHeight);
        canvas.drawColor(getResources().getColor(R.color.viewBgWhite));

        if (background == null) {
            background = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_face_bg);
        }

        // dst is the square around the final hole grown by 20 px per side, centred on getWidth() /
        // 2 and center.y, and the bitmap is scaled into it. With maxRadius 300 and center (540,
        // 400) it spans 220..860 by 80..720.
        Rect src = new Rect(0, 0, background.getWidth(), background.getHeight());
        Rect dst = new Rect(getWidth() / 2 - maxRadius - 20, center.y - maxRadius - 20, getWidth() / 2 + maxRadius + 20, center.y + maxRadius + 20);

        canvas.drawBitmap(background, src, dst, bitmapPaint);

        // drawArc measures angles clockwise from 3 o'clock. Rotating by 270 about the centre puts
        // angle 0 at 12 o'clock, so the ring fills clockwise from the top.
        canvas.rotate(startAngle, center.x, center.y);
        //画外环
        canvas.drawArc(arcRect, 0, sweepAngle, false, strokePaint);
        if (sweeping) {
            if (sweepAngle == 0) {
                // 开始动画时必须已设置监听器
                Objects.requireNonNull(finishListener);
            }
            // The arc is drawn before this step, so the ring shows the previous angle. From 360
            // the next step gives 363, which passes maxSweep and ends the sweep.
            sweepAngle = sweepAngle + sweepStep;
            if (sweepAngle > maxSweep) {
                sweepAngle = maxSweep;
                sweeping = false;
                // reset sets sweepAngle back to 0 and sweeping to false, so the clamped value is
                // never drawn and the next frame shows an empty ring.
                reset();
                if (finishListener != null) {
                    // The listener must be an AnimatorFinishHandler. Any other implementation
                    // fails this cast on the drawing thread, where run catches and prints the
                    // exception.
                    PreviewActivity.AnimatorFinishHandler handler = (PreviewActivity.AnimatorFinishHandler) finishListener;
                    PreviewActivity activity = handler.activity;
                    // This runs on the drawing thread, so the activity and its views are handled
                    // on the main thread. A single action, or a second segment recorded after a
                    // pause (canContinue false), ends the recording. Otherwise the titles slide
                    // out and the first segment is paused.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity.actions.length == PreviewActivity.ACTION_COUNT_1 || !activity.canContinue) {
                                activity.finishRecord();
                            } else {
                                Animation title_out_animation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);
                                Animation title_in_animation = AnimationUtils.loadAnimation(handler.activity, R.anim.slide_in_right);
                                title_out_animation.setAnimationListener(new TitleAnimationListener(handler, title_in_animation));

                                handler.activity.titleView.startAnimation(title_out_animation);
                                // One animation object runs on both views, so the listener set
                                // above belongs to an animation shared by the title and the tip.
                                handler.activity.tipView.startAnimation(title_out_animation);
                                handler.activity.pauseRecord();
                            }
                        }
                    });
                }
            }
        }
        canvas.restore();
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only EXACTLY sizes replace the stored values; AT_MOST and UNSPECIFIED keep the previous
        // ones, at first 400 x 200.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        this.setMeasuredDimension(viewWidth, viewHeight);
        // The centre sits at mid-width and one third of the height. Example: 1080 x 1600 with
        // innerRadius 240 and strokeWidth 36 gives center (540, 533), maxRadius 300 and arcRect
        // 222..858 by 215..851.
        center.x = viewWidth / 2;
        center.y = viewHeight / 3;
        this.maxRadius = center.x - innerRadius;
        arcRect.left = center.x - maxRadius - strokeWidth / 2;
        arcRect.top = center.y - maxRadius - strokeWidth / 2;
        arcRect.right = center.x + maxRadius + strokeWidth / 2;
        arcRect.bottom = center.y + maxRadius + strokeWidth / 2;
    }

    /**
     * 在新线程中开始绘制视图
     */
    private void startRun() {
        // A new thread is made on each surfaceCreated; surfaceDestroyed has already joined the
        // previous one.
        drawThread = new Thread(this);
        drawThread.start();
    }

    private void setFormat() {
        surfaceHolder = this.getHolder();
        // TRANSLUCENT gives the surface an alpha channel, which the cleared hole needs in order to
        // be see-through.
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * 添加录制结束监听器
     */
    public void setOnAnimatorFinishListener(AnimatorFinishListener listener) {
        // Must be called before sweeping is first set: drawFrame checks the listener at the start
        // of each sweep and casts it to AnimatorFinishHandler when the sweep ends.
        finishListener = listener;
    }

    /**
     * 录制结束监听器
     */
    public interface AnimatorFinishListener {
    }
}
