/*
 * Parses the city list JSON from a response stream. It turns each element of the "data" array into
 * a City, replaces the repository's city table with all of them, records the fetch time, and
 * returns only the open cities to the request's callback. The stream is closed in every case, and
 * any failure is rethrown unchanged.
 */
package com.sankuai.meituanhd.citylist;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import roboguice.util.Strings;

import com.sankuai.common.net.StreamParser;

import unnamed.IoUtils2;

final class CityResponseParser implements StreamParser {
  final CityRepository repository;

  CityResponseParser(CityRepository repository) {
    this.repository = repository;
  }

  private ArrayList<City> parseCities(InputStream inputStream) {
    try {
      String result = Strings.toString(inputStream);
      JSONObject json = new JSONObject(result);

      ArrayList<City> availableList = new ArrayList<City>();
      ArrayList<City> realList = new ArrayList<City>();
      JSONArray arrayList = json.getJSONArray("data");
      int size = arrayList.length();
      for (int i = 0; i < size; i++) {
        JSONObject object = arrayList.getJSONObject(i);
        City city = new City();

        // The opt getters give 0, "", NaN and false for missing keys instead of throwing.
        city.setId(object.optInt("id"));
        city.setName(object.optString("name"));
        city.setPinyin(object.optString("pinyin"));
        city.setLat(object.optDouble("lat"));
        city.setLng(object.optDouble("lng"));
        city.setOpen(object.optBoolean("isOpen"));
        availableList.add(city);
        if (city.isOpen()) {
          realList.add(city);
        }
      }
      // Closed cities are stored too; getAllCities filters them out with its isOpen query.
      this.repository.cityTable.replaceAll(availableList);
      // Stamped only after the table write succeeds, so a failed parse leaves isExpired
      // unaffected.
      this.repository.cache.setCityGotTime(System.currentTimeMillis());
      return realList;
    } catch (Throwable t) {
      // Rethrow the original exception unchanged, checked or not
      throw sneakyThrow(t);
    } finally {
      IoUtils2.closeQuietly(inputStream);
    }
  }

  @Override
  public final Object parse(InputStream inputStream) {
    return parseCities(inputStream);
  }

  /**
   * The cast to T is erased and never checked, so a checked exception passes out without being
   * declared. The RuntimeException return type lets callers write "throw".
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
