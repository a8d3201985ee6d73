package com.kwai.opensdk.sdk.model.postshare;

import java.util.ArrayList;

/**
 * Stand-in for the Kwai open SDK's shared media list (PostShareMediaInfo).
 */
public class PostShareMediaInfo {
    public ArrayList<String> mMultiMediaAssets;
}
