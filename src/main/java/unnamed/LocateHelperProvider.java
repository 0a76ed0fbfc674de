/*
 * Builds a new LocateHelper on each call, with the GPS provider as the main provider and the
 * network and Gears providers as extras. Since LocationModule binds these providers as instances,
 * helpers built from one injector share them.
 */
package unnamed;

import com.google.inject.Inject;
import com.google.inject.Provider;

public class LocateHelperProvider implements Provider<LocateHelper> {
   @Inject
   private GearsLocationProvider gearsControler;
   @Inject
   private AddressResolver geoCoder;
   @Inject
   private GpsLocationProvider gpsControler;
   @Inject
   private NetworkLocationProvider netLocControler;

   /**
    * SydedexLocateHelperProvider also calls this to get the same helper before adding its own
    * provider.
    */
   public final LocateHelper createLocateHelper() {
      LocateHelper helper = new LocateHelper(this.gpsControler, this.geoCoder);
      helper.addProvider(this.netLocControler);
      helper.addProvider(this.gearsControler);
      return helper;
   }

   @Override
   public LocateHelper get() {
      return this.createLocateHelper();
   }
}
