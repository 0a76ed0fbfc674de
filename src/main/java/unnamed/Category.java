/*
 * Bean for one category from the category list response: id, name, a count and nested child
 * categories, so a list of these forms a tree.
 */
package unnamed;

import java.util.List;

/**
 * 类{@code Category}
 */
public final class Category {

    private int id;

    private String name;

    private int count;

    /**
     * Annotated to take the children from the key list rather than from the field's own name.
     */
    @JsonKey(value = "list")
    private List<Category> childs;

    public final List<Category> getChilds() {
        return childs;
    }

    public final int getCount() {
        return count;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final void setChilds(final List<Category> childs) {
        this.childs = childs;
    }

    public final void setCount(final int count) {
        this.count = count;
    }

    public final void setId(final int id) {
        this.id = id;
    }

    public final void setName(final String name) {
        this.name = name;
    }
}
