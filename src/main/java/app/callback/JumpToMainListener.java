/*
 * Confirm-dialog listener: on confirm it dismisses the host's dialog if showing, then opens
 * MainActivity with INTENT_KEY_NEED_JUMP_TO_MAIN set to 4 and finishes the host screen. Cancel
 * does nothing.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.app.Dialog;
import android.content.Intent;

import app.ui.dialog.ConfirmDialog;

public class JumpToMainListener implements ConfirmDialog.ConfirmDialogListener {

   public final BlessingWordsManager host;


   public JumpToMainListener(BlessingWordsManager host) {
      this.host = host;
   }

   @Override
   public void onCancel(String tag, Object... args) {
   }

   @Override
   public void onConfirm(String tag, Object... args) {
      BlessingWordsManager host = this.host;
      Dialog dialog = host.dialog;
      if (dialog != null) {
         boolean showing = dialog.isShowing();
         if (showing) {
            host.dialog.dismiss();
         }
      }

      // With clear-top, if MainActivity is already in the task, the activities above it are
      // finished instead of a new copy being stacked on them.
      Intent intent = new Intent(host.context, MainActivity.class);
      // FLAG_ACTIVITY_CLEAR_TOP
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 4);
      host.context.startActivity(intent);
      host.context.finish();
   }
}
