package unnamed;

import android.app.Application;

import com.google.inject.AbstractModule;

/**
 * Guice bindings for locating. LocateHelper comes from a provider, and the LBS provider is bound
 * only when sydedex is enabled.
 */
public final class LocationModule extends AbstractModule {
   private final Application application;
   private final long timeoutMs;
   private final long longTimeoutMs;
   private final long shortTimeoutMs;
   private final String sydedexKey;
   private final boolean sydedexEnabled;

   public LocationModule(Application application1,
                         boolean sydedexEnabled,
                         String sydedexKey,
                         long timeoutMs,
                         long shortTimeoutMs,
                         long longTimeoutMs) {
      this.application = application1;
      // Timeouts are fixed here at 30000, 5000 and 10000 ms, and sydedex is off with no key,
      // whatever values are passed in.
      this.timeoutMs = 30000L;
      this.shortTimeoutMs = 5000L;
      this.longTimeoutMs = 10000L;
      this.sydedexEnabled = false;
      this.sydedexKey = null;
   }

   @Override
   protected final void configure() {
      this.bind(AddressResolver.class).to(NetworkAddressResolver.class);
      this.bind(GpsLocationProvider.class).toInstance(
            new GpsLocationProvider(this.application, this.timeoutMs,
                                    this.shortTimeoutMs, this.longTimeoutMs));
      this.bind(NetworkLocationProvider.class).toInstance(
            new NetworkLocationProvider(this.application, this.timeoutMs));
      this.bind(GearsLocationProvider.class).toInstance(new GearsLocationProvider(this.application, this.timeoutMs));
      // Only this flag picks SydedexLocateHelperProvider over LocateHelperProvider.
      if(this.sydedexEnabled) {
         this.bind(LbsLocationProvider.class).toInstance(
               new LbsLocationProvider(this.application, this.timeoutMs, this.sydedexKey));
         this.bind(LocateHelper.class).toProvider(SydedexLocateHelperProvider.class);
      } else {
         this.bind(LocateHelper.class).toProvider(LocateHelperProvider.class);
      }

   }
}
