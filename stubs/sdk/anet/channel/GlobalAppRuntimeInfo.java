package anet.channel;

import android.content.Context;

/**
 * Stand-in for Alibaba networksdk's runtime info (GlobalAppRuntimeInfo), part of the push SDK's
 * network layer: the application context it was started with, if any.
 */
public class GlobalAppRuntimeInfo {
    private static Context context;

    public static Context getContext() {
        return context;
    }
}
