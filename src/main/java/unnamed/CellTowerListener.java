/*
 * Collects cell-network state from telephony callbacks and turns it into the cell-tower part of a
 * location request body. Three pieces of state are gathered separately: the service state (which
 * also yields the country and network codes), the cell location and the signal strength. Each
 * callback stores its piece and then calls notifyIfReady, which asks the controller for a location
 * only once all three are present. The controller later calls fillCellTowers to write tower data
 * into its JSON body, and that call succeeds only under the same readiness condition.
 */
package unnamed;

import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.util.Ln;

final class CellTowerListener extends PhoneStateListener {
    private CellLocation cellLocation;
    final GearsLocationProvider controller;
    /**
     * Signal strength in dBm; -1 means no usable reading has arrived yet, and it is the value
     * notifyIfReady and fillCellTowers test for.
     */
    private int signalStrength;
    private ServiceState serviceState;
    /**
     * Country and network codes parsed from the operator numeric string; both stay 0 until a
     * service state with at least five characters arrives.
     */
    private int mobileCountryCode;
    private int mobileNetworkCode;

    private CellTowerListener(GearsLocationProvider controller) {
        this.signalStrength = -1;
        this.controller = controller;
    }

    CellTowerListener(GearsLocationProvider controller, byte b) {
        this(controller);
    }

    private void notifyIfReady() {
        // The controller is asked for a location only after every kind of callback has delivered
        // at least once; earlier events just record state.
        if (this.serviceState != null && this.cellLocation != null && this.signalStrength != -1) {
            this.controller.requestLocation();
        }
    }

    public final boolean fillCellTowers(JSONObject body) throws JSONException {
        // Returns false without touching body when any piece is missing.
        if (this.serviceState == null || this.cellLocation == null || this.signalStrength == -1) {
            return false;
        }
        body.put("home_mobile_country_code", this.mobileCountryCode);
        body.put("home_mobile_network_code", this.mobileNetworkCode);
        // The address language depends only on the home country code: 460 selects zh_CN, and any
        // other value, including the initial 0, selects en_US.
        if (this.mobileCountryCode == 460) {
            body.put("address_language", "zh_CN");
        } else {
            body.put("address_language", "en_US");
        }
        JSONArray towers = new JSONArray();
        JSONObject tower = new JSONObject();
        if (this.cellLocation instanceof GsmCellLocation) {
            GsmCellLocation gsmCellLocation = (GsmCellLocation) this.cellLocation;
            tower.put("cell_id", gsmCellLocation.getCid());
            tower.put("location_area_code", gsmCellLocation.getLac());
            tower.put("mobile_country_code", this.mobileCountryCode);
            tower.put("mobile_network_code", this.mobileNetworkCode);
            tower.put("signal_strength", this.signalStrength);
            towers.put(tower);
            int networkType = this.controller.telephony.getNetworkType();
            // Network types 1 and 2 are the GPRS and EDGE constants of TelephonyManager. Only for
            // these are neighbouring cells added and the radio reported as gsm; otherwise only the
            // serving cell is sent, as wcdma.
            if (networkType == 1 || networkType == 2) {
                List<NeighboringCellInfo> neighboringCellInfo = this.controller.telephony.getNeighboringCellInfo();
                if (neighboringCellInfo != null) {
                    for (NeighboringCellInfo neighbor : neighboringCellInfo) {
                        tower = new JSONObject();
                        tower.put("cell_id", neighbor.getCid());
                        tower.put("location_area_code", neighbor.getLac());
                        tower.put("mobile_country_code", this.mobileCountryCode);
                        tower.put("mobile_network_code", this.mobileNetworkCode);
                        tower.put("age", 0);
                        if (neighbor.getRssi() != NeighboringCellInfo.UNKNOWN_RSSI)
                            tower.put("signal_strength", (neighbor.getRssi() * 2) + -113);
                        towers.put(tower);
                    }
                }
                body.put("radio_type", "gsm");
            } else {
                body.put("radio_type", "wcdma");
            }
        } else if (this.cellLocation instanceof CdmaCellLocation) {
            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) this.cellLocation;
            // For CDMA, the base station id and network id go into the cell id and area code
            // fields, and the system id goes into the network code. The country code still comes
            // from the service state.
            tower.put("cell_id", cdmaCellLocation.getBaseStationId());
            tower.put("location_area_code", cdmaCellLocation.getNetworkId());
            tower.put("mobile_country_code", this.mobileCountryCode);
            tower.put("mobile_network_code", cdmaCellLocation.getSystemId());
            tower.put("signal_strength", this.signalStrength);
            towers.put(tower);
            body.put("radio_type", "cdma");
        }
        // A cell location of any other type leaves towers empty, so false is returned even though
        // the home codes and language were already written to body.
        if (towers.length() <= 0) {
            return false;
        }
        body.put("cell_towers", towers);
        return true;
    }

    @Override
    public final void onCellLocationChanged(CellLocation cellLocation) {
        // A fresh read from TelephonyManager is preferred. The callback argument is used only when
        // that read gives null, or when there is no TelephonyManager and nothing was stored
        // before.
        if (this.controller.telephony != null) {
            this.cellLocation = this.controller.telephony.getCellLocation();
        }
        if (this.cellLocation == null) {
            this.cellLocation = cellLocation;
        }
        notifyIfReady();
    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        this.serviceState = serviceState;
        try {
            String operatorNumeric = this.serviceState.getOperatorNumeric();
            // The operator numeric is split after its third character into country code and
            // network code, so "12345" gives 123 and 45. Shorter or null strings leave the
            // previous codes in place.
            if (operatorNumeric != null && operatorNumeric.length() >= 5) {
                this.mobileCountryCode = Integer.valueOf(operatorNumeric.substring(0, 3)).intValue();
                this.mobileNetworkCode = Integer.valueOf(operatorNumeric.substring(3)).intValue();
            }
            notifyIfReady();
        } catch (Exception e) {
            Ln.d(e);
            this.controller.notifyFailed(new LocateException("Gears Net Error", e));
        }
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // Phone types 1 and 2 are GSM and CDMA. Other types keep the previous strength but still
        // check readiness.
        switch (this.controller.telephony.getPhoneType()) {
            case 1:
                if (signalStrength.getGsmSignalStrength() != 99) {
                    // 99 is the GSM value for unknown strength. Otherwise ASU is converted to dBm,
                    // so 20 becomes -73.
                    this.signalStrength = (signalStrength.getGsmSignalStrength() * 2) + -113;
                }
                break;
            case 2:
                if (signalStrength.getCdmaDbm() != -1) {
                    this.signalStrength = signalStrength.getCdmaDbm();
                }
                // When both the CDMA and EVDO readings are valid, the EVDO value wins because it
                // is written last.
                if (signalStrength.getEvdoDbm() != -1) {
                    this.signalStrength = signalStrength.getEvdoDbm();
                    break;
                }
                break;
        }
        notifyIfReady();
    }
}
