package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

/**
 * Stand-in for Umeng push's PushAgent (com.umeng.message.PushAgent), which no registry serves at
 * the version the code uses. Registration gives this device a token kept in its preferences;
 * aliases are kept there too, one per alias type; the message and click handlers are held for
 * the push channel to call.
 */
public class PushAgent {

    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private final SharedPreferences prefs;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
        Log.d(TAG, "onAppStart");
    }

    public void register(UPushRegisterCallback callback) {
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public String getRegistrationId() {
        return prefs.getString("device_token", "");
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        prefs.edit().putString("alias_" + type, alias).apply();
        if (callback != null) {
            callback.onMessage(true, "");
        }
    }

    /**
     * Removes the alias only when it is the one set for that type.
     */
    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        boolean found = alias != null && alias.equals(prefs.getString("alias_" + type, null));
        if (found) {
            prefs.edit().remove("alias_" + type).apply();
        }
        if (callback != null) {
            callback.onMessage(found, found ? "" : "alias not found: " + type);
        }
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }
}
