/*
 * Locates the device through a network service. It gathers cell tower and Wi-Fi scan data into a
 * JSON request and posts it, and the reply is handled by the parser and callback objects it
 * creates. start registers the phone-state listener and the Wi-Fi scan receiver when the first
 * listener arrives, and rearms a timeout on a main-thread handler. releaseResources undoes all of
 * this when the last listener leaves or when locating fails. Only one request is in flight at a
 * time: lastRequest marks it, and queuedRequest holds a newer one built in the meantime.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.sankuai.common.net.HttpPostRequest;
import com.sankuai.common.net.ResultCallback;
import com.sankuai.common.net.StreamParser;

import roboguice.util.Ln;

public class GearsLocationProvider implements LocationProvider {
   private final long timeoutMs;
   final Set<LocateListener> listeners;
   private boolean running;
   final TelephonyManager telephony;
   final WifiManager wifi;
   /**
    * Non-null while a post is in flight. requestLocation checks it to choose between sending now
    * and queuing.
    */
   JSONObject lastRequest;
   /**
    * Only the latest request is kept here; each one built while a post is busy replaces the one
    * before it.
    */
   JSONObject queuedRequest;
   HttpPostRequest<Location> pendingRequest;
   String accessToken = "";
   private CellTowerListener cellListener = new CellTowerListener(this, (byte)0);
   private WifiScanReceiver wifiReceiver = new WifiScanReceiver(this, (byte)0);
   private StreamParser<Location> gearsCallback = new LocationResponseParser(this);
   private ResultCallback<Location> locationCallback = new NetworkRequestCallback(this);
   private Handler handler;
   private Runnable timeoutRunnable = new GpsTimeoutTask(this);
   private Context context;

   public GearsLocationProvider(Application application, long timeoutMs1) {
      this.telephony = (TelephonyManager)application.getSystemService(Context.TELEPHONY_SERVICE);
      this.wifi = (WifiManager)application.getSystemService(Context.WIFI_SERVICE);
      // The timeout runnable is posted to the main looper, so it runs on the main thread whichever
      // thread called start.
      this.handler = new Handler(Looper.getMainLooper());
      this.listeners = new HashSet();
      this.timeoutMs = timeoutMs1;
      this.context = application;
   }

   final HttpPostRequest<Location> postRequest(JSONObject request) {
      // The token is added to every request body whenever it is non-null, overwriting any
      // access_token already in the object.
      if(this.accessToken != null) {
         try {
            request.put("access_token", this.accessToken);
         } catch (JSONException exp) {
            Ln.d(exp);
         }
      }

      HttpPostRequest<Location> helper = new LocationHttpRequest(this);
      helper.setParser(this.gearsCallback).setCallback(this.locationCallback);
      helper.setUrl("https://api.mobile.example/locate/v1/location/bynet").setParams(new String[]{request.toString()});
      return helper;
   }

   final void releaseResources() {
      // The running flag makes the release happen once per start cycle. This keeps
      // unregisterReceiver paired with the registerReceiver call made in start.
      if(this.running) {
         this.running = false;
         this.lastRequest = null;
         this.queuedRequest = null;
         if(this.pendingRequest != null) {
            // The request's callback is set to null before cancel, which detaches locationCallback
            // from the request being dropped.
            this.pendingRequest.setCallback(null).cancel(true);
         }

         this.telephony.listen(this.cellListener, PhoneStateListener.LISTEN_NONE);
         this.context.unregisterReceiver(this.wifiReceiver);
         this.handler.removeCallbacks(this.timeoutRunnable);
      }

   }

   // tells every registered listener that locating failed, then shuts down
   final void notifyFailed(LocateException error) {
      // Listeners are cleared only after every callback returns. While a listener's onFailed runs,
      // hasListener still reports that listener as registered.
      for(LocateListener listener : this.listeners) {
         listener.onFailed();
      }

      this.listeners.clear();
      this.releaseResources();
   }

   final void requestLocation() {
      try {
         JSONObject e = new JSONObject();
         e.put("version", "1.1.0");
         e.put("host", "maps.google.com");
         e.put("request_address", true);
         // Each fill method adds its data to the object and returns whether it found any. If
         // neither finds data, nothing is sent.
         boolean hasCellInfo = this.cellListener.fillCellTowers(e);
         boolean hasWifiInfo = this.wifiReceiver.fillWifiTowers(e);
         if(hasCellInfo || hasWifiInfo) {
            Ln.d(e);
            if(this.lastRequest == null) {
               this.lastRequest = e;
               this.pendingRequest = this.postRequest(this.lastRequest);
               this.pendingRequest.execute();
            } else {
               this.queuedRequest = e;
            }
         }
      } catch (Exception exp) {
         Ln.d(exp);
      }

   }

   @Override
   public final void start(LocateListener listener) {
      // Adding a listener that is already registered changes nothing, not even the timeout. A new
      // listener restarts the timeout window from now.
      if(this.listeners.add(listener)) {
         if(!this.running) {
            this.running = true;
            this.telephony.listen(this.cellListener, PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            IntentFilter intent = new IntentFilter();
            intent.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            this.context.registerReceiver(this.wifiReceiver, intent);
            this.requestLocation();
         }

         this.handler.removeCallbacks(this.timeoutRunnable);
         this.handler.postDelayed(this.timeoutRunnable, this.timeoutMs);
      }

   }

   @Override
   public final void stop(LocateListener listener) {
      // Resources are released only when the removed listener was the last one. Removing a
      // listener that was never added does nothing.
      if(this.listeners.remove(listener) && this.listeners.isEmpty()) {
         this.releaseResources();
      }

   }

   @Override
   public final boolean hasListener(LocateListener listener) {
      return this.listeners.contains(listener);
   }
}
