/*
 * Starts the helper's main provider retryDelayMs after locate and records that it has done so.
 */
package unnamed;

import roboguice.util.Ln;

final class WifiRetryTask implements Runnable {
   final LocateHelper helper;

   WifiRetryTask(LocateHelper helper1) {
      this.helper = helper1;
   }

   @Override
   public final void run() {
      try {
         // Set before start, so from here on onFailed counts the main provider as pending only
         // while it holds the helper.
         this.helper.scanRetried = true;
         this.helper.provider.start(this.helper);
      } catch (Exception e) {
         Ln.e(e);
      }

   }
}
