package com.google.mediapipe.solutions.facedetection;

/**
 * Stand-in for MediaPipe's FaceDetectionOptions (built through builder()).
 */
public class FaceDetectionOptions {
    /**
     * These are public fields here, while MediaPipe's options give them through accessor methods
     * such as staticImageMode().
     */
    public final boolean staticImageMode;
    public final int modelSelection;
    public final float minDetectionConfidence;

    FaceDetectionOptions(Builder builder) {
        staticImageMode = builder.staticImageMode;
        modelSelection = builder.modelSelection;
        minDetectionConfidence = builder.minDetectionConfidence;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        boolean staticImageMode;
        int modelSelection;
        float minDetectionConfidence = 0.5f;

        public Builder setStaticImageMode(boolean value) {
            staticImageMode = value;
            return this;
        }

        public Builder setModelSelection(int value) {
            modelSelection = value;
            return this;
        }

        public Builder setMinDetectionConfidence(float value) {
            minDetectionConfidence = value;
            return this;
        }

        public FaceDetectionOptions build() {
            return new FaceDetectionOptions(this);
        }
    }
}
