/*
 * Logs the result of the second push-alias deletion in DelTel2DeleteCallback, the one with alias
 * and type swapped. It passes the success flag and message with the activity's TAG to
 * TextHelper.logInfoConcat.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.setting.DelTel2Activity;

import com.umeng.message.api.UPushAliasCallback;

import app.text.TextHelper;

//清空别名
public final class DelTel2ReverseAliasCallback implements UPushAliasCallback {

    public final DelTel2Activity activity;

    public DelTel2ReverseAliasCallback(DelTel2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(boolean b, String s) {
        TextHelper.logInfoConcat("delAlias ", b, " msg:", s, activity.TAG);
    }
}
