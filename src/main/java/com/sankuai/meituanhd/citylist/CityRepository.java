/*
 * Reads cities from the local city table through CityDao and refreshes that table from a remote
 * list. Each lookup opens the DAO, queries it, and closes the cursor and then the DAO in a finally
 * block, even when the query throws. A fetch runs a SignedUrlRequest whose CityResponseParser
 * replaces the table and stamps the fetch time in CacheStore, which isExpired compares against.
 * setCallback must come before fetchCityList to receive the result.
 */
package com.sankuai.meituanhd.citylist;

import android.app.Application;
import android.database.Cursor;

import com.google.inject.Inject;
import com.sankuai.common.net.ResultCallback;

import java.util.ArrayList;

import unnamed.CacheStore;
import unnamed.CityDao;
import unnamed.SignedUrlRequest;

public final class CityRepository {
  CityDao cityTable;
  private ResultCallback<ArrayList<City>> callback;
  CacheStore cache;

  @Inject
  public CityRepository(Application ctx) {
    this.cityTable = new CityDao(ctx);
    cache = CacheStore.getInstance(ctx);
  }

  /**
   * Reads the cursor's current row by column name. Only an isOpen value of 1 counts as open.
   */
  private static City cursorToCity(Cursor cursor) {
    City city;
    city = new City();
    city.setId(cursor.getInt(cursor.getColumnIndex("id")));
    city.setName(cursor.getString(cursor.getColumnIndex("name")));
    city.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
    city.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
    city.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
    city.setOpen(1 == cursor.getInt(cursor.getColumnIndex("isOpen")));
    return city;
  }

  /**
   * Returns the first matching row, or null when none matches.
   */
  public final City findById(int id) {
    Cursor cursor = null;
    this.cityTable.open(true);
    try {
      // For id 42 the selection is "id = '42'".
      String selection = String.format("%s = '%s'", "id", id);
      cursor = cityTable.query(selection, null, null, null, null);
      return cursor.moveToFirst() ? cursorToCity(cursor) : null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      cityTable.close();
    }
  }

  public final City findByName(String name) {
    Cursor cursor = null;
    this.cityTable.open(true);
    try {
      // Double the quotes so the name cannot end the SQL literal
      String selection = String.format("%s = '%s'", "name",
              String.valueOf(name).replace("'", "''"));
      cursor = cityTable.query(selection, null, null, null, null);
      return cursor.moveToFirst() ? cursorToCity(cursor) : null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      cityTable.close();
    }
  }

  public final void setCallback(ResultCallback<ArrayList<City>> callback) {
    this.callback = callback;
  }

  // True once the stored city list is older than one day
  public final boolean isExpired() {
    // 86400000 ms is 24 × 60 × 60 × 1000. CityResponseParser writes the stored time after each
    // parse that completes.
    return System.currentTimeMillis() - cache.getCityGotTime() > 86400000L;
  }

  public final ArrayList<City> getAllCities() {
    ArrayList<City> cities = new ArrayList<City>();
    this.cityTable.open(false);
    Cursor cursor = null;
    try {
      // Only open cities, as a fetch returns them. An empty table yields an empty list, never null.
      cursor = cityTable.query("isOpen = ?", new String[] {"1"}, null, null, null);
      while (cursor.moveToNext()) {
        cities.add(cursorToCity(cursor));
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      cityTable.close();
    }
    return cities;
  }

  /**
   * Requests the city list; the parsed result goes to the registered callback.
   */
  public final void fetchCityList() {
    String cityListUrl = "http://api.mobile.citydeals.example/group/v1/city/list";
    // Passes whichever callback is set now; a later setCallback does not reach this request.
    new SignedUrlRequest<ArrayList<City>>(cityListUrl).setCallback(this.callback).
            setParser(new CityResponseParser(this)).
            execute();
  }
}
