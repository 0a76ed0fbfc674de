/*
 * Null-safe emptiness check: a null list counts as empty.
 */
package unnamed;

import java.util.List;

public final class ListUtils {

	public static <T> boolean isEmpty(List<T> list) {
		return list == null || list.isEmpty();
	}

}
