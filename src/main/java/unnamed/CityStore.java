/*
 * Keeps the selected city's id, pinyin and name in the "locationStore" preferences behind a
 * synchronized singleton, and acts as an Observable so that listeners hear about name changes.
 * refreshCity matches a located city name against the CityDao at most once per stored "update"
 * marker. It writes the match both here and to AccountService, then copies the account's city id
 * into AppConstants and AdParams. setName sends the new name to observers only when it differs
 * from the stored one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Observable;

import com.sankuai.meituan.common.ad.AdParams;
import com.sankuai.meituanhd.citylist.City;

public final class CityStore extends Observable {
	private SharedPreferences prefs;
	private static CityStore instance;

	private CityStore(Context context) {
		prefs = context.getSharedPreferences("locationStore", Context.MODE_PRIVATE);
	}

	public synchronized static CityStore getInstance(Context context) {
		if (instance == null) {
			instance = new CityStore(context);
		}
		return instance;
	}

	public int getId() {
		return prefs.getInt("id", -1);
	}

	public void setId(int id) {
		if (id != 0) {
			try {
				// Only non-zero ids are tracked, which includes -1. Any exception from tracking is
				// swallowed, so the id is still stored.
				Tracker.getInstance().trackEventWithParams("selectcity", new String[]{"cityid", String.valueOf(id)});
			} catch (Exception e) {
			}
		}
		prefs.edit().putInt("id", id).commit();
	}

	public void setRecentCity(int id, String name) {
		prefs.edit().putString("recent_city_" + id, name).commit();
	}

	public String getPinyin() {
		return prefs.getString("pinyin", "");
	}

	public void setPinyin(String pinyin) {
		prefs.edit().putString("pinyin", pinyin).commit();
	}

	public void refreshCity(CityDao cityDao, AccountService accountService, String name) {
		if (cityDao == null || TextUtils.isEmpty(name)) {
			return;
		}
		// Any stored value other than -1 counts as done. Once 2 is written below, every later call
		// returns without querying.
		boolean alreadyUpdated = -1 != prefs.getInt("update", -1);
		if (alreadyUpdated == false) {
			// One fixed city name is rewritten to another before matching.
			name = name.replace("襄樊", "襄阳");
			// Queries by the first two characters, or the whole name if it is shorter.
			ArrayList<City> cities = cityDao.queryCitiesByPrefix(name.substring(0, Math.min(2, name.length())));
			int len = cities.size();
			// If the prefix matches nothing, the city is cleared to -1 and "" both here and in the
			// account.
			if (len == 0) {
				setId(-1);
				setPinyin("");
				setName("");
				accountService.setCityId(-1);
				accountService.setCityPinyin("");
				accountService.setCityName("");
			}
			// The loop does not stop at a match, so the last city whose name starts the located
			// name wins. If cities are found but none of them match, the stored values stay
			// unchanged, yet the update marker is still written.
			for (int i = 0; i < len; i++) {
				City city = cities.get(i);
				if (name.startsWith(city.getName())) {
					setId(city.getId());
					setPinyin(city.getPinyin());
					setName(city.getName());
					accountService.setCityId(city.getId());
					accountService.setCityPinyin(city.getPinyin());
					accountService.setCityName(city.getName());
				}
			}
			// Reads the id back from accountService, so this is -1 after a failed lookup, or the
			// account's previous id when no city matched.
			AppConstants.cityId = String.valueOf(accountService.getCityId());
			AdParams.cityId = String.valueOf(accountService.getCityId());

			prefs.edit().putInt("update", 2).commit();
		}
	}

	public String getName() {
		return prefs.getString("name", "");
	}

	public String getRecentCity(int cityId) {
		return prefs.getString("recent_city_" + cityId, "");
	}

	public void setName(String name) {
		String orgName = prefs.getString("name", "");
		prefs.edit().putString("name", name).commit();
		// Observers are notified only on a real change: setName("") while "" is already stored
		// sends nothing. The new name is passed as the notification argument.
		if (!orgName.equals(name)) {
			super.setChanged();
			super.notifyObservers(name);
		}
	}

}
