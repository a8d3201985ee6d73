/*
 * Handler callback that routes each message to PopScriptView.onHandleMessage.
 */
package app.script.view;

import ai.cyvato.si_script.ui.view.PopScriptView;

import android.os.Handler;
import android.os.Message;

public final class PopScriptMessageHandler implements Handler.Callback {
    public final PopScriptView view;

    public PopScriptMessageHandler(PopScriptView popScriptView) {
        this.view = popScriptView;
    }

    @Override
    public final boolean handleMessage(Message message) {
        this.view.onHandleMessage(message);
        // Returning true marks the message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
