/*
 * Stand-in for the AMap (com.amap.mapapi) map SDK: an integer x/y pair (pixel or tile).
 */
package com.amap.mapapi.map;

public class bm {
    public int a;
    public int b;
}
