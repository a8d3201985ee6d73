package app.push;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.push.PushNotification;

import android.content.Context;
import android.util.Log;

import app.media.MediaUtil;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

/**
 * Umeng push: set-up after the privacy agreement, the handlers for arriving and clicked messages,
 * and the user id alias that lets the server push to this user.
 */
public final class PushHelper {

    public static final String TAG = "PushHelper";

    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * Registers the device; once registered, the user id is bound as alias unless the user turned
     * message notices off.
     */
    public static void init(final Context context) {
        UMConfigure.init(context, APP_KEY, "umeng", UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setMessageHandler(new PushMessageReceiver());
        pushAgent.setNotificationClickHandler(new PushClickHandler());
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "register success: " + deviceToken);
                String userId = MediaUtil.getUserInfo().userId;
                bindAlias(SiScript.getDeviceSharedPreferences().getBoolean(userId + "_msgNotify", true), context);
            }

            @Override
            public void onFailure(String code, String message) {
                Log.e(TAG, "register failure: " + code + " " + message);
            }
        });
    }

    /**
     * Binds (or with bind false removes) the logged-in user's id as "userId" alias; without a user
     * nothing happens.
     */
    public static void bindAlias(boolean bind, Context context) {
        String userId = MediaUtil.getUserInfo().userId;
        if (userId == null || userId.isEmpty()) {
            return;
        }
        UPushAliasCallback callback = (success, message) -> Log.i(TAG, (bind ? "setAlias " : "deleteAlias ") + success + " msg:" + message);
        if (bind) {
            PushAgent.getInstance(context).setAlias(userId, "userId", callback);
        } else {
            PushAgent.getInstance(context).deleteAlias(userId, "userId", callback);
        }
    }

    /**
     * The push type code carried in body.custom.pushType; "" when the message has none.
     */
    public static String getPushType(PushNotification notification) {
        if (notification == null || notification.body == null || notification.body.custom == null
                || notification.body.custom.pushType == null) {
            return "";
        }
        return notification.body.custom.pushType;
    }
}
