/*
 * Converts the first object of a createorder reply into a PayOrderInfo. A success value of 1 marks
 * failure and keeps only msg. Otherwise, a code field marks a lottery result. Any other reply is
 * read as a normal order with credit and payment methods, plus optional fee, card, promotion and
 * default-payment fields.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sankuai.meituanhd.pay.bean.PayMethod;
import com.sankuai.meituanhd.pay.bean.PayOrderInfo;

public final class BuyOrderParser {

  /**
   * 根据订单类型转化订单信息
   * @param paramJSONArray
   * @return
   * @throws JSONException
   */
  public final PayOrderInfo parseBuyOrder(JSONArray paramJSONArray)
      throws JSONException {
    PayOrderInfo bean = new PayOrderInfo();
    // Only index 0 is read; an empty array throws JSONException.
    JSONObject orderObj = paramJSONArray.getJSONObject(0);
    //提交订单失败
    if (orderObj.getInt("success") == 1) {
      String msgText = orderObj.getString("msg");
      bean.setSuccess(false);
      bean.setErrMsg(msgText);
    } else {
      bean.setSuccess(true);
      // A lottery reply returns here, so none of the order fields below are read.
      if (orderObj.has("code")) {
        /**抽奖服务**/
        String str3 = orderObj.getString("code");
        bean.setLotteyNo(str3);
        return bean;
      }

      /**
       * 普通团购类订单
       */
      long orderId = orderObj.getLong("orderid");
      bean.setOrderId(orderId);
      double crane = orderObj.getDouble("credit");
      bean.setBalance(crane);
      boolean useCrane = orderObj.getBoolean("usecredit");
      bean.setUseCredit(useCrane);//是否允许使用余额

      //解析可选的支付方式
      JSONArray localJSONArray2 = orderObj.getJSONArray("pay");
      int i1 = localJSONArray2.length();
      for (int i2 = 0; i2 < i1; i2++) {
        JSONObject payItem = localJSONArray2.getJSONObject(i2);
        PayMethod payMethodBean = new PayMethod();
        int payId = payItem.getInt("id");
        String payName = payItem.getString("name");
        payMethodBean.setId(payId);
        payMethodBean.setName(payName);
        bean.addPayType(payMethodBean);
      }

      /**团购物流配送费用**/
      boolean hasRealFreight = orderObj.has("deliveryfee");
      if (hasRealFreight) {
        bean.enableRealFreight(true);
        double realFreight = orderObj.getDouble("deliveryfee");
        bean.setRealFreight(realFreight);
      }

      //团购总费用
      if (orderObj.has("totalfee")) {
        double totalFee = orderObj.getDouble("totalfee");
        bean.setTotalFee(totalFee);
      }
      String cardCode = "";
      if (orderObj.has("cardcode")) {
        cardCode = orderObj.getString("cardcode");
        bean.setCardCode(cardCode);
      }
      // cardvalue is read only when cardcode is present, non-empty and not "0". For example,
      // cardcode "0" with cardvalue 5 stores the code but leaves the card value unset.
      boolean bCardCode = TextUtils.isEmpty(cardCode);
      if ((!bCardCode) && (!"0".equals(cardCode))
              && (orderObj.has("cardvalue"))) {
        double tripsValue = orderObj.getDouble("cardvalue");
        bean.setCardValue(tripsValue);
      }
      /** 活动信息**/
      if (orderObj.has("promotion")) {
        int promotion = orderObj.getInt("promotion");
        bean.setPromotion(promotion);
      }
      /**活动文字**/
      if (orderObj.has("promotionmsg")) {
        String promotionMsg = orderObj.getString("promotionmsg");
        bean.setPromotionMsg(promotionMsg);
      }

      /** 服务器可能返回的默认支付方式 **/
      if (orderObj.has("defaultpay")) {
        int defaultPayId = orderObj.getInt("defaultpay");
        bean.setDefaultPayType(defaultPayId);
      }

    }
    return bean;
  }
}
