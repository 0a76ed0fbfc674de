/*
 * Deal-list JSON parser used by fetchList; it forwards its string argument to JsonBeanParser and
 * keeps its creator.
 */
package unnamed;

import java.util.List;

final class DealListDefaultCallback extends JsonBeanParser<List<Deal>>
{
    final DealAccessImpl dealAccess;

    DealListDefaultCallback(DealAccessImpl dealaccessimpl, String s)
    {
        super(s);
        dealAccess = dealaccessimpl;
    }
}
