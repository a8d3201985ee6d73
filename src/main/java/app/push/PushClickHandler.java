/*
 * Routes clicks on push notifications. launchApp parses the raw message JSON into a
 * PushNotification and reads its type code through PushHelper.getPushType. When MainActivity is
 * open it starts the matching screen at once; otherwise it only writes a number into the static
 * LoadActivity.mJump and starts nothing. openActivity ignores the payload and opens MainActivity,
 * and dismissNotification adds nothing to the SDK behaviour.
 */
package app.push;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.push.PushNotification;
import ai.cyvato.si_script.ui.activity.common.LoadActivity;
import ai.cyvato.si_script.ui.activity.invite.NewShareActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.activity.message.MessageListActivity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.json.JsonParser;
import app.text.TextHelper;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 消息点击事件
 **/
public class PushClickHandler extends UmengNotificationClickHandler {
    @Override
    public void dismissNotification(Context context, UMessage uMessage) {
        super.dismissNotification(context, uMessage);
    }

    @Override
    public void launchApp(Context context, UMessage uMessage) {
        // The SDK default launch runs before any routing below, so the activity started here is
        // requested after it.
        super.launchApp(context, uMessage);
        Log.i(PushHelper.TAG, TextHelper.newBuilderFrom("click launchApp: ")
                .append(uMessage.getRaw().toString())
                .toString());
        Intent intent = null;
        // Checked once per click; every case below chooses between an immediate start and the
        // mJump fallback on this flag alone.
        boolean isLive = SiScript.isActivityOpen(MainActivity.class.getSimpleName());
        PushNotification notification = JsonParser.fromJson(uMessage.getRaw().toString(), PushNotification.class);
        // 主页已打开时直接跳转，否则记录启动页的跳转目标
        switch (PushHelper.getPushType(notification)) {
            case "1":
            case "4":
            case "21":
            case "22":
            case "23":
            case "41":
                // Example: code "21" with MainActivity open builds an intent carrying
                // INTENT_KEY_NEED_JUMP_TO_MAIN = 3; with it closed, mJump becomes 1 and intent
                // stays null.
                if (isLive) {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 3);
                } else {
                    LoadActivity.mJump = 1;
                }
                // intent is non-null only on the open branch, so the fallback branch never starts
                // an activity here.
                if (intent != null) {
                    // Android requires this flag when startActivity is called from a context that
                    // is not an Activity, which this handler cannot rule out.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case "2":
            case "3":
                if (isLive) {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 4);
                } else {
                    LoadActivity.mJump = 2;
                }
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case "5":
            case "10":
                if (isLive) {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 8);
                } else {
                    LoadActivity.mJump = 5;
                }
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            // Unlike most codes, "6" opens MessageListActivity itself instead of MainActivity with
            // an extra.
            case "6":
                if (isLive) {
                    intent = new Intent(context, MessageListActivity.class);
                } else {
                    LoadActivity.mJump = 6;
                }
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            // These codes likewise bypass MainActivity and open NewShareActivity directly, with no
            // extra.
            case "51":
            case "52":
            case "53":
                if (isLive) {
                    intent = new Intent(context, NewShareActivity.class);
                } else {
                    LoadActivity.mJump = 7;
                }
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case "61":
            case "62":
                if (isLive) {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 10);
                } else {
                    LoadActivity.mJump = 8;
                }
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case "71":
            case "72":
            case "73":
            case "74":
                if (isLive) {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 12);
                } else {
                    LoadActivity.mJump = 9;
                }
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            // Example: "102" with the main screen closed sets mJump to 10; with it open, the
            // intent carries extra 13.
            case "100":
            case "101":
            case "102":
            case "103":
                if (isLive) {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 13);
                } else {
                    LoadActivity.mJump = 10;
                }
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void openActivity(Context context, UMessage uMessage) {
        super.openActivity(context, uMessage);
        Log.i(PushHelper.TAG, TextHelper.newBuilderFrom("click openActivity: ")
                .append(uMessage.getRaw().toString())
                .toString());
        // The payload is only logged; every call opens MainActivity, whatever the type code.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
