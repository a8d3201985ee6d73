/*
 * Runnable for a failed audio submission that dismisses the owner's loading state first and then
 * shows the submit-error toast using the owner's activity.
 */
package app.callback;

import ai.cyvato.si_script.R;

import app.media.MediaUtil;

public final class SubmitErrorTask implements Runnable {
   public final SubmitAudioCallback owner;


   public SubmitErrorTask(SubmitAudioCallback owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      SubmitAudioCallback owner = this.owner;
      owner.owner.dismissLoading();
      MediaUtil.showToast(owner.owner.activity.getString(R.string.tv_submit_audio_script_error));
   }
}
