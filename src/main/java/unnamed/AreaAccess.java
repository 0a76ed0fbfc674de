/*
 * Fetches an area list as a network task, from parameters the implementation interprets.
 */
package unnamed;

import java.util.List;

public abstract interface AreaAccess {
    public abstract com.sankuai.common.net.NetTask<List<AreaItem>> queryAreas(
            Object[] params);
}
