package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

/**
 * Stand-in for the Aliyun VIAPI SDK's 2D point (OVPoint2f).
 */
public class OVPoint2f implements KeepAll {
    public float x;
    public float y;
}
