/*
 * Callbacks for recording start, stop with the output path, elapsed-time updates and raw audio
 * chunks.
 */
package com.bytedance.labcv.common;

public interface VideoRecordingListener {
    public void onStartVideoRecord();
    public void onStopVideoRecord(String path);
    public void onRecordingTime(long ms, long us, long paused, long pausedus);
    public void onAudioData(byte[] data);
}
