package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

/**
 * Stand-in for the Aliyun VIAPI SDK's rectangle (OVRect4f).
 */
public class OVRect4f implements KeepAll {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
