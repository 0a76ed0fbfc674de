/*
 * Serializable category list item with a count and an icon looked up from CategoryType by id.
 */
package unnamed;

import java.io.Serializable;

/**
 * 类{@code CategoryItem}
 */
public class CategoryItem extends NamedItem implements Serializable {

    private static final long serialVersionUID = 201206271125L;

    private int count;

    public int getCount() {
        return count;
    }

    /**
     * Scans CategoryType in order for a matching cateId, e.g. id 99 gives the MOVIE drawable while
     * id 7 matches nothing and gives 0.
     */
    public int getIcon() {
        for (CategoryType type : CategoryType.values()) {
            if (this.getId() == type.getCateId()) {
                return type.getIconResId();
            }
        }
        return 0;
    }

    public void setCount(final int count) {
        this.count = count;
    }
}
