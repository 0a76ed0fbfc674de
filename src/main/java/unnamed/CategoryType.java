/*
 * Maps category ids to icon drawables; CategoryItem.getIcon scans these constants in declaration
 * order.
 */
package unnamed;

import com.sankuai.meituanhd.R;

/**
 * 类{@code CategoryType}
 */
public enum CategoryType {
    ALL (-1, R.drawable.ic_category_all),
    HOT(-2, R.drawable.ic_category_hot),
    NEW (0, R.drawable.ic_category_new),
    MOVIE(99, R.drawable.ic_category_movie),
    FOOD(1, R.drawable.ic_category_food),
    ENTERTAINMENT(2, R.drawable.ic_category_entertainment),
    LIVE(3, R.drawable.ic_category_live),
    SHOP(4, R.drawable.ic_category_shop),
    OTHER(5, R.drawable.ic_category_other);

    private int cateId;
    private int iconResId;

    /**
     * Ids should stay unique, because getIcon returns the icon of the first constant whose id
     * matches.
     */
    CategoryType(final int cateId, final int iconResId) {
        this.cateId = cateId;
        this.iconResId = iconResId;
    }

    public final int getCateId() {
        return cateId;
    }

    public final int getIconResId() {
        return iconResId;
    }
}
