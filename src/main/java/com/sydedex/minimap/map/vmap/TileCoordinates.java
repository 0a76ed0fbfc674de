/*
 * Converts between latitude/longitude, pixel positions, tile indices and quadkey strings on a
 * Mercator grid of 256-pixel tiles. latLonToPixel projects a coordinate to pixels, pixelToTile
 * turns pixels into tile indices, and the quadkey methods translate tile indices to and from
 * strings with one base-4 digit per level. All methods are static and keep no state.
 */
package com.sydedex.minimap.map.vmap;

import android.graphics.Point;

import com.amap.mapapi.map.bm;

public final class TileCoordinates
{
  /**
   * Pins value into the range [min, max]; an input outside it returns the nearer bound.
   */
  private static double clamp(double value, double min, double max)
  {
    return Math.min(Math.max(value, min), max);
  }

  public static bm latLonToPixel(double latitude, double longitude, int zoom)
  {
    bm pixel = new bm();
    // Limiting latitude to ±85.0511287798 degrees keeps sin(d1) away from ±1, so the log below
    // stays finite.
    double d1 = clamp(latitude, -85.0511287798D, 85.0511287798D) * 3.141592653589793D / 180.0D;
    double d2 = clamp(longitude, -180.0D, 180.0D) * 3.141592653589793D / 180.0D;
    double d3 = Math.sin(d1);
    // Mercator northing, which is 0 at the equator and grows with latitude, so b below shrinks
    // northward.
    double d4 = 3189068.0D * Math.log((1.0D + d3) / (1.0D - d3));
    // Example at latitude 0, longitude 0: a is 134217728 and b is 134217726, because the long cast
    // drops the fractional part of the offset; both values are clamped to 0..268435455.
    pixel.a = (int)clamp(0.5D + (d2 * 6378137.0D + 2.0037508342789244E007D) / 0.14929107086948487D, 0.0D, 2.68435455E008D);
    pixel.b = (int)clamp(0.5D + ((long)(20037508.342789244D - d4)) / 0.14929107086948487D, 0.0D, 2.68435455E008D);
    return pixel;
  }

  public static bm pixelToTile(int pixelX, int pixelY)
  {
    bm tile = new bm();
    // Integer division by the 256-pixel tile size, e.g. pixel (134217728, 134217726) gives tile
    // (524288, 524287).
    tile.a = (pixelX / 256);
    tile.b = (pixelY / 256);
    return tile;
  }

  /**
   * Each digit sets one bit, most significant first: 1 adds to tileX, 2 to tileY, and 3 to both.
   * For example, "13" gives tileX 3 and tileY 1. An unrecognised character acts like '0', and an
   * empty key gives (0, 0).
   */
  public static bm quadKeyToTile(String quadKey)
  {
    int length = quadKey.length();
    int tileX = 0;
    int tileY = 0;
    for (int position = 1; position <= length; position++)
    {
      int digit = quadKey.charAt(position - 1);
      int bit = 1 << length - position;
      switch (digit)
      {
      case '0':
        tileX &= (bit ^ 0xFFFFFFFF);
        tileY &= (bit ^ 0xFFFFFFFF);
        break;
      case '1':
        tileX |= bit;
        tileY &= (bit ^ 0xFFFFFFFF);
        break;
      case '2':
        tileX &= (bit ^ 0xFFFFFFFF);
        tileY |= bit;
        break;
      case '3':
        tileX |= bit;
        tileY |= bit;
        break;
      default:
        break;
      }
    }
    bm tile = new bm();
    tile.a = tileX;
    tile.b = tileY;
    return tile;
  }

  /**
   * For each level from zoom down to 1, the digit is 1 if the tileX bit is set, plus 2 if the
   * tileY bit is set. For example, (3, 1, 2) gives "13", and a zoom of 0 or less gives "".
   */
  public static String tileToQuadKey(int tileX, int tileY, int zoom)
  {
    StringBuffer buffer = new StringBuffer();
    for (int i = zoom + 0; ; i--)
    {
      if (i <= 0)
        return buffer.toString();
      long mask = 1 << i - 1;
      int digit = 0;
      if ((tileX & mask) != 0L)
        digit = 1;
      if ((mask & tileY) != 0L)
        digit += 2;
      buffer.append(digit);
    }
  }

  /**
   * Decodes the same way as quadKeyToTile but returns an android Point, so "13" gives x 3, y 1.
   */
  public static Point quadKeyToPoint(String quadKey)
  {
    int length = quadKey.length();
    int tileX = 0;
    int tileY = 0;
    for (int position = 1; position <= length; position++)
    {
      int digit = quadKey.charAt(position - 1);
      int bit = 1 << length - position;
      switch (digit)
      {
      case '0':
        tileX &= (bit ^ 0xFFFFFFFF);
        tileY &= (bit ^ 0xFFFFFFFF);
        break;
      case '1':
        tileX |= bit;
        tileY &= (bit ^ 0xFFFFFFFF);
        break;
      case '2':
        tileX &= (bit ^ 0xFFFFFFFF);
        tileY |= bit;
        break;
      case '3':
        tileX |= bit;
        tileY |= bit;
        break;
      default:
        break;
      }
    }
    Point point = new Point();
    point.x = tileX;
    point.y = tileY;
    return point;
  }
}
