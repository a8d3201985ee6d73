package com.aliyun.ai.viapi.renderer.beautyandfilter;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Aliyun VIAPI SDK's frame listener (BeautyAndFilterListener): each processed
 * frame as RGBA pixels.
 */
public interface BeautyAndFilterListener {
    void getImage(ByteBuffer buffer, int width, int height);
}
