/*
 * Helpers that turn a deal into map markers and prepare them for drawing. convertDeals parses the
 * deal's redemption locations from JSON and builds one MapDeal for each usable point, each with a
 * title stripped of its leading price phrase. separateOverlaps sorts such a list and pushes apart
 * neighbours with identical coordinates so both markers stay visible. loadDrawable only resolves a
 * resource id.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.util.Ln;

public final class DealMapHelper {
	public static final Drawable loadDrawable(Context context, int poiIconID) {
		return context.getResources().getDrawable(poiIconID);
	}

	/**
	 * The anchored pattern removes at most one match at the start: an optional lead word, a run of
	 * digits and dots, an optional currency character, an optional shipping phrase, then one
	 * required character from the last group. Without that last character nothing is removed. For
	 * example "仅售9.9元！超值" becomes "超值". Null or empty text is returned unchanged.
	 */
	public static String stripPricePrefix(String text) {
		if (!TextUtils.isEmpty(text)) {
			text = text
					.replaceAll(
							"^(仅|售|仅需|仅售)?[0-9.]+(元)?((全国)?包邮)?(的|！|，|。)",
							"");
		}
		return text;
	}

	/**
	 * Sorts the list in place with MapDealComparator so equal positions end up adjacent, then
	 * compares each neighbouring pair once. A list with zero or one entry is only sorted.
	 */
	public static List<MapDeal> separateOverlaps(List<MapDeal> deals) {
		MapDeal firstDeal = null;
		MapDeal secondDeal = null;
		Collections.sort(deals, new MapDealComparator());
		int dealCount = deals.size();
		int firstMapDeal = 1;
		try {
			int firstOverlapID;
			int secondOverlapID;
			int firstMapDealLatitudeE6;
			int firstMapDealLongitudeE6;
			int secondMapDealLatitudeE6;
			int secondMapDealLongitudeE6;
			while (firstMapDeal < dealCount) {
				// the second deal of the previous pair is the first of this one
				if (secondDeal == null) {
					firstDeal = deals.get(firstMapDeal - 1);
				} else {
					firstDeal = secondDeal;
				}
				secondDeal = deals.get(firstMapDeal);
				firstMapDealLatitudeE6 = firstDeal.getLatitudeE6();
				secondMapDealLatitudeE6 = secondDeal.getLatitudeE6();
				firstMapDealLongitudeE6 = firstDeal.getLongitudeE6();
				secondMapDealLongitudeE6 = secondDeal.getLongitudeE6();
				// Two neighbours on the same point are moved 100 units apart in longitude, i.e.
				// 0.0001 degree each way in E6 units. For three equal points A, B, C at x: A goes
				// to x-100 and B to x+100, then B no longer equals C, so C stays at x and all
				// three differ.
				if ((firstMapDealLatitudeE6 == secondMapDealLatitudeE6)
						&& (firstMapDealLongitudeE6 == secondMapDealLongitudeE6)) {
					firstOverlapID = 100;
					secondOverlapID = 100;
					firstMapDealLongitudeE6 = firstMapDealLongitudeE6 - firstOverlapID;
					firstDeal.setLongitudeE6(firstMapDealLongitudeE6);
					secondMapDealLongitudeE6 = secondMapDealLongitudeE6 + secondOverlapID;
					secondDeal.setLongitudeE6(secondMapDealLongitudeE6);
				}
				firstMapDeal = firstMapDeal + 1;
			}
			return deals;

		} catch (Exception e) {
			Ln.e(e);
		}
		return deals;
	}

	/**
	 * Builds one marker per redemption point. The deal's id, title, price, sales count and image
	 * are copied onto every marker.
	 */
	public static List<MapDeal> convertDeals(Deal deal) {
		List<MapDeal> mapDealList = new ArrayList<MapDeal>();
		String title = DealMapHelper.stripPricePrefix(deal.getTitle());
		String[] categoryIds = CategoryManager.splitIds(deal.getCategoryId());

		int categoryId = -1;
		try
		{
			// Only the first of the split ids is used; if it is not a number the -1 default
			// remains.
			categoryId = Integer.valueOf(categoryIds[0]).intValue();
		}catch (NumberFormatException e1)
		{
			e1.printStackTrace();
		}
		String price = deal.getPrice();
		int sold = deal.getSoldQuantity();
		String imageURL = deal.getSmallImageUrl();
		String redemptionLocationsStr = deal.getRedemptionLocations();

		if (!TextUtils.isEmpty(redemptionLocationsStr)) {
			double Latitude, longitide;
			String dealID;
			MapDeal mapDeal;
			List<Poi> poiList = JsonParser.parse(redemptionLocationsStr, Poi.class);
			if (poiList != null) {
				for (Poi poi : poiList) {
					Latitude = poi.getLatitudem();
					longitide = poi.getLongitude();
					// Points with either coordinate below 0.1 are skipped, which drops zero values
					// and also any negative latitude or longitude.
					if (Latitude < 0.1 || longitide < 0.1) {
						continue;
					}
					mapDeal = new MapDeal();

					// Joining the deal id with the raw coordinates gives points with different
					// coordinates different ids within one deal.
					dealID = deal.getId() + ";" + Latitude + ";" + longitide;
					mapDeal.setDealId(dealID);
					mapDeal.setCategoryId(categoryId);
					mapDeal.setTitle(title);
					mapDeal.setPrice(price);
					mapDeal.setSold(sold);
					// Degrees are scaled by one million and truncated to int, e.g. 39.5 becomes
					// 39500000.
					mapDeal.setLatitudeE6((int) (Latitude * 1E6d));
					mapDeal.setLongitudeE6((int) (longitide * 1E6d));
					mapDeal.setAddress(poi.getAddress());
					mapDeal.setImageurl(imageURL);
					mapDealList.add(mapDeal);
				}
			}
		}

		return mapDealList;
	}

}
