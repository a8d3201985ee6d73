/*
 * Face detection callback that gets a MediaPipe result with width and height, or an error message.
 */
package app.video.note

import com.google.mediapipe.solutions.facedetection.FaceDetectionResult

interface FaceDetectionListener {
    fun onFaceDetected(result: FaceDetectionResult, width: Int, height: Int)
    fun onError(message: String)
}
