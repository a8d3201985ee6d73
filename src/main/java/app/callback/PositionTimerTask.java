/*
 * Each time the Timer fires, hops onto the player's handler thread and calls onCurrentPosition on
 * the player's listener, if one is set; the call itself carries no position value.
 */
package app.callback;

import java.util.TimerTask;

public class PositionTimerTask extends TimerTask {

    public final VoiceMediaPlayer owner;

    public PositionTimerTask(VoiceMediaPlayer p) {
        owner = p;
    }

    @Override
    public void run() {
        /*Report the position on the player's handler thread*/
        owner.handler.post(new Runnable() {
            public void run() {
                if (owner.listener != null) {
                    owner.listener.onCurrentPosition();
                }
            }
        });
    }
}
