/*
 * Runs once, checkDelayMs after LocateHelper.locate, to close the first-fix window and deliver the
 * best fix gathered so far.
 */
package unnamed;

import roboguice.util.Ln;

final class FirstFixCheckTask implements Runnable {
   final LocateHelper helper;

   FirstFixCheckTask(LocateHelper helper1) {
      this.helper = helper1;
   }

   @Override
   public final void run() {
      try {
         // From here on, onLocated passes the next better fix straight to the listener and stops
         // the helper.
         this.helper.timedOut = true;
         if(this.helper.lastLocation == null) {
            // With no fix yet, the helper keeps running unless keepWaiting is false; in that case
            // failure is reported and the helper stops.
            if(!this.helper.keepWaiting) {
               if(this.helper.listener != null) {
                  LocateListener listener = this.helper.listener;
                  new LocateException("Expected time out");
                  listener.onFailed();
               }

               this.helper.stop();
            }
         } else {
            // With acceptAnyFix set, onLocated has already delivered each fix as it came, so the
            // fix is not sent a second time.
            if(!this.helper.acceptAnyFix && this.helper.listener != null) {
               this.helper.listener.onLocated(this.helper.lastLocation);
            }

            this.helper.stop();
         }
      } catch (Exception e) {
         Ln.e(e);
      }

   }
}
