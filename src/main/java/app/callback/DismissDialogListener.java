/*
 * Confirm-dialog listener: on confirm it dismisses the owner's dialog if that dialog is showing,
 * then posts the optional callback to the owner's view, which queues it to run later on the view's
 * UI thread. Cancel does nothing.
 */
package app.callback;

import android.app.Dialog;

import app.ui.dialog.ConfirmDialog;

public class DismissDialogListener implements ConfirmDialog.ConfirmDialogListener {

   public final SubmitAudioCallback owner;
   public final Runnable callback;

   public DismissDialogListener(SubmitAudioCallback owner, Runnable callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public void onCancel(String tag, Object[] args) {
   }

   @Override
   public void onConfirm(String tag, Object[] args) {
	   Dialog dialog = this.owner.owner.dialog;
      if(dialog != null) {
         boolean showing = dialog.isShowing();
         if(showing) {
            this.owner.owner.dialog.dismiss();
         }
      }

      Runnable callback = this.callback;
      if(callback != null) {
         this.owner.owner.view.post(callback);
      }
   }
}
