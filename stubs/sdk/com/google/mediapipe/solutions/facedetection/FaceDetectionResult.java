package com.google.mediapipe.solutions.facedetection;

import com.google.common.collect.ImmutableList;
import com.google.mediapipe.formats.proto.DetectionProto;

/**
 * Stand-in for MediaPipe's FaceDetectionResult: the faces found in one frame, with its timestamp.
 */
public class FaceDetectionResult {
    /**
     * Unlike MediaPipe's result, this holds no input frame (no inputBitmap()).
     */
    private final ImmutableList<DetectionProto.Detection> detections;
    private final long timestamp;

    public FaceDetectionResult(ImmutableList<DetectionProto.Detection> detections, long timestamp) {
        this.detections = detections;
        this.timestamp = timestamp;
    }

    public ImmutableList<DetectionProto.Detection> multiFaceDetections() {
        return detections;
    }

    public long timestamp() {
        return timestamp;
    }
}
