/*
 * Reacts to incoming push messages. Notification messages are parsed into a PushNotification, and
 * the type code read through PushHelper.getPushType picks a refresh task that is posted to the
 * main thread. Code "2" also refreshes two notify categories directly and may post a title task.
 * Custom messages are only logged after the SDK default, and getNotification returns the SDK-built
 * notification unchanged. The codes match those handled on click, though "2" and "3" go to
 * separate branches here.
 */
package app.push;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.bean.push.PushNotification;
import ai.cyvato.si_script.bean.push.PushNotificationBody;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.json.JsonParser;
import app.text.TextHelper;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * 消息接收监听器
 **/
public class PushMessageReceiver extends UmengMessageHandler {
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
        super.dealWithCustomMessage(context, uMessage);
        Log.i(PushHelper.TAG, TextHelper.newBuilderFrom("custom receiver:")
                .append(uMessage.getRaw().toString())
                .toString());
    }

    @Override
    public Notification getNotification(Context context, UMessage uMessage) {
        return super.getNotification(context, uMessage);
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage uMessage) {
        // SDK default handling runs first; the logging and refresh below follow it.
        super.dealWithNotificationMessage(context, uMessage);
        Log.i(PushHelper.TAG, TextHelper.newBuilderFrom("notification receiver:")
                .append(uMessage.getRaw().toString())
                .toString());
        PushNotification notification = JsonParser.fromJson(uMessage.getRaw().toString(), PushNotification.class);
        // 按推送类型码在主线程执行对应的刷新任务
        switch (PushHelper.getPushType(notification)) {
            case "1":
            case "4":
            case "21":
            case "22":
            case "23":
            case "41":
                // If context or its main looper is null the task is skipped, not run on the
                // current thread.
                if (context != null && context.getMainLooper() != null) {
                    // A fresh Handler on the main looper makes the task run on the UI thread
                    // whatever thread delivers the message.
                    Handler handler = new Handler(context.getMainLooper());
                    // The shared INSTANCE is posted, so two quick messages queue the same object
                    // twice.
                    handler.post(DigitalRunnable.INSTANCE);
                }
                break;
            case "2":
                // Code "2" refreshes both categories right away on the receiving thread, before
                // any posted work runs.
                SiScript.refreshNotifies(NotifyEnum.DIGITAL);
                SiScript.refreshNotifies(NotifyEnum.DIGITAL_VIDEO);
                if (notification != null) {
                    PushNotificationBody body = notification.body;
                    // The title task needs a non-null body and title; it is a new instance because
                    // it carries this notification.
                    if (body != null && body.title != null && context != null && context.getMainLooper() != null) {
                        Handler handler = new Handler(context.getMainLooper());
                        handler.post(new PushTitleRunnable(notification));
                    }
                }
                break;
            case "3":
                if (context != null && context.getMainLooper() != null) {
                    Handler handler = new Handler(context.getMainLooper());
                    handler.post(ChangeFaceRunnable.INSTANCE);
                }
                break;
            case "5":
            case "10":
                if (context != null && context.getMainLooper() != null) {
                    Handler handler = new Handler(context.getMainLooper());
                    handler.post(PriteRixRunnable.INSTANCE);
                }
                break;
            case "6":
                if (context != null && context.getMainLooper() != null) {
                    Handler handler = new Handler(context.getMainLooper());
                    handler.post(QueryStatusRunnable.INSTANCE);
                }
                break;
            case "51":
            case "52":
            case "53":
                if (context != null && context.getMainLooper() != null) {
                    Handler handler = new Handler(context.getMainLooper());
                    handler.post(VideoModelRunnable.INSTANCE);
                }
                break;
            case "61":
            case "62":
                if (context != null && context.getMainLooper() != null) {
                    Handler handler = new Handler(context.getMainLooper());
                    handler.post(PartnerCheckRunnable.INSTANCE);
                }
                break;
            case "71":
            case "72":
            case "73":
            case "74":
                if (context != null && context.getMainLooper() != null) {
                    Handler handler = new Handler(context.getMainLooper());
                    handler.post(ProxyCheckRunnable.INSTANCE);
                }
                break;
            case "100":
            case "101":
            case "102":
            case "103":
                if (context != null && context.getMainLooper() != null) {
                    Handler handler = new Handler(context.getMainLooper());
                    handler.post(AldaTorRunnable.INSTANCE);
                }
                break;
        }
    }
}
