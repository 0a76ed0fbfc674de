/*
 * Deal-list JSON parser used by fetchListCached; it forwards its string argument to JsonBeanParser
 * and keeps its creator.
 */
package unnamed;

import java.util.List;

final class DealListCallback extends JsonBeanParser<List<Deal>>
{
    final DealAccessImpl dealAccess;

    DealListCallback(DealAccessImpl dealaccessimpl, String s)
    {
        super(s);
        dealAccess = dealaccessimpl;
    }
}
