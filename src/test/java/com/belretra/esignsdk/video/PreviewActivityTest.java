/*
 * Robolectric tests for PreviewActivity's camera and for the FaceView ring drawn on its own
 * thread. Each screen is started with its action list sent as JSON under ACTION_LIST. Because the
 * camera field is filled later, helpers poll it before acting. Whether FaceView's loop is running
 * is judged by scanning every live thread's stack for FaceView.run. The end of a sweep is forced
 * by setting the sweep fields, drawing one frame on a separate thread and then draining the main
 * looper, so that whatever the frame posted also runs.
 */
package com.belretra.esignsdk.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The face-video recording screen: its camera across a pause, and the ring's drawing thread.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    /**
     * The actions string goes into the JSON unescaped, so it must hold no quotes. For example,
     * "a,b" gives {"actionList":"a,b"}.
     */
    private static Intent record(String actions) {
        return new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra(PreviewActivity.ACTION_LIST, "{\"actionList\":\"" + actions + "\"}");
    }

    /** Whether a thread is running FaceView's drawing loop. */
    private static boolean drawing() {
        // Takes a snapshot of all live threads. A thread counts as drawing only while some frame
        // of its stack is FaceView.run.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(FaceView.class.getName()) && frame.getMethodName().equals("run")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the screen for the given actions and waits until its camera is open. */
    private static ActivityController<PreviewActivity> openWithCamera(String actions) throws InterruptedException {
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, record(actions)).setup();
        // Polls up to 100 times at 20 ms, about two seconds. It returns even if camera is still
        // null, so callers assert on it themselves.
        for (int i = 0; i < 100 && controller.get().camera == null; i++) {
            Thread.sleep(20);
        }
        return controller;
    }

    @Test
    public void pausedAndResumedWithoutStoppingLeavesNoCameraOpenAndUnused() throws Exception {
        ActivityController<PreviewActivity> controller = openWithCamera("a");
        PreviewActivity activity = controller.get();
        Camera first = activity.camera;
        assertNotNull(first);

        // Pause is followed directly by resume with no stop, so the activity never leaves the
        // started state.
        controller.pause().resume();
        // Leaves time for any reopening of the camera to finish.
        Thread.sleep(300);
        // Passes if the first camera is still in use, or if it was released after another took its
        // place. It fails only if the old camera is left open but unused.
        assertTrue(activity.camera == first || shadowOf(first).isReleased());
    }

    @Test
    public void destroyingTheSurfaceStopsTheDrawingThread() throws Exception {
        FaceView faceView = Robolectric.buildActivity(PreviewActivity.class, record("a")).setup().get().faceView;
        // Called directly to start the drawing thread, which is then polled for up to 50 times 20
        // ms.
        faceView.surfaceCreated(faceView.getHolder());
        for (int i = 0; i < 50 && !drawing(); i++) {
            Thread.sleep(20);
        }
        assertTrue(drawing());

        faceView.surfaceDestroyed(faceView.getHolder());
        // Checked at once with no waiting, so surfaceDestroyed must have ended the loop before it
        // returns.
        assertFalse(drawing());
    }

    /** Ends the ring's sweep in a frame drawn off the main thread, as the drawing thread does, then runs what it posted. */
    private static Throwable endSweep(FaceView faceView) throws InterruptedException {
        // Sets the ring to its maximum sweep while it is sweeping, so the next frame it draws ends
        // the sweep.
        faceView.sweeping = true;
        faceView.sweepAngle = faceView.maxSweep;
        Throwable[] error = new Throwable[1];
        // Draws on a new thread so drawFrame runs off the main thread. Anything it throws is
        // caught and returned, because an exception on another thread would not fail the test by
        // itself.
        Thread drawThread = new Thread(() -> {
            try {
                faceView.drawFrame(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
            } catch (Throwable e) {
                error[0] = e;
            }
        });
        drawThread.start();
        // Joins before idling so that every task the frame posted is already queued on the main
        // looper.
        drawThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        return error[0];
    }

    /** Opens the screen for the given actions and, once its camera is open, presses the record button. */
    private static PreviewActivity startRecording(String actions) throws InterruptedException {
        PreviewActivity activity = openWithCamera(actions).get();
        // Pressed only after the camera has been polled open.
        activity.recordButton.performClick();
        return activity;
    }

    @Test
    public void aSweepEndingOnTheDrawingThreadPausesTheFirstActionOnTheMainThread() throws Exception {
        PreviewActivity activity = startRecording("a,b");

        // A null result means drawing the final frame off the main thread threw nothing.
        assertNull(endSweep(activity.faceView));
        // After the first of the two actions ends, canContinue is false until the user acts again.
        assertFalse(activity.canContinue);
    }

    @Test
    public void afterTheFirstOfTwoActionsTheButtonRecordsTheSecond() throws Exception {
        PreviewActivity activity = startRecording("a,b");
        endSweep(activity.faceView);

        assertFalse(activity.canContinue);
        // The button stays enabled so the second action can be recorded.
        assertTrue(activity.recordButton.isEnabled());
    }
}
