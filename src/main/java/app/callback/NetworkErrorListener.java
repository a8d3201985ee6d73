/*
 * Connection listener that reports a lost network to the speech input controller's recognition
 * listener; connected events and a null listener are ignored.
 */
package app.callback;

import ai.cyvato.si_script.receiver.NetworkConnectChangedReceiver;

import java.util.Objects;

public final class NetworkErrorListener implements NetworkConnectChangedReceiver.ConnectionListener {

    public final SpeechInputController owner;


    public NetworkErrorListener(SpeechInputController owner) {
        this.owner = owner;
    }

    @Override
    public final void onNetworkChanged(boolean isConnected) {
    	SpeechInputController owner = this.owner;
    	// Throws NullPointerException at once if the owner is null, before the connection state is
    	// checked.
    	Objects.requireNonNull(owner);
    	if(!isConnected) {
    		SpeechInputController.RecognitionListener listener = owner.listener;
    		if(listener != null) {
    			listener.networkError();
    		}
    	}
    }
}
