package com.google.mediapipe.solutions.facedetection;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.common.collect.ImmutableList;
import com.google.mediapipe.solutioncore.ErrorListener;
import com.google.mediapipe.solutioncore.ResultListener;

/**
 * Stand-in for MediaPipe's FaceDetection solution, which no registry serves here and whose
 * native graph can't run on this machine. Every frame sent gets a result with no face in it;
 * a frame sent after close() is reported to the error listener.
 */
public class FaceDetection {

    private final FaceDetectionOptions options;
    private ResultListener<FaceDetectionResult> resultListener;
    private ErrorListener errorListener;
    private boolean closed;

    public FaceDetection(Context context, FaceDetectionOptions options) {
        this.options = options;
    }

    public void setResultListener(ResultListener<FaceDetectionResult> listener) {
        resultListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void send(Bitmap bitmap, long timestamp) {
        if (closed || bitmap == null) {
            String message = closed ? "FaceDetection is closed" : "Input bitmap is null";
            Log.w("FaceDetection", message);
            if (errorListener != null) {
                errorListener.onError(message, new IllegalStateException(message));
            }
            return;
        }
        if (resultListener != null) {
            resultListener.run(new FaceDetectionResult(ImmutableList.of(), timestamp));
        }
    }

    public void close() {
        closed = true;
    }
}
