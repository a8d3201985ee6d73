package com.bytedance.sdk.open.aweme.base;

/**
 * Stand-in for the Douyin open SDK's shared media holder (MediaContent).
 */
public class MediaContent {
    public Object mMediaObject;
}
