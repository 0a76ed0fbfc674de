/*
 * Runs one locate at a time across a main provider and a set of extra providers, keeps the best
 * fix they report, and tells a single listener. locate starts the extra providers and posts three
 * main-thread tasks: FirstFixCheckTask after 1 s, WifiRetryTask after 3 s (which starts the main
 * provider), and LocateTimeoutTask after 30 s. onLocated keeps the best usable fix and delivers it
 * according to timedOut and acceptAnyFix. onFailed reports failure only once no provider can still
 * answer. stop clears the listener, stops every provider and cancels the tasks.
 */
package unnamed;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.sankuai.common.net.ResultCallback;

import roboguice.util.Ln;

public class LocateHelper implements LocateListener {
    /**
     * When set, each better fix is passed on as it arrives, without ending the locate.
     */
    boolean acceptAnyFix;
    private long timeoutMs;
    private long checkDelayMs;
    private long retryDelayMs;
    boolean keepWaiting;
    Location lastLocation;
    /**
     * Set by FirstFixCheckTask. After that, the next better fix is delivered and ends the locate.
     */
    boolean timedOut;
    /**
     * Set by WifiRetryTask once it has started the main provider; onFailed reads it.
     */
    boolean scanRetried;
    LocateListener listener;
    final LocationProvider provider;
    private final Set<LocationProvider> providers;
    private final Handler handler;
    private final AddressResolver geoCoder;
    private Runnable checkFixRunnable;
    private Runnable scanRetryRunnable;
    private Runnable timeoutRunnable;

    public LocateHelper(LocationProvider provider, AddressResolver geoCoder) {
        this.timeoutMs = 30000L;
        this.checkDelayMs = 1000L;
        this.retryDelayMs = 3000L;
        this.keepWaiting = true;
        this.checkFixRunnable = new FirstFixCheckTask(this);
        this.scanRetryRunnable = new WifiRetryTask(this);
        this.timeoutRunnable = new LocateTimeoutTask(this);
        this.provider = provider;
        this.geoCoder = geoCoder;
        this.providers = new HashSet();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onFailed() {
        boolean istListenerAdded = false;

        LocationProvider isProviderListenerAdded;
        // Ends true if any extra provider still holds this helper as a listener.
        for(Iterator retryAvailable = this.providers.iterator(); retryAvailable.hasNext(); istListenerAdded |= isProviderListenerAdded.hasListener(this)) {
            isProviderListenerAdded = (LocationProvider)retryAvailable.next();
        }

        boolean primaryPending;
        label58: {
            // The main provider counts as pending while it holds this helper, or while
            // WifiRetryTask has not yet run to start it. For example, if every extra provider
            // drops the helper at 2 s, nothing is reported, because the main provider only starts
            // at 3 s.
            if(!this.provider.hasListener(this)) {
                if(this.scanRetried) {
                    primaryPending = false;
                    break label58;
                }
            }

            primaryPending = true;
        }

        if(!istListenerAdded && !primaryPending) {
            if(this.listener != null) {
                LocateListener listener = this.listener;
                new LocateException("All attempts failed");
                listener.onFailed();
            }
        }

    }

    @Override
    public final void onLocated(Location location) {
        boolean isUsable = false;
        if(location != null) {
            // A fix is usable only if it is under 600000 ms (10 minutes) old and its accuracy is
            // under 20000.
            boolean timeDiffStr1 = System.currentTimeMillis() - location.getTime() < 600000L;
            boolean equals = location.getAccuracy() < 20000.0F;
            isUsable = timeDiffStr1 && equals;
        }

        if(isUsable) {
            // decide whether the new fix beats the last accepted one
            boolean isBetterFix = false;
            Location lastFix = this.lastLocation;
            if(lastFix == null) {
                isBetterFix = true;
            } else {
                // A fix more than 120000 ms newer always wins, one more than 120000 ms older never
                // does, and in between accuracy decides. For example, take a last fix at 0 s with
                // accuracy 50 and a new one at 60 s with accuracy 150 from the same provider. The
                // accuracy delta of 100 is worse but not over 200, and the fix is later from the
                // same provider, so it replaces the last one.
                long timeDelta = location.getTime() - lastFix.getTime();
                boolean isNewer = timeDelta > 120000L;
                boolean isSignificantlyOlder = timeDelta < -120000L;
                boolean isOlder = timeDelta > 0L;
                if(isNewer) {
                    isBetterFix = true;
                } else if(!isSignificantlyOlder) {
                    int accuracyDelta = (int)(location.getAccuracy() - lastFix.getAccuracy());
                    boolean isLessAccurate = accuracyDelta > 0;
                    boolean isMoreAccurate = accuracyDelta < 0;
                    boolean isSignificantlyLessAccurate = accuracyDelta > 200;
                    String providerDelta = location.getProvider();
                    String lastProvider1 = lastFix.getProvider();
                    // True when both provider strings are equal or both are null.
                    boolean isOver2Min = providerDelta == null?lastProvider1 == null:providerDelta.equals(lastProvider1);
                    if(isMoreAccurate) {
                        isBetterFix = true;
                    } else if(isOlder && !isLessAccurate) {
                        isBetterFix = true;
                    } else if(isOlder && !isSignificantlyLessAccurate && isOver2Min) {
                        isBetterFix = true;
                    }
                }
            }

            if(isBetterFix) {
                this.lastLocation = location;
                Object[] logArgs = new Object[]{Double.valueOf(this.lastLocation.getLatitude()), Double.valueOf(this.lastLocation.getLongitude()), Float.valueOf(this.lastLocation.getAccuracy()), this.lastLocation.getProvider()};
                Ln.d("LocateHelper updated: %f,%f %f %s", logArgs);
                // Once the first-fix check has run, a single better fix ends the locate. Before
                // that, fixes are only stored unless acceptAnyFix delivers them at once.
                if(this.timedOut) {
                    if(this.listener != null) {
                        this.listener.onLocated(location);
                    }

                    this.stop();
                } else if(this.acceptAnyFix && this.listener != null) {
                    this.listener.onLocated(location);
                }
            }
        }

    }

    public final void reverseGeocode(Location location, ResultCallback<String[]> callback) {
        this.geoCoder.resolve(location, callback);
    }

    public final void locate(LocateListener listener) {
        // A call made while a locate is running is ignored. The main provider is not started here;
        // WifiRetryTask starts it.
        if(this.listener == null) {
            this.listener = listener;
            this.lastLocation = null;
            this.scanRetried = false;
            this.timedOut = false;
            Iterator it = this.providers.iterator();

            while(it.hasNext()) {
                LocationProvider provider = (LocationProvider)it.next();
                provider.start(this);
            }

            this.handler.postDelayed(this.checkFixRunnable, this.checkDelayMs);
            this.handler.postDelayed(this.scanRetryRunnable, this.retryDelayMs);
            this.handler.postDelayed(this.timeoutRunnable, this.timeoutMs);
        }

    }

    public final void addProvider(LocationProvider provider) {
        this.providers.add(provider);
    }

    public final void stop() {
        this.listener = null;
        // The main provider is stopped even if WifiRetryTask never started it. Clearing the
        // listener first lets the next locate call proceed.
        this.provider.stop(this);
        Iterator it = this.providers.iterator();

        while(it.hasNext()) {
            LocationProvider provider = (LocationProvider)it.next();
            provider.stop(this);
        }

        this.handler.removeCallbacks(this.checkFixRunnable);
        this.handler.removeCallbacks(this.scanRetryRunnable);
        this.handler.removeCallbacks(this.timeoutRunnable);
    }
}
