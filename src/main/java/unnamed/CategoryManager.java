/*
 * Builds a two-level category tree from the bundled default_category asset when constructed;
 * setCategories can rebuild it later from any Category list. Each top-level Category becomes a
 * CategoryItem in categories, and its children become CategoryItems listed in childrenByParent
 * under the parent id. Every item is also indexed by id. The last chosen category is saved to and
 * loaded from CachedDealPrefs as JSON.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Singleton
public class CategoryManager {
    /**
     * Static, so every instance shares it, and each constructor replaces it with a new map that
     * setCategories then fills.
     */
    private static Map<Integer, CategoryItem> categoriesById;
    private Context context;
    private List<CategoryItem> categories;
    private Map<Integer, List<CategoryItem>> childrenByParent;
    private CachedDealPrefs storage;

    @Inject
    public CategoryManager(Context context, CachedDealPrefs prefs) {
        this.context = context;
        this.storage = prefs;
        this.categories = new ArrayList();
        this.childrenByParent = new LinkedHashMap();
        categoriesById = new HashMap();
        // The asset's data member is parsed into Category objects, so the tree is usable before
        // any network data arrives.
        String categoryText = AndroidUtils.readAssetText(this.context, "default_category");
        JsonMap node = JsonMap.parse(categoryText);
        List<Category> categoryList = JsonParser.parseList(node.get("data"),
                new CategoryListType(this));

        this.setCategories(categoryList);
    }

    /**
     * An empty or null id falls back to the single id "5"; otherwise the text is split on commas,
     * e.g. "3,7" gives ["3", "7"].
     */
    public static String[] splitIds(String categoryId) {
        String[] ids;
        if (TextUtils.isEmpty(categoryId)) {
            ids = new String[] {
                String.valueOf(5)
            };
        } else {
            ids = categoryId.split(",");
        }
        return ids;
    }

    /**
     * Synthetic entry with id -1 whose parent is also -1.
     */
    public static CategoryItem createAllCategory() {
        CategoryItem item = new CategoryItem();
        item.setId(-1);
        item.setName("全部");
        item.setParent(-1);
        return item;
    }

    /**
     * Returns null when no category has been saved.
     */
    public final CategoryItem getSavedCategory() {
        String category = storage.getLastCategory();
        return TextUtils.isEmpty(category) ? null : (CategoryItem)JsonParser.fromJson(category,
                CategoryItem.class);
    }

    public final void setCategories(List<Category> categories1) {
        // The three collections are cleared first, so the new list fully replaces the old tree.
        categories.clear();
        childrenByParent.clear();
        categoriesById.clear();
        Iterator it1 = categories1.iterator();
        while (it1.hasNext()) {
            // Worked case: Category 1 with children 1 and 12 yields item 1 (parent 1, hasChilds)
            // and the child list [item 1 under the parent's name, item 12]; Category 2 without
            // children yields the list [item 2], the very same object that is in categories.
            Category c = (Category) it1.next();
            CategoryItem p = new CategoryItem();
            p.setId(c.getId());
            p.setName(c.getName());
            p.setCount(c.getCount());
            // 一级分类的父 id 即自身 id
            p.setParent(p.getId());
            categoriesById.put(Integer.valueOf(p.getId()), p);
            categories.add(p);
            List<CategoryItem> children = new ArrayList();
            if (!ListUtils.isEmpty(c.getChilds())) {
                p.setHasChilds(true); // 记录是否有二级分类
                for (Category t : c.getChilds()) {
                    CategoryItem ci = new CategoryItem();
                    ci.setId(t.getId());
                    ci.setName(t.getName());
                    ci.setCount(t.getCount());
                    ci.setParent(p.getId());
                    categoriesById.put(Integer.valueOf(ci.getId()), ci);
                    if (t.getId() == c.getId()) { // 同id二级分类使用一级分类名称
                        ci.setName(c.getName());
                    }
                    children.add(ci);
                }
            } else {
                // 无二级分类时，二级分类等于自己
                p.setHasChilds(false);
                children.add(p);
            }
            childrenByParent.put(Integer.valueOf(c.getId()), children);
        }
    }

    public final void saveCategory(CategoryItem category) {
        this.storage.setLastCategory(JsonParser.toJson(category));
    }

    public final List<CategoryItem> getCategories() {
        // Returns the internal list itself, so changes made by a caller alter this manager's
        // state.
        return this.categories;
    }

    public final List<CategoryItem> getVisibleCategories() {
        // Builds a new list of all top-level categories except ids 5 and 4, keeping their order.
        List<CategoryItem> ret = new ArrayList();
        Iterator it = this.categories.iterator();
        while (it.hasNext()) {
            CategoryItem p = (CategoryItem) it.next();
            int id = p.getId();
            if ((id != 5) && (id != 4)) {
                ret.add(p);
            }
        }
        return ret;
    }

    public final Map<Integer, List<CategoryItem>> getChildrenMap() {
        // Like getCategories, this hands out the live internal map.
        return this.childrenByParent;
    }
}
