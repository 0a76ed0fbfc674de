/*
 * Response parser for the daily deal request, producing a JsonMap and holding the receiver that
 * created it.
 */
package com.sankuai.meituanhd.notify;

import unnamed.GenericResponseParser;
import unnamed.JsonMap;

final class DealJsonCallback extends GenericResponseParser<JsonMap> {
    final DealReceiver receiver;

    DealJsonCallback(DealReceiver receiver) {
        this.receiver = receiver;
    }
}
