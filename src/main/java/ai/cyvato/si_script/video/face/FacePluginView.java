/*
 * Overlay layout for face detection that inflates layout_face_plugin, hides its tips panel, and
 * tracks two flags, detecting and canDetect. Construction posts DetectReadyTask on the tips layout
 * after 2000 ms, and that task clears canDetect. startDetection sets both flags to true and passes
 * the detect state to a StartDetectionRunnable on the UI thread. ResetTask clears detecting, sets
 * canDetect back to true and runs a ResetDetectionRunnable.
 */
package ai.cyvato.si_script.video.face;

import ai.cyvato.si_script.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.script.core.video.face.ResetDetectionRunnable;
import app.script.core.video.face.StartDetectionRunnable;

public class FacePluginView extends RelativeLayout {

    /**
     * Red is a plain fill colour; green is a 10 px stroke, so it draws outlines.
     */
    public final Paint redPaint = new Paint();
    public final Paint greenPaint = new Paint();

    public Activity activity;
    public LinearLayout tipsLayout;
    public TextView tipView;
    public boolean detecting = false;
    public boolean canDetect = true;
    public DetectReadyTask readyTask;
    public ResetTask resetTask;

    public int frameWidth;
    public int frameHeight;

    public FacePluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException unless the view is inflated with an Activity context.
        activity = (Activity) context;
        inflate(context, R.layout.layout_face_plugin, this);
        tipsLayout = findViewById(R.id.layout_tips);
        tipView = findViewById(R.id.tv_face_tip);
        tipsLayout.setVisibility(INVISIBLE);

        redPaint.setColor(Color.RED);
        greenPaint.setColor(Color.GREEN);
        greenPaint.setStyle(Paint.Style.STROKE);
        greenPaint.setStrokeWidth(10);

        readyTask = new DetectReadyTask();
        tipsLayout.postDelayed(readyTask, 2000);

        // Created here but not scheduled in the constructor.
        resetTask = new ResetTask();
    }

    public void startDetection(int detectState) {
        canDetect = true;
        detecting = true;
        activity.runOnUiThread(new StartDetectionRunnable(this,detectState));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public class ResetTask implements Runnable {

        @Override
        public void run() {
            detecting = false;
            canDetect = true;
            activity.runOnUiThread(new ResetDetectionRunnable(FacePluginView.this));
        }
    }

    public class DetectReadyTask implements Runnable {

        @Override
        public void run() {
            Log.e("123", "ready detect");
            canDetect = false;
        }
    }


}
