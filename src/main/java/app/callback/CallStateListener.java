/*
 * Listens to the phone's call state for a VoiceMediaPlayer and pauses its playback when a call
 * starts ringing; the idle and off-hook states are only logged.
 */
package app.callback;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CallStateListener extends PhoneStateListener {

    public final VoiceMediaPlayer owner;

    public CallStateListener(VoiceMediaPlayer p) {
        owner = p;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                //No call active
                Log.i(VoiceMediaPlayer.TAG, "\u7535\u8bdd\u6302\u65ad...");
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                //Incoming call ringing: pause playback
                Log.i(VoiceMediaPlayer.TAG, "\u7535\u8bdd\u54cd\u94c3...");

                // pause() acts only while the player is marked playing, so ringing while paused or
                // before start changes nothing, and playback is not resumed when the call goes
                // idle.
                owner.pause();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //Call in progress
                Log.i(VoiceMediaPlayer.TAG, "\u6b63\u5728\u901a\u8bdd...");
                break;
            default:
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
