/*
 * Parses an order-query response stream into a single OrderBean. The stream is read whole as JSON,
 * and the first element of the top-level array must report success. Its "orders" string is then
 * parsed into OrderBean objects, and only the first is returned. A failed check or an empty list
 * yields null.
 */
package com.sankuai.meituanhd.pay.util;

import com.sankuai.common.net.StreamParser;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

import java.io.InputStream;
import java.util.List;

import roboguice.util.Strings;

import unnamed.JsonMap;
import unnamed.JsonParser;
import unnamed.ResponseUtil;
import unnamed.StringMapper;

final class OrderResponseParser implements StreamParser {

    @Override
    public final Object parse(InputStream in) {
        String json = Strings.toString(in);
        StringMapper response = JsonParser.parseArray(json);
        // Guards getJsonMap(0) against an empty response.
        if (ResponseUtil.hasData(response)) {
            JsonMap orderList = response.getJsonMap(0);
            if (ResponseUtil.isSuccess(orderList)) {
                String orders = orderList.getString("orders");
                List<OrderBean> list = JsonParser.parseList(orders, OrderBean.class);
                if (list != null && list.size() > 0) {
                    return list.get(0);
                }
            }
        }
        return null;
    }
}
