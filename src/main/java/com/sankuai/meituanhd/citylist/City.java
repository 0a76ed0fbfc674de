/*
 * Plain mutable holder for one city: id, display name, pinyin, latitude, longitude and whether the
 * city is open. CityRepository fills it from database rows and CityResponseParser fills it from
 * JSON. Strings start empty and coordinates start at zero until a setter runs.
 */
package com.sankuai.meituanhd.citylist;

public final class City {
  /**
   * Zero until setId is called.
   */
  private int id;
  /**
   *城市名字，比如北京
   */
  private String name = "";
  private String pinyin = "";
  /**
   *纬度
   */
  private double lat = 0;
  /**
   *经度
   */
  private double lng = 0;
  /**
   *该城市是否上线，是否开通团购
   */
  private boolean open;

  public final int getId() {
    return id;
  }

  public final void setLat(double lat) {
    this.lat = lat;
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setOpen(boolean open) {
    this.open = open;
  }

  public final String getName() {
    return name;
  }

  public final void setLng(double lng) {
    this.lng = lng;
  }

  public final void setPinyin(String pinyin) {
    this.pinyin = pinyin;
  }

  public final String getPinyin() {
    return pinyin;
  }

  public final double getLat() {
    return lat;
  }

  public final double getLng() {
    return lng;
  }

  public final boolean isOpen() {
    return open;
  }
}
