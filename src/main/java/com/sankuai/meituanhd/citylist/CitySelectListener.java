/*
 * Argument-free callback run after a city row click; the selection itself is read from
 * CityAdapter.
 */
package com.sankuai.meituanhd.citylist;

public interface CitySelectListener {
  void onCitySelected();
}
