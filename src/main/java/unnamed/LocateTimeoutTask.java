/*
 * Ends a locate after timeoutMs. It reports failure if a listener is still set, then stops the
 * helper and its providers.
 */
package unnamed;

import roboguice.util.Ln;

final class LocateTimeoutTask implements Runnable {
   final LocateHelper helper;

   LocateTimeoutTask(LocateHelper helper1) {
      this.helper = helper1;
   }

   @Override
   public final void run() {
      try {
         if(this.helper.listener != null) {
            LocateListener listener = this.helper.listener;
            new LocateException("Time out");
            listener.onFailed();
         }

         // stop runs even when there is no listener, which cancels the other pending tasks.
         this.helper.stop();
      } catch (Exception e) {
         Ln.e(e);
      }

   }
}
