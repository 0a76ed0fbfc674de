/*
 * BaseBean typed to a list of Category that keeps a reference to its CategoryManager.
 */
package unnamed;

import java.util.List;

/**
 * 类{@code CategoryListType}
 */
final class CategoryListType extends BaseBean<List<Category>> {

    final CategoryManager owner;

    CategoryListType(final CategoryManager owner) {
        super();
        this.owner = owner;
    }
}
