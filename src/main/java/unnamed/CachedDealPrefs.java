/*
 * Persists the deal list's last-used sort id, category, area and two city ids in a private
 * SharedPreferences file, one key per value. Each setter commits synchronously, so a later getter
 * sees the new value. When nothing is stored, the string getters return "" and the sort getter
 * returns 0.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * 团购列表中用户最近选择信息的本地缓存
 */
@Singleton
public class CachedDealPrefs {

    /**
     * Opened once in the constructor; as a Guice singleton, every injection from the same injector
     * shares this instance and file.
     */
    private SharedPreferences prefs;

    @Inject
    private CachedDealPrefs(Application context) {
        prefs = context.getSharedPreferences("cached_deal", Context.MODE_PRIVATE);
    }

    /**
     * 最近记录的排序方式
     */
    public final int getLastSortId() {
        return prefs.getInt("lastsortid", 0);
    }

    public final void setLastSortId(int lastSortId) {
        // commit() writes to disk before returning, so each setter blocks the calling thread until
        // the value is stored.
        prefs.edit().putInt("lastsortid", lastSortId).commit();
    }

    /**
     * 最近记录的分类
     */
    public final void setLastCategory(String categoryId) {
        prefs.edit().putString("lastcategory", categoryId).commit();
    }

    public final String getLastCategory() {
        return prefs.getString("lastcategory", "");
    }

    /**
     * 最近记录的区域
     */
    public final void setLastArea(String areaId) {
        prefs.edit().putString("lastarea", areaId).commit();
    }

    public final String getLastArea() {
        return prefs.getString("lastarea", "");
    }

    /**
     * 提前定位的城市
     */
    public final void setPrePositionCity(String cityId) {
        prefs.edit().putString("prepositioncity", cityId).commit();
    }

    public final String getPrePositionCity() {
        return prefs.getString("prepositioncity", "");
    }

    /**
     * 预先选择的城市
     */
    public final void setPreSelectCity(String cityId) {
        prefs.edit().putString("preselectcity", cityId).commit();
    }

    public final String getPreSelectCity() {
        return prefs.getString("preselectcity", "");
    }
}
