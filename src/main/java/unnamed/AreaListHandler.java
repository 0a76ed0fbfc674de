/*
 * Area-list parser that keeps the HttpAreaAccess that created it and passes the member name on to
 * JsonBeanParser.
 */
package unnamed;

import java.util.List;

final class AreaListHandler extends JsonBeanParser<List<AreaItem>> {
    final HttpAreaAccess owner;

    AreaListHandler(HttpAreaAccess owner, String name) {
        super(name);
        this.owner = owner;
    }

}
