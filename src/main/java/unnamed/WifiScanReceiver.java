/*
 * Supplies Wi-Fi data for GearsLocationProvider. Each received broadcast asks the controller for a
 * new location. fillWifiTowers later writes the controller's current scan results into the request
 * body as a wifi_towers array of BSSID, signal level and SSID.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WifiScanReceiver extends BroadcastReceiver {
    final GearsLocationProvider controller;

    private WifiScanReceiver(GearsLocationProvider controller) {
        this.controller = controller;
    }

    WifiScanReceiver(GearsLocationProvider controller, byte b) {
        this(controller);
    }

    public final boolean fillWifiTowers(JSONObject body) throws JSONException {
        List<ScanResult> scanResults = this.controller.wifi.getScanResults();
        // A null or empty scan list leaves body unchanged and returns false.
        if (scanResults == null || scanResults.isEmpty()) {
            return false;
        }
        JSONArray towers = new JSONArray();
        int size = scanResults.size();
        for (int i = 0; i < size; i++) {
            ScanResult scanResult = scanResults.get(i);
            // Results without a BSSID are skipped. True is still returned even if every result was
            // skipped and the array is empty.
            if (scanResult.BSSID != null) {
                JSONObject tower = new JSONObject();
                tower.put("mac_address", scanResult.BSSID);
                // ScanResult.level is the received signal strength in dBm.
                tower.put("signal_strength", scanResult.level);
                tower.put("ssid", scanResult.SSID);
                towers.put(tower);
            }
        }
        body.put("wifi_towers", towers);
        return true;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.controller.requestLocation();
    }
}
