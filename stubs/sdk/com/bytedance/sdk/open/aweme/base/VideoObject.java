package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

/**
 * Stand-in for the Douyin open SDK's video media (VideoObject): the paths or content URIs to share.
 */
public class VideoObject {
    public ArrayList<String> mVideoPaths;
}
