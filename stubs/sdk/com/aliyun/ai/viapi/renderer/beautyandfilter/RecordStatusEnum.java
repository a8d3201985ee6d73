package com.aliyun.ai.viapi.renderer.beautyandfilter;

/**
 * Stand-in for the Aliyun VIAPI SDK's recording state (RecordStatusEnum).
 */
public enum RecordStatusEnum {
    READY,
    RECORDING,
    PAUSE
}
