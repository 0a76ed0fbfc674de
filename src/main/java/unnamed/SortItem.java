package unnamed;

/**
 * A sort order of the deal list; searchkey is its value for the "sort" request parameter. Id 2
 * sorts by distance and needs the current location.
 */
public class SortItem extends NamedItem {
    private static final long serialVersionUID = 1L;

    private String searchkey;

    public SortItem() {
    }

    SortItem(int id, String name, String searchkey) {
        setId(id);
        setName(name);
        this.searchkey = searchkey;
    }

    public String getSearchkey() {
        return searchkey;
    }
}
