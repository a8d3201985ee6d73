package com.aliyun.ai.viapi.keep;

/**
 * Stand-in for the Aliyun VIAPI SDK's marker for classes kept whole by the shrinker (KeepAll).
 */
public interface KeepAll {
}
