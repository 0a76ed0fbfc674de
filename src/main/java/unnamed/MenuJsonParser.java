/*
 * Parses a JSON array of groups into one flat MenuItemContainer. Each element's JSON text is
 * parsed as a list of MenuItem2, with a separator item between consecutive groups. It returns null
 * for empty input, an empty array or malformed JSON.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

public final class MenuJsonParser {
    public static MenuItemContainer parseMenu(String menuStr) {
        MenuItemContainer container = null;
        if (!TextUtils.isEmpty(menuStr)) {
            try {
                JSONArray jsonArray = new JSONArray(menuStr);
                int length = jsonArray.length();
                if (length != 0) {
                    MenuItemContainer parsed = new MenuItemContainer();
                    for (int i = 0; i < length; i++) {
                        String jsonObj = jsonArray.getString(i);
                        parsed.addMenuItems(JsonParser.parseList(jsonObj, MenuItem2.class));
                        // 各组之间插入分隔项
                        if (i != length - 1) {
                            MenuItem2 menuitem = new MenuItem2();
                            menuitem.setSep(true);
                            parsed.addMenuItem(menuitem);
                        }
                    }
                    container = parsed;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return container;
    }
}
