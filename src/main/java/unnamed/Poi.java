/*
 * Serializable merchant record mapped from JSON, where address and trafficGuide use the JSON names
 * "addr" and "traffic". Coordinates are kept as strings and parsed on demand, and distance is held
 * locally.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

public class Poi
    implements Serializable
{
    private static final long serialVersionUID = 1L;
    @JsonField(name="addr")
    private String address;
    /**
     * Set through setDistance; MerchantListAdapter shows it only when greater than 0.
     */
    private double distance;
    private String lat;
    private String lng;
    private String name;
    private String phone;
    private int poiid;
    @JsonField(name="traffic")
    private String trafficGuide;

    /**
     * Text fields start empty, but lat and lng stay null until set, so getLat and getLng can
     * return null.
     */
    public Poi()
    {
        name = "";
        phone = "";
        trafficGuide = "";
        address = "";
    }

    public String getAddress()
    {
        return address;
    }

    @JsonField(serialize=false)
    public double getDistance()
    {
        return distance;
    }

    public String getLat()
    {
        return lat;
    }

    /**
     * A null or empty lat gives 0.0; otherwise it is parsed, so "31.5" gives 31.5 and non-numeric
     * text throws NumberFormatException.
     */
    @JsonField(serialize=false)
    public double getLatitudem()
    {
        double d;
        if(TextUtils.isEmpty(lat))
            d = 0.0D;
        else
            d = Double.valueOf(lat).doubleValue();
        return d;
    }

    public String getLng()
    {
        return lng;
    }

    @JsonField(serialize=false)
    public double getLongitude()
    {
        double d;
        if(TextUtils.isEmpty(lng))
            d = 0.0D;
        else
            d = Double.valueOf(lng).doubleValue();
        return d;
    }

    public String getName()
    {
        return name;
    }

    public String getPhone()
    {
        return phone;
    }

    public int getPoiid()
    {
        return poiid;
    }

    public String getTrafficGuide()
    {
        return trafficGuide;
    }

    public void setAddress(String s)
    {
        address = s;
    }

    /**
     * Marked deserialize=false, matching the serialize=false mark on getDistance.
     */
    @JsonField(deserialize=false)
    public void setDistance(double d)
    {
        distance = d;
    }

    public void setLat(String s)
    {
        lat = s;
    }

    public void setLng(String s)
    {
        lng = s;
    }

    public void setName(String s)
    {
        name = s;
    }

    public void setPhone(String s)
    {
        phone = s;
    }

    public void setPoiid(int i)
    {
        poiid = i;
    }

    public void setTrafficGuide(String s)
    {
        trafficGuide = s;
    }
}
