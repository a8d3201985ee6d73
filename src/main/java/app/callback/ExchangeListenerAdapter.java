/*
 * Listener for the BraleVia callback holder that stores its dialog controller host and declares no
 * methods of its own.
 */
package app.callback;

import app.dialog.BraleViaCallbackHolder;

public final class ExchangeListenerAdapter implements BraleViaCallbackHolder.Listener {

   public final BraleViaDialogController host;


   public ExchangeListenerAdapter(BraleViaDialogController host) {
      this.host = host;
   }
}
