/*
 * Runnable that writes one info log line naming the action of a network media broadcast, and holds
 * the receiver and intent it was built with.
 */
package common.app.core.ui.activity.test;

import ai.cyvato.si_script.ui.activity.test.PersonalActivity;

import android.content.Intent;
import android.util.Log;

/**
 * Logs a network media broadcast (start, progress or end) that PersonalActivity's receiver got.
 */
public final class NetworkMediaEventTask implements Runnable {
    public final PersonalActivity.NetworkMediaReceiver receiver;
    public final Intent intent;

    public NetworkMediaEventTask(PersonalActivity.NetworkMediaReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // This reads the intent directly, so the task must be built with a non-null intent.
        Log.i("PersonalActivity", "network media: " + intent.getAction());
    }
}
