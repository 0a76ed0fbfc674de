/*
 * Stores a comma-separated id string per order type in CacheStore and edits it as a list. addId
 * appends an id not yet present, removeId drops one, setIds overwrites the string and clearAll
 * empties five types. getCombinedIds joins the strings for types 5 and 4.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import roboguice.util.Strings;

@Singleton
public final class OrderIdStore {
    private CacheStore prefs;

    @Inject
    public OrderIdStore(Context context) {
        this.prefs = CacheStore.getInstance(context);
    }

    public final String getCombinedIds() {
        String firstIds = getIds(5);
        String secondIds = getIds(4);
        String combined = "";
        // Type 5 comes first, then type 4, with a comma only when both are non-empty; "12,13" and
        // "7" give "12,13,7", and "" with "7" gives "7".
        if (!TextUtils.isEmpty(firstIds))
            combined = "" + firstIds;
        if (!TextUtils.isEmpty(secondIds)) {
            if (!TextUtils.isEmpty(combined)) {
                combined = combined + ",";
                combined = combined + secondIds;
            } else {
                combined = combined + secondIds;
            }
        }
        return combined;
    }

    public final String getIds(int type) {
        return this.prefs.getOrdersRefreshIds(type);
    }

    public final void removeId(int type, long id) {
        String ids = this.prefs.getOrdersRefreshIds(type);
        if (!TextUtils.isEmpty(ids)) {
            String idText = String.valueOf(id);
            // Ids are compared as strings, so "007" does not match id 7; removing an absent id
            // leaves the list's contents unchanged.
            List idList = new ArrayList(Arrays.asList(ids.split(",")));
            idList.remove(idText);
            this.prefs.setOrdersRefreshIds(type, Strings.join(",", idList));
        }
    }

    public final void setIds(int type, String ids) {
        this.prefs.setOrdersRefreshIds(type, ids);
    }

    public final void clearAll() {
        // Clears types 1, 2, 5, 4 and 3; any other type keeps its ids.
        int[] types = new int[5];
        types[0] = 1;
        types[1] = 2;
        types[2] = 5;
        types[3] = 4;
        types[4] = 3;
        int count = types.length;
        for (int index = 0; index < count; index++) {
            int type = types[index];
            this.prefs.setOrdersRefreshIds(type, "");
        }

    }

    public final void addId(int type, long id) {
        String ids = this.prefs.getOrdersRefreshIds(type);
        if (TextUtils.isEmpty(ids)) {
            this.prefs.setOrdersRefreshIds(type, String.valueOf(id));
        } else {
            String idText = String.valueOf(id);
            List idList = new ArrayList(Arrays.asList(ids.split(",")));
            // A duplicate id leaves the stored string untouched.
            if (!idList.contains(idText)) {
                idList.add(idText);
                this.prefs.setOrdersRefreshIds(type, Strings.join(",", idList));
            }
        }
    }
}
