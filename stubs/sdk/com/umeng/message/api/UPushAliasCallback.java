package com.umeng.message.api;

/**
 * Stand-in for Umeng push's alias result callback (UPushAliasCallback).
 */
public interface UPushAliasCallback {
    void onMessage(boolean success, String message);
}
