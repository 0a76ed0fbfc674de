/*
 * Deal-list JSON parser used by fetchListRefresh; it forwards its string argument to
 * JsonBeanParser and keeps its creator.
 */
package unnamed;

import java.util.List;

final class DealDetailCallback extends JsonBeanParser<List<Deal>>
{
    final DealAccessImpl dealAccess;

    DealDetailCallback(DealAccessImpl dealaccessimpl, String s)
    {
        super(s);
        dealAccess = dealaccessimpl;
    }
}
