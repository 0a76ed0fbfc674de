package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The fixed sort orders of the deal list.
 */
public class SortManager {
    private static final List<SortItem> SORTS = Arrays.asList(
            new SortItem(0, "默认排序", "defaults"),
            new SortItem(1, "价格最低", "price"),
            new SortItem(2, "离我最近", "distance"),
            new SortItem(3, "销量最高", "solds"),
            new SortItem(4, "最新发布", "start"));

    /**
     * An unknown id gives the default sort.
     */
    public static SortItem getSort(int id) {
        for (SortItem sort : SORTS) {
            if (sort.getId() == id) {
                return sort;
            }
        }
        return SORTS.get(0);
    }

    public List<SortItem> getSorts() {
        return SORTS;
    }
}
