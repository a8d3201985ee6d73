package com.bytedance.labcv.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ByteDance effect demo's saved state (UserData): the version of the effect
 * resources last unpacked.
 */
public class UserData {
    private static UserData instance;
    private final SharedPreferences prefs;

    private UserData(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("labcv_user_data", Context.MODE_PRIVATE);
    }

    public static synchronized UserData getInstance(Context context) {
        if (instance == null) {
            instance = new UserData(context);
        }
        return instance;
    }

    public int getVersion() {
        return prefs.getInt("resource_version", 0);
    }

    public void setVersion(int version) {
        prefs.edit().putInt("resource_version", version).apply();
    }
}
