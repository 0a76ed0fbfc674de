/*
 * Builds the same helper as LocateHelperProvider, then adds the injected LbsLocationProvider as
 * one more extra provider, so it starts and stops along with the others.
 */
package unnamed;

import com.google.inject.Inject;
import com.google.inject.Provider;

public class SydedexLocateHelperProvider implements Provider<LocateHelper> {
    @Inject
    private LbsLocationProvider sydedexControler;
    @Inject
    private LocateHelperProvider locateHelperProvider;

    public SydedexLocateHelperProvider() {
    }

    @Override
    public LocateHelper get() {
        LocateHelper helper = this.locateHelperProvider.createLocateHelper();
        helper.addProvider(this.sydedexControler);
        return helper;
    }
}
