package unnamed;

import java.io.Serializable;

/**
 * An entry of a filter list (category, area, sort) with an id, a name, its parent id (-10 for a
 * top-level entry) and whether it has children.
 */
public class NamedItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int parent = -10;
    private boolean hasChilds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public boolean hasChilds() {
        return hasChilds;
    }

    public void setHasChilds(boolean hasChilds) {
        this.hasChilds = hasChilds;
    }
}
