/*
 * Runnable that calls onCancel on the TorreVioListener reached through its owner chain, and does
 * nothing when no listener is set.
 */
package app.callback;

public final class DismissTask implements Runnable {

   public final RestTimeCallback owner;


   public DismissTask(RestTimeCallback owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      RestTimeCallback owner = this.owner;
      TorreVioUtil.TorreVioListener callback = owner.owner.listener;
      if (callback != null) {
         callback.onCancel();
      }
   }
}
