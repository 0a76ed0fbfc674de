/*
 * Drives the buy flow for one deal. loadBuyInfo fetches deal, address and bound-phone data in one
 * batched call, and onBuyInfoResponse stores the parsed OrderInfo and presets the user's choices.
 * createOrder then sends a createorder call, and onOrderResponse turns its reply into orderResult.
 * setDealId must come before loadBuyInfo, and createOrder, validateBuyNum and hasRemainStock
 * dereference buyInfo, so they need a completed load first.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.google.inject.Inject;
import com.sankuai.meituanhd.pay.bean.Consignee;
import com.sankuai.meituanhd.pay.bean.GoodsBuyInfo;
import com.sankuai.meituanhd.pay.bean.OrderInfo;
import com.sankuai.meituanhd.pay.bean.OrderRecord;
import com.sankuai.meituanhd.pay.bean.PayOrderInfo;
import com.sankuai.meituanhd.pay.bean.ShoppingChartItem;
import com.sankuai.meituanhd.pay.util.PayTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public final class BuyInfoController {
    private Context context = null;

    /**
     * Sent as dealid in both kinds of request; it stays empty until setDealId is called.
     */
    private String dealId = ""; //团购id
    private AccountService userInfo = null;
    /**
     * Read by the OrderRequestTask hooks and by both response handlers, so it must be set before
     * any reply arrives.
     */
    Reporter listener = null;//UI提供的回调
    /**
     * Null until the first getbuyinfo reply parses.
     */
    private OrderInfo buyInfo = null;//订单详情
    /**
     * Null until the first genorder reply parses; when parsing fails it keeps its previous value.
     */
    private PayOrderInfo orderResult = null;//生成的订单信息

    /**
     * Replaced by a fresh list on each order reply for a deal with goods; otherwise it keeps its
     * earlier contents.
     */
    public ArrayList<ShoppingChartItem> shoppingChartItems = new ArrayList<ShoppingChartItem>();

    @Inject
    public BuyInfoController(Application paramApplication, AccountService paramUserInfo) {
        this.context = paramApplication;
        this.userInfo = paramUserInfo;
    }


    /**
     * The action string chosen here is the tag BuyInfoCallback matches to pick the response
     * handler.
     */
    private void sendRequest(String paramString, String[] paramArrayOfString) {
        OrderRequestTask<String> localOrderRequestTask = new BuyInfoCallback(this,
                getUserKey(),
                paramArrayOfString);
        localOrderRequestTask.setAction(paramString);
        localOrderRequestTask.setParser(new StringParser());
        localOrderRequestTask.execute();

    }

    /**
     * Lists every goods entry as an id/num map, including entries whose num is 0. The shopping
     * list in onOrderResponse, by contrast, skips those entries.
     */
    private List<HashMap<String, Object>> buildGoodsList() {
        List<HashMap<String, Object>> localList = new ArrayList<>();
        for (GoodsBuyInfo localGoodsBuyInfo : this.buyInfo.getGoodsBuyInfo()) {
            HashMap<String, Object> localHashMap2 = new HashMap<>();
            localHashMap2.put("id", localGoodsBuyInfo.getId());
            localHashMap2.put("num", localGoodsBuyInfo.getNum());
            localList.add(localHashMap2);
        }
        return localList;
    }

    /**
     * Unlike the manager classes, the RPC URL is rebuilt from the current token on every request.
     */
    private String getUserKey() {
        return PayTextUtils.buildMobileRpcUrl(this.userInfo.getToken());
    }


    public final void loadBuyInfo() {
        JsonRequestBuilder buyInfoRequest = new JsonRequestBuilder();
        buyInfoRequest.setMethod("getbuyinfo");
        buyInfoRequest.putParam("dealid", this.dealId);
        buyInfoRequest.putParam("deviceid", AppConstants.defaultImei);
        buyInfoRequest.putParam("os", "androidhd");
        buyInfoRequest.putParam("version", String.valueOf(AppConstants.versionCode));

        JsonRequestBuilder addressRequest = new JsonRequestBuilder();
        addressRequest.setMethod("getaddresses");

        JsonRequestBuilder bindPhoneRequest = new JsonRequestBuilder();
        bindPhoneRequest.setMethod("getbindphone2");

        // The three calls go out as one JSON array of their toJson results under the single form
        // key json. The whole reply is then handled by onBuyInfoResponse.
        String[] parms = new String[]{
                "json", "["
                + buyInfoRequest.toJson() + ","
                + addressRequest.toJson() + ","
                + bindPhoneRequest.toJson() + "]"};
        this.sendRequest("getbuyinfo",
                parms);
    }

    public final void setDealId(String paramString) {
        this.dealId = paramString;
    }

    /**
     * Always reports "getbuyinfo" to the listener, also on a failed or unknown-type reply. If
     * parseResponse throws, reportError runs first and buyInfo keeps its previous value, which
     * is null on the first load. The listener must be set before the reply arrives.
     */
    public final void onBuyInfoResponse(JSONArray paramJSONArray) {
        try {
            OrderDetailParser localOrderDetailParser = new OrderDetailParser(this.context);
            this.buyInfo = localOrderDetailParser.parseResponse(paramJSONArray);
            // The deal id is copied into the parsed info, so onOrderResponse can later put it on
            // the order result.
            OrderInfo localBuyInfo = buyInfo;
            String str = dealId;
            localBuyInfo.setDealId(str);
            if (!buyInfo.isSuccess()) {
                this.listener.reportValue("getbuyinfo", buyInfo);
                return;
            }
            if (buyInfo.isUnknowType()) {
                this.listener.reportValue("getbuyinfo", buyInfo);
                return;
            }
            // When the reply carries a last order, its order id, consignee, delivery time and
            // comments are restored into buyInfo. createOrder then resends that order id.
            if (buyInfo.hasLastOrder()) {
                OrderRecord order = buyInfo.getLastOrder();
                buyInfo.setOrderId(order.getOrderId());
                int addressId = order.getAddressId();
                Consignee consignee = buyInfo.getConsigneeById(addressId);
                buyInfo.setSelectedConsignee(consignee);
                int deliveryTimeId = order.getDeliveryType();
                buyInfo.setSelectedDeliveryTime(buyInfo.getDeliveryTimeById(deliveryTimeId));
                buyInfo.setDeliveryComment(order.getDeliveryComment());
                buyInfo.setComment(order.getComment());
            } else if (buyInfo.isLogistics()) {
                buyInfo.setSelectedConsignee(buyInfo.getDefaultConsignee());
            }

            // A lottery deal with a chance left is fixed at one unit.
            if (buyInfo.isLottery() && buyInfo.hasChance()) {
                buyInfo.setBuyNum(1);
            }

        } catch (Exception exception) {
            this.listener.reportError(exception);
        }
        this.listener.reportValue("getbuyinfo", buyInfo);
    }

    public final void setListener(Reporter paramReporter) {
        this.listener = paramReporter;
    }

    /**
     * 执行生成订单
     */
    public final void createOrder() {

        // Three request shapes share dealid, quantity and the device fields. The lottery shape
        // always sends orderid 0, the logistics shape adds delivery and address fields, and the
        // rest add only goods.
        String[] jsonParams;

        // Throws NullPointerException when no buy info has been loaded.
        if (buyInfo.isLottery()) {
            JsonRequestBuilder jsonRequestBuilder = new JsonRequestBuilder();
            jsonRequestBuilder.setMethod("createorder");
            jsonRequestBuilder.putParam("dealid", dealId);
            jsonRequestBuilder.putParam("quantity", buyInfo.getBuyNum());
            jsonRequestBuilder.putParam("orderid", 0L);
            jsonRequestBuilder.putParam("deviceid", AppConstants.defaultImei);
            jsonRequestBuilder.putParam("os", "androidhd");
            jsonRequestBuilder.putParam("version", String.valueOf(AppConstants.versionCode));
            jsonParams = new String[]{
                    "json", "["
                    + jsonRequestBuilder.toJson() + "]"
            };
        } else if (buyInfo.isLogistics()) {
            JsonRequestBuilder jsonRequestBuilder = new JsonRequestBuilder();
            jsonRequestBuilder.setMethod("createorder");
            jsonRequestBuilder.putParam("dealid", dealId);
            jsonRequestBuilder.putParam("orderid", buyInfo.getOrderId());
            jsonRequestBuilder.putParam("quantity", buyInfo.getBuyNum());
            if (buyInfo.hasGoods())
                jsonRequestBuilder.putListParam("goods", buildGoodsList());
            jsonRequestBuilder.putParam("deliveryComment", buyInfo.getDeliveryComment());
            jsonRequestBuilder.putParam("comment", buyInfo.getComment());
            // getSelectedDeliveryTime and getSelectedConsignee must be non-null at this point;
            // validateBuyNum checks only the consignee.
            jsonRequestBuilder.putParam("deliveryType", buyInfo.getSelectedDeliveryTime().getId());
            jsonRequestBuilder.putParam("addressid", buyInfo.getSelectedConsignee().getId());
            jsonRequestBuilder.putParam("deviceid", AppConstants.defaultImei);
            jsonRequestBuilder.putParam("os", "androidhd");
            jsonRequestBuilder.putParam("version", String.valueOf(AppConstants.versionCode));
            jsonParams = new String[]{
                    "json", "["
                    + jsonRequestBuilder.toJson() + "]"
            };
        } else {
            JsonRequestBuilder jsonRequestBuilder = new JsonRequestBuilder();
            jsonRequestBuilder.setMethod("createorder");
            jsonRequestBuilder.putParam("dealid", dealId);
            jsonRequestBuilder.putParam("orderid", buyInfo.getOrderId());
            jsonRequestBuilder.putParam("quantity", buyInfo.getBuyNum());
            if (buyInfo.hasGoods())
                jsonRequestBuilder.putListParam("goods", buildGoodsList());
            jsonRequestBuilder.putParam("deviceid", AppConstants.defaultImei);
            jsonRequestBuilder.putParam("os", "androidhd");
            jsonRequestBuilder.putParam("version", String.valueOf(AppConstants.versionCode));
            jsonParams = new String[]{
                    "json", "["
                    + jsonRequestBuilder.toJson() + "]"
            };
        }
        sendRequest("genorder", jsonParams);

    }

    public final void onOrderResponse(JSONArray paramJSONArray) {
        try {
            BuyOrderParser buyOrderParser = new BuyOrderParser();
            // If parsing throws, the remaining steps are skipped and the previous orderResult
            // (null on the first order) is still reported below.
            orderResult = buyOrderParser.parseBuyOrder(paramJSONArray);
            PayOrderInfo payOrderInfo = orderResult;
            int type = buyInfo.getType();
            payOrderInfo.setType(type);
            PayOrderInfo payOrderInfo2 = orderResult;
            String dealId = buyInfo.getDealId();
            payOrderInfo2.setDealId(dealId);

            // An order id of 0 means no order yet. The server's id is stored in buyInfo, so a
            // repeated non-lottery createOrder sends that id instead of 0.
            if (buyInfo.getOrderId() == 0) {
                long voucherCode = orderResult.getOrderId();
                buyInfo.setOrderId(voucherCode);
            }

            // Lottery orders keep only what the parser set. Other orders also get their title,
            // price, quantity, refund and goods from buyInfo.
            if (!buyInfo.isLottery()) {
                double price = buyInfo.getPrice();
                int buyNum = buyInfo.getBuyNum();
                String shortTitle = buyInfo.getShortTitle();
                orderResult.setTitle(shortTitle);
                orderResult.setPrice(price);
                orderResult.setRefund(buyInfo.getRefund());
                orderResult.setBuyNum(buyNum);
                // For example, price 0.1 and 3 units give 0.30000000000000004 in double
                // arithmetic. The product goes through formatTwoDecimals and is parsed back before
                // it is stored.
                double totalFee = price * buyNum;
                String totalFeeStr = StringFormatter.formatTwoDecimals(totalFee);
                double totalFeeDouble = Double.parseDouble(totalFeeStr);
                orderResult.setTotalFee(totalFeeDouble);
                if (buyInfo.hasGoods()) {
                    orderResult.setHasGoods(true);
                    shoppingChartItems = new ArrayList<>();
                    for (GoodsBuyInfo goodsBuyInfo : buyInfo.getGoodsBuyInfo()) {
                        // Goods with a count of 0 or less are left out of the shopping list.
                        if (goodsBuyInfo.getNum() > 0) {
                            ShoppingChartItem shoppingChartItem = new ShoppingChartItem();
                            shoppingChartItem.setName(goodsBuyInfo.getName());
                            shoppingChartItem.setNum(goodsBuyInfo.getNum());
                            shoppingChartItems.add(shoppingChartItem);
                        }
                    }
                }
                // Logistics orders also copy the freight, the delivery comment and time, the
                // optional comment and the selected consignee.
                if (buyInfo.isLogistics()) {

                    double realFreight = buyInfo.getRealFreight();
                    orderResult.setFee(realFreight);
                    String deliveryComment = buyInfo.getDeliveryComment();
                    orderResult.setDeliveryComment(deliveryComment);
                    if (buyInfo.getSelectedDeliveryTime() != null) {

                        orderResult.setDeliveryTime(buyInfo.getSelectedDeliveryTime());
                    }
                    if (buyInfo.isNeedComment()) {
                        orderResult.enableComment(true);
                        String comment = buyInfo.getComment();
                        orderResult.setComment(comment);
                    }
                    Consignee selectedConsignee = buyInfo.getSelectedConsignee();
                    orderResult.setConsignee(selectedConsignee);
                }
            }
        } catch (Exception paramException) {
            this.listener.reportError(paramException);

        }
        // Reached on both success and failure, so the UI always receives a genorder value, which
        // may be stale or null.
        this.listener.reportValue("genorder", orderResult);

    }


    /**
     * Returns false when either remain count is exactly 0; any other value, including a negative
     * one, counts as in stock.
     */
    public final boolean hasRemainStock() {
        boolean b = true;
        if ((this.buyInfo.getRemain() == 0) || (buyInfo.getTotalRemain() == 0)) {
            b = false;
        }
        return b;
    }

    /**
     * The checks run in order and stop at the first failure, which reports code 1 with a message.
     * They are: zero quantity, then no bound phone for coupon, promo or QR-code deals, then no
     * consignee for logistics deals. Lottery deals pass with no checks.
     */
    public final boolean validateBuyNum() {
        boolean r;
        if (!this.buyInfo.isLottery()) {
            if (this.buyInfo.getBuyNum() == 0) {
                listener.reportCode(1, "请输入正确的购买数量");
                r = false;
            }
            // 今购券，优惠套餐，二维码验证手机号
            else if ((this.buyInfo.isCoupon() || this.buyInfo.isPromo() || this.buyInfo.isQrCode()) && !this.buyInfo.hasBindPhone()) {
                listener.reportCode(1, "请先绑定手机号");
                r = false;
            } else {
                if (this.buyInfo.isLogistics() && !this.buyInfo.hasSelectedConsignee()) {
                    listener.reportCode(1, "请填写收货人");
                    r = false;
                } else {
                    r = true;
                }
            }
        } else {
            r = true;
        }
        return r;
    }

}
