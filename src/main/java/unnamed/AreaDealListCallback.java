/*
 * Deal-list JSON parser that passes its string argument to JsonBeanParser and keeps the
 * DealAccessImpl that created it.
 */
package unnamed;

import java.util.List;

final class AreaDealListCallback extends JsonBeanParser<List<Deal>>
{
    final DealAccessImpl dealAccess;

    AreaDealListCallback(DealAccessImpl dealaccessimpl, String s)
    {
        super(s);
        dealAccess = dealaccessimpl;
    }
}
