/*
 * Plain holder for one deal marker: ids, display text, price, sales count, address, image url and
 * a position in millionths of a degree. DealMapHelper sorts markers by this position and shifts
 * it, and toGeoPoint turns it into a map point.
 */
package unnamed;

import com.amap.mapapi.core.GeoPoint;

public final class MapDeal {
	private String address;

	private int categoryId;

	private String dealId;

	private double distance;

	private String imageurl;

	/**
	 * Degrees times 1,000,000 as int, e.g. 39.5 degrees is 39500000.
	 */
	private int latitudeE6;

	private int longitudeE6;

	private String price;

	private int sold;

	private String title;

	private GeoPoint geoPoint;

	public final String getAddress() {
		return address;
	}

	public final int getCategoryId() {
		return categoryId;
	}

	public final String getDealId() {
		return dealId;
	}

	public final double getDistance() {
		return distance;
	}

	public final String getImageurl() {
		return imageurl;
	}

	public final int getLatitudeE6() {
		return latitudeE6;
	}

	public final int getLongitudeE6() {
		return longitudeE6;
	}

	public final String getPrice() {
		return price;
	}

	public final int getSold() {
		return sold;
	}

	public final String getTitle() {
		return title;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public final void setDealId(String dealId) {
		this.dealId = dealId;
	}

	public final void setDistance(double distance) {
		this.distance = distance;
	}

	public final void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public final void setLatitudeE6(int latitudeE6) {
		this.latitudeE6 = latitudeE6;
	}

	public final void setLongitudeE6(int longitudeE6) {
		this.longitudeE6 = longitudeE6;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final void setSold(int sold) {
		this.sold = sold;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The point is built on the first call and cached, so coordinate changes made afterwards are
	 * not reflected. Shifting by separateOverlaps must therefore happen before this is first
	 * called.
	 */
	public final GeoPoint toGeoPoint() {
		if (geoPoint == null) {
			geoPoint = new GeoPoint(latitudeE6, longitudeE6);
		}
		return geoPoint;
	}
}
