/*
 * Stand-in for the AMap (com.amap.mapapi) map SDK: the activity base that hosts a MapView.
 */
package com.amap.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
    /** Vector map mode. */
    public static int b = 1;

    /** Selects the map mode; the stand-in draws a single plain mode. */
    public void a(int mode) {
    }
}
