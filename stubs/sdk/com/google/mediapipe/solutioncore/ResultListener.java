package com.google.mediapipe.solutioncore;

/**
 * Stand-in for MediaPipe solution-core's ResultListener.
 */
public interface ResultListener<T> {
    void run(T result);
}
