package com.google.mediapipe.solutioncore;

/**
 * Stand-in for MediaPipe solution-core's ErrorListener.
 */
public interface ErrorListener {
    void onError(String message, RuntimeException e);
}
