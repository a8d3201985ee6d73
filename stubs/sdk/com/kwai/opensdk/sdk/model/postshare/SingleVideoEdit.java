package com.kwai.opensdk.sdk.model.postshare;

import com.kwai.opensdk.sdk.model.base.BaseReq;

/**
 * Stand-in for the Kwai open SDK's "edit one video" share request (SingleVideoEdit).
 */
public class SingleVideoEdit {

    public static class Req extends BaseReq {
        public PostShareMediaInfo mediaInfo;
    }
}
