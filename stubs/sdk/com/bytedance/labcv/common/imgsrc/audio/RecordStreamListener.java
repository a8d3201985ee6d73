package com.bytedance.labcv.common.imgsrc.audio;

/**
 * Stand-in for the ByteDance effect demo's recorded audio listener (RecordStreamListener).
 */
public interface RecordStreamListener {
    void recordOfByte(byte[] bytes, int length, int channelCount, long recordTime);
}
