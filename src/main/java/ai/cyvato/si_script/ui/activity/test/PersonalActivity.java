/*
 * Offers a record button that opens AudioActivity and a dialog button that posts ShowDialogTask.
 * While the screen is in the foreground it listens for the network media start, progress and end
 * broadcasts, passing each one to NetworkMediaEventTask on the UI thread. A handler message 10003
 * carrying a list of NetworkMedia starts NetworkMediaService for its first entry.
 */
package ai.cyvato.si_script.ui.activity.test;

import common.app.core.ui.activity.test.NetworkMediaEventTask;
import common.app.core.ui.activity.test.ShowDialogTask;
import common.app.core.ui.widget.NetworkMediaManager;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.pojo.NetworkMedia;
import ai.cyvato.si_script.service.NetworkMediaService;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.Iterator;
import java.util.List;

public class PersonalActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    public NetworkMediaManager mediaManager;
    public NetworkMediaReceiver networkMediaReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        findViewById(R.id.tv_record).setOnClickListener(this);
        findViewById(R.id.tv_dialog).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made and registered on each resume and unregistered in onPause, so
        // broadcasts are only handled while the activity is visible and registrations stay paired.
        networkMediaReceiver = new NetworkMediaReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION_NETWORK_MEDIA_START");
        intentFilter.addAction("BROADCAST_ACTION_NETWORK_MEDIA_PROGRESS");
        intentFilter.addAction("BROADCAST_ACTION_NETWORK_MEDIA_END");
        registerReceiver(networkMediaReceiver, intentFilter);
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == 10003) {
            // The unchecked cast relies on the sender putting a List of NetworkMedia in msg.obj;
            // an empty list starts nothing.
            List<NetworkMedia> medias = (List<NetworkMedia>) msg.obj;
            Iterator<NetworkMedia> iterator = medias.iterator();
            // only the first media item is started
            if (iterator.hasNext()) {
                NetworkMedia item = iterator.next();
                Log.e("123", "item : " + item.getId() + "  " + item.getPath());
                Intent intent = new Intent(activity, NetworkMediaService.class);
                intent.putExtra("INTENT_KEY_NETWORK_MEDIA", item);
                startService(intent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_record) {
            startActivity(new Intent(activity, AudioActivity.class));
        } else if (id == R.id.tv_dialog) {
            messageHandler.post(new ShowDialogTask(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must match the registration in onResume; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(networkMediaReceiver);
    }

    /**
     * An inner class, so onReceive can reach PersonalActivity.this to switch to the UI thread.
     */
    public class NetworkMediaReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PersonalActivity.this.runOnUiThread(new NetworkMediaEventTask(this, intent));
        }

    }

}
