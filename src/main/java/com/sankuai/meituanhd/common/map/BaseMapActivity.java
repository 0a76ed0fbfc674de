/*
 * Base map screen that plugs RoboGuice into an AMap MapActivity, sets up the MTMapView whenever
 * content is set, shows the device position with a marker and turns exceptions into toasts or
 * alerts. onCreate builds the injector and event manager before super.onCreate, and each lifecycle
 * callback then fires the matching RoboGuice event. Subclasses must call a setContentView overload
 * with a layout holding map_view and map_progress, since each overload runs initMapView. init()
 * then runs initData, initOverlay and initListeners in that order. locate() shows a cached or
 * earlier fix, or asks LocateHelper for one, which LocateResultListener passes back to
 * showLocation.
 */
package com.sankuai.meituanhd.common.map;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.e;
import com.google.inject.Inject;
import com.google.inject.Key;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.citylist.CityRepository;
import com.sankuai.meituanhd.common.map.views.DragedListener;
import com.sankuai.meituanhd.common.map.views.DrawCompleteListener;
import com.sankuai.meituanhd.common.map.views.MTMapView;
import com.sankuai.meituanhd.common.map.views.ZoomChangedListener;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

import roboguice.RoboGuice;
import roboguice.activity.event.OnActivityResultEvent;
import roboguice.activity.event.OnConfigurationChangedEvent;
import roboguice.activity.event.OnContentChangedEvent;
import roboguice.activity.event.OnCreateEvent;
import roboguice.activity.event.OnDestroyEvent;
import roboguice.activity.event.OnNewIntentEvent;
import roboguice.activity.event.OnPauseEvent;
import roboguice.activity.event.OnRestartEvent;
import roboguice.activity.event.OnResumeEvent;
import roboguice.activity.event.OnStartEvent;
import roboguice.activity.event.OnStopEvent;
import roboguice.event.EventManager;
import roboguice.inject.ContentViewListener;
import roboguice.inject.RoboInjector;
import roboguice.util.Ln;
import roboguice.util.RoboContext;

import unnamed.ResponseException2;
import unnamed.CityStore;
import unnamed.DealMapHelper;
import unnamed.DialogUtils;
import unnamed.LocateHelper;
import unnamed.LocateListener;
import unnamed.LocationCache;
import org.json.JSONException;
import unnamed.MyLocationOverlay;
import unnamed.RequestException;
import unnamed.ResponseException;
import unnamed.Tracker;

/**
 * The map's drag, draw-complete and zoom callbacks are declared here but left to subclasses;
 * initMapView registers this activity for all three on the map view.
 */
public abstract class BaseMapActivity extends MapActivity
        implements DragedListener, DrawCompleteListener, ZoomChangedListener, RoboContext {
    /**
     * Backing map for RoboGuice's context scope, handed out through getScopedObjectMap.
     */
    protected HashMap<Key<?>, Object> scopedObjects = new HashMap<>();
    protected EventManager eventManager;
    protected e mapController;
    public MTMapView mapView;
    public View progressView;
    /**
     * Tracker singleton fetched in onCreate, which also starts its session for this activity.
     */
    public unnamed.Tracker mapHelper;
    @Inject
    ContentViewListener ignored;
    /**
     * Most recent position; once it is set, locate() shows it instead of requesting a new fix, and
     * LocateResultListener replaces it on every successful fix.
     */
    protected Location lastLocation;
    /**
     * Shown while locating; locate() dismisses any earlier dialog before creating a new one, and
     * LocateResultListener dismisses it on success or failure.
     */
    protected ProgressDialog progressDialog;
    /**
     * Current city name, read in initMapView; LocateResultListener looks it up to get fallback
     * coordinates when locating fails.
     */
    protected String cityName;
    /**
     * DI城市服务
     */
    @Inject
    protected CityRepository mCityService;

    /**
     * Location cache: locate() takes its last location when isStale(1) is false, and
     * LocateResultListener saves each fix into it.
     */
    @Inject
    protected LocationCache mLocStatsService;

    /**
     * DI Location Helper
     */
    @Inject
    protected LocateHelper mLocateHelper;

    /**
     * Current-position marker, created on the first showLocation call and moved to the new point
     * on later ones.
     */
    protected MyLocationOverlay positionOverlay;

    /**
     * Runs after every setContentView overload, so the layout must contain map_view and
     * map_progress; without map_view the listener calls below fail on a null view.
     */
    private void initMapView() {
        mapView = (MTMapView) findViewById(R.id.map_view);
        mapView.setBuiltInZoomControls(true);
        mapView.setZoomChangedListener(this);
        mapView.setDragedListener(this);
        mapView.setDrawCompleteListener(this);
        // mapController comes from the map view, so showLocation and subclasses can only use it
        // after content has been set.
        mapController = mapView.f();
        mapController.c(12);
        progressView = findViewById(R.id.map_progress);
        // cityName is read again each time content is set.
        cityName = CityStore.getInstance(getApplicationContext()).getName();
    }

    protected final void showLocation(Location location) {
        // Degrees become integer microdegrees: a latitude of 39.9042 times 1E6 gives 39904200, and
        // the cast truncates any remaining fraction.
        GeoPoint point = new GeoPoint((int) (location.getLatitude() * 1E6),
                (int) (location.getLongitude() * 1E6));
        if (positionOverlay == null) {
            final Drawable drawable = DealMapHelper.loadDrawable(this.getApplicationContext(), R.drawable.ic_maps_indicator_current_position);
            positionOverlay = new MyLocationOverlay(drawable, point);
        } else {
            positionOverlay.setLocation(point);
        }
        // Removing before adding means repeated calls keep a single copy of the marker instead of
        // stacking duplicates.
        mapView.g().remove(positionOverlay);
        mapView.g().add(positionOverlay);
        mapController.b(point);
        mapController.c(15);
    }

    /**
     * Picks a message by the exception's runtime type; branches are tested in order and the first
     * match wins. InterruptedException shows nothing, and any type not listed ends in the generic
     * no-data alert.
     */
    public final void showError(Exception e){
        Ln.d(e);
        String errorMsg;
        if (e instanceof UnknownHostException) {
            DialogUtils.showToast(getApplicationContext(),
                    (getString(R.string.meituan_error_unknowhost)), false);
        } else if (e instanceof ConnectException) {
            DialogUtils.showToast(getApplicationContext(),
                    getString(R.string.meituan_error_connect), false);
        } else if (e instanceof SocketException) {
            DialogUtils.showToast(getApplicationContext(),
                    getString(R.string.meituan_error_socket), false);
        } else if (e instanceof HttpResponseException) {
            // The exception's own message is preferred; a null or empty one falls back to the
            // generic HTTP response text.
            errorMsg = e.getMessage();
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = getString(R.string.meituan_error_httpresponse);
            }
            DialogUtils.showToast(getApplicationContext(), errorMsg, false);
        } else if (e instanceof InterruptedException) {
        } else if (e instanceof ConnectTimeoutException) {
            DialogUtils.showToast(getApplicationContext(),
                    getString(R.string.meituan_error_timeout), false);
        } else if (e instanceof TimeoutException) {
            DialogUtils.showToast(getApplicationContext(),
                    getString(R.string.meituan_error_timeout), false);
        } else if (e instanceof RequestException) {
            DialogUtils.showToast(getApplicationContext(),
                    getString(R.string.meituan_error_connect), false);
        } else if (e instanceof ResponseException) {
            DialogUtils.showToast(getApplicationContext(),
                    getString(R.string.meituan_error_timeout), false);
        } else if (e instanceof SocketTimeoutException) {
            DialogUtils.showToast(getApplicationContext(),
                    getString(R.string.meituan_error_timeout), false);
        } else if (e instanceof JSONException) {
            DialogUtils.showToast(getApplicationContext(),
                    getString(R.string.meituan_error_parsejson), false);
        } else if (e instanceof ResponseException2) {
            try {
                // The cause's message is parsed as JSON shaped like {"error":{"message":...}}; two
                // login error codes map to a fixed login-failed text, and any other code is shown
                // as it is.
                JSONObject errorJSON = new JSONObject(((Exception) e.getCause()).getMessage());
                errorMsg = errorJSON.optJSONObject("error").optString("message");
                if ("NO_USERINFO_GETFROM_CONNECT".equals(errorMsg)
                        || "C_USER_LOGIN_PASSWORD_ERR".equals(errorMsg)) {
                    DialogUtils.showAlert(this, "错误", "登录失败，请检查账号密码是否匹配",
                            0);
                } else {
                    DialogUtils.showAlert(this, "错误", errorMsg, 0);
                }

            } catch (Exception e2) {
                // Anything thrown while parsing goes back through showError, so a cause message
                // that is not JSON ends in the JSON parse-error toast.
                showError(e2);
            }

        } else {
            DialogUtils.showAlert(this, "错误", getString(R.string.meituan_error_nodata), 0);
        }
    }

    /**
     * 定位并显示
     *
     */
    protected final void locate(boolean cache) {
        // With cache true, a fresh cached position overrides lastLocation; with false, only an
        // earlier fix already in lastLocation is reused. Either way, a non-null position is shown
        // at once and no new request starts.
        if (cache && !mLocStatsService.isStale(1)) {
            lastLocation = mLocStatsService.getLastLocation();
        }
        if (lastLocation != null) {
            showLocation(lastLocation);
        } else {
            // Only one progress dialog is kept; the earlier one is dismissed before the field is
            // overwritten, so it is not left on screen.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = DialogUtils.showProgressDialog(this, "", "正在为您定位", false,true);
            // The fix arrives later through locateListener, which stops the helper, dismisses the
            // dialog and shows the result.
            mLocateHelper.locate(locateListener);
        }
    }

    /**
     * Both listeners are built with the activity and hold a reference to it; locateListener serves
     * every locate request, and finishListener closes this activity from whatever dialog it is
     * attached to.
     */
    private LocateListener locateListener = new LocateResultListener(this);
    private DialogInterface.OnClickListener finishListener = new DialogFinishListener(this);

    protected abstract void initData();

    protected abstract void initOverlay();

    protected abstract void initListeners();

    /**
     * BaseOverlayMapActivity creates its PoiOverlayManager in initOverlay, so the zoom and draw
     * callbacks that use it depend on init() having run.
     */
    protected final void init() {
        initData();
        initOverlay();
        initListeners();
    }

    /**
     * Required by RoboContext; RoboGuice keeps context-scoped instances in this map.
     */
    @Override
    public Map<Key<?>, Object> getScopedObjectMap() {
        return scopedObjects;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        eventManager.fire(new OnActivityResultEvent(requestCode, resultCode, data));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The configuration is read before super.onConfigurationChanged runs, and the event
        // carries it together with newConfig.
        Configuration currentConfig = getResources().getConfiguration();
        super.onConfigurationChanged(newConfig);
        eventManager.fire(new OnConfigurationChangedEvent(currentConfig, newConfig));
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // View members are injected only here, after content exists; onCreate injects the non-view
        // members alone.
        RoboGuice.getInjector(this).injectViewMembers(this);
        eventManager.fire(new OnContentChangedEvent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The injector and event manager are set up before super.onCreate, so eventManager is
        // ready for every later lifecycle callback and for onContentChanged.
        final RoboInjector injector = RoboGuice.getInjector(this);
        eventManager = injector.getInstance(EventManager.class);
        injector.injectMembersWithoutViews(this);
        a(b);
        super.onCreate(savedInstanceState);
        getApplicationContext();
        mapHelper = unnamed.Tracker.getTrackerInstance();
        mapHelper.startSession(this);
        eventManager.fire(new OnCreateEvent(savedInstanceState));
    }

    @Override
    protected void onDestroy() {
        // The map view and locate helper are released first; mLocateHelper is nulled so it is
        // stopped only once here.
        if (mapView != null) {
            mapView.w();
        }
        if (mLocateHelper != null) {
            mLocateHelper.stop();
            mLocateHelper = null;
        }
        // Nested finally blocks make the injector teardown and super.onDestroy run even when an
        // OnDestroyEvent listener throws.
        try {
            eventManager.fire(new OnDestroyEvent());
        } finally {
            try {
                RoboGuice.destroyInjector(this);
            } finally {
                super.onDestroy();
            }
        }
        // These fields are cleared only after super.onDestroy has returned.
        mapView = null;
        mapController = null;
    }

    @Override
    public void onLowMemory() {
        // On low memory the user is told the screen is closing, and the activity finishes.
        DialogUtils.showToast(getApplicationContext(), getString(R.string.meituan_exit_notif), false);
        finish();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        eventManager.fire(new OnNewIntentEvent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        eventManager.fire(new OnPauseEvent());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        eventManager.fire(new OnRestartEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventManager.fire(new OnResumeEvent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        eventManager.fire(new OnStartEvent());
    }

    @Override
    protected void onStop() {
        try {
            // Stop listeners run before super.onStop, and super.onStop still runs if one of them
            // throws.
            eventManager.fire(new OnStopEvent());
        } finally {
            super.onStop();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload reruns initMapView, so setting content again re-registers the listeners
        // and fetches mapController again.
        super.setContentView(layoutResID);
        initMapView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initMapView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initMapView();
    }
}
