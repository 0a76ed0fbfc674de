/*
 * Turns a three-element JSON array into an OrderInfo: element 0 holds the order info, element 1
 * the addresses, and element 2 the bound mobile. parseResponse checks success and then branches on
 * type to fill the deal, goods, order, freight or lottery through the static parsers. Only for
 * type 1 does it also add delivery time options and consignees. parseConsignee turns the province,
 * city and district ids into names through AreaDao, so each consignee reads the area database
 * three times. The result field is shared state that every parseResponse call replaces.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.meituanhd.pay.bean.AreaItem;
import com.sankuai.meituanhd.pay.bean.Consignee;
import com.sankuai.meituanhd.pay.bean.Deal;
import com.sankuai.meituanhd.pay.bean.DeliveryTime;
import com.sankuai.meituanhd.pay.bean.DeliveryTimeList;
import com.sankuai.meituanhd.pay.bean.Freight;
import com.sankuai.meituanhd.pay.bean.GoodsItem;
import com.sankuai.meituanhd.pay.bean.GoodsList;
import com.sankuai.meituanhd.pay.bean.GoodsQuantity;
import com.sankuai.meituanhd.pay.bean.Lottery;
import com.sankuai.meituanhd.pay.bean.LotteryInfoItem;
import com.sankuai.meituanhd.pay.bean.OrderInfo;
import com.sankuai.meituanhd.pay.bean.OrderRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.util.Ln;

public final class OrderDetailParser {

	/**
	 * Built by the current parseResponse call; applyOrderInfo writes into it, so it must be set
	 * before that call.
	 */
	private OrderInfo result;

	private AreaDao areaDao;

	private AddressDao addressDao;

	public OrderDetailParser(Context context) {
		areaDao = AreaDao.getInstance(context);
		addressDao = AddressDao.getInstance(context);
	}

	/**
	 * An id that is not found yields an empty string, so that part simply drops out of the joined
	 * address.
	 */
	private String getAreaName(final int id) {
		String name = "";

		final AreaItem areaItem = areaDao.getAreaItem(id);

		if (areaItem != null) {
			name = areaItem.getName();
		}

		return name;
	}

	/**
	 * Used for types 0, 2 and 3. A missing "deal" or "order" throws JSONException, while "goods"
	 * is optional.
	 */
	private void applyOrderInfo(JSONObject json) throws JSONException {
		final Deal deal = parseDeal(json.getJSONObject("deal"));
		result.setDeal(deal);

		final OrderRecord order = parseOrder(json.getJSONObject("order"));
		result.setLastOrder(order);

		if (json.has("goods")) {
			final GoodsList goodsList = parseGoods(json.getJSONArray("goods"));
			result.setGoods(goodsList);
		}
	}

	public final OrderInfo parseResponse(JSONArray json) throws JSONException {

		result = new OrderInfo();

		final boolean orderInfoSuccess;
		// All three elements are read first, so an array with fewer than three entries throws even
		// when the order info reports failure.
		final JSONObject orderInfoObject = json.getJSONObject(0);
		final JSONObject addressObject = json.getJSONObject(1);
		final JSONObject mobileObject = json.getJSONObject(2);

		// Here 1 means failure and "msg" holds the error; any other value is treated as success.
		if (orderInfoObject.getInt("success") == 1) {

			result.setSuccess(false);

			final String errorMsg = orderInfoObject.getString("msg");

			result.setErrMsg(errorMsg);

			orderInfoSuccess = false;
		} else {

			result.setSuccess(true);

			final int orderInfoType = orderInfoObject.getInt("type");

			result.setType(orderInfoType);

			switch (orderInfoType) {
			// Type 1 reads the same deal, goods and order as applyOrderInfo, and adds freight and
			// free from the "logistics" object.
			case 1:

				Deal deal = parseDeal(orderInfoObject.getJSONObject("deal"));
				result.setDeal(deal);

				if (orderInfoObject.has("goods")) {
					final GoodsList goodsList = parseGoods(orderInfoObject
							.getJSONArray("goods"));
					result.setGoods(goodsList);
				}

				final OrderRecord orderRecord = parseOrder(orderInfoObject
						.getJSONObject("order"));
				result.setLastOrder(orderRecord);

				final JSONObject hdJSONObject = orderInfoObject
						.getJSONObject("logistics");

				final Freight freight = new Freight();
				freight.setFreight(hdJSONObject.getDouble("freight"));
				freight.setFree(hdJSONObject.getInt("free"));

				result.setFreight(freight);

				break;
			case 0:

				applyOrderInfo(orderInfoObject);

				break;
			case 2:

				applyOrderInfo(orderInfoObject);
				break;
			case 3:

				applyOrderInfo(orderInfoObject);

				break;
			// Type 4 reads no goods. It adds a lottery with a chance count and optional "info"
			// entries, each with name, code, regtime and status.
			case 4:

				final Deal deal2 = parseDeal(orderInfoObject
						.getJSONObject("deal"));
				result.setDeal(deal2);

				final OrderRecord order2 = parseOrder(orderInfoObject
						.getJSONObject("order"));
				result.setLastOrder(order2);

				final JSONObject lotteryobj = orderInfoObject
						.getJSONObject("lottery");

				final Lottery lottery = new Lottery();

				lottery.setChance(lotteryobj.getInt("chance"));

				if (lotteryobj.has("info")) {

					JSONArray lotteryInfoArray = lotteryobj
							.getJSONArray("info");

					for (int i = 0; i < lotteryInfoArray.length(); i++) {

						final LotteryInfoItem item = new LotteryInfoItem();

						final JSONObject infoobj = lotteryInfoArray
								.getJSONObject(i);

						item.setName(infoobj.getString("name"));
						item.setCode(infoobj.getString("code"));
						item.setRegtime(infoobj.getLong("regtime"));
						item.setStatus(infoobj.getString("status"));

						lottery.addLotteryInfoItem(item);

					}
				}

				result.setLottery(lottery);

				break;
			// An unknown type still counts as success, so the mobile below is still read.
			default:
				result.setUnknownType();
				break;
			}

			orderInfoSuccess = true;
		}

		if (orderInfoSuccess) {
			// Delivery times and consignees are filled only for type 1, with one DeliveryTime for
			// each value of the util DeliveryTime enum, kept in enum order.
			if (result.getType() == 1) {
				final DeliveryTimeList deliveryTimeList = new DeliveryTimeList();

				final com.sankuai.meituanhd.pay.util.DeliveryTime timeTruks[] = com.sankuai.meituanhd.pay.util.DeliveryTime
						.values();
				for (com.sankuai.meituanhd.pay.util.DeliveryTime deliveryTime : timeTruks) {
					deliveryTimeList
							.addDeliveryTime(new DeliveryTime(deliveryTime
									.getFlag(), deliveryTime.getDescription()));
				}
				result.setDeliveryTimes(deliveryTimeList);

				// On the address object, success 0 means the "addresses" array is present; for any
				// other value, no consignees are set.
				if (addressObject.getInt("success") == 0) {
					ArrayList<Consignee> consigneeList = new ArrayList<Consignee>();

					final JSONArray addressArray = addressObject
							.getJSONArray("addresses");

					for (int i = 0; i < addressArray.length(); i++) {
						final Consignee consignee = parseConsignee(addressArray
								.getJSONObject(i));
						// Entries that fail to parse come back null and are skipped, so the list
						// can be shorter than the array.
						if (consignee != null) {
							consigneeList.add(consignee);
						}
					}

					result.setConsignees(consigneeList);
				}
			}

			// "mobile" is optional; without it, no bind phone is set.
			if (mobileObject.has("mobile")) {
				final String bindPhone = mobileObject.getString("mobile");
				result.setBindPhone(bindPhone);
			}

		}
		return result;
	}

	private static Deal parseDeal(JSONObject dealObject) throws JSONException {
		Deal deal = new Deal();

		deal.setTitle(dealObject.getString("title"));
		deal.setPrice(dealObject.getDouble("price"));
		deal.setRefund(dealObject.getInt("refund"));
		deal.setCurNumber(dealObject.getInt("curnumber"));
		deal.setRemain(dealObject.getInt("remain"));
		deal.setUserMax(dealObject.getInt("usermax"));
		deal.setUserMin(dealObject.getInt("usermin"));
		deal.setOrderMax(dealObject.getInt("ordermax"));
		deal.setMobileMax(dealObject.getInt("mobilemax"));
		deal.setTotalRemain(dealObject.getInt("totalremain"));

		final boolean needcomment = dealObject.getBoolean("needcomment");

		deal.setNeedComment(needcomment);

		return deal;

	}

	private static GoodsList parseGoods(JSONArray goodsArray)
			throws JSONException {

		GoodsList goodsList = new GoodsList();

		final int length = goodsArray.length();
		if (length > 0) {
			JSONObject goodsobject = null;
			for (int i = 0; i < length; i++) {
				goodsobject = (JSONObject) goodsArray.get(i);
				final GoodsItem goodsItem = new GoodsItem();

				goodsItem.setId(goodsobject.getInt("id"));
				goodsItem.setType(goodsobject.getString("type"));
				goodsItem.setDesc(goodsobject.getString("desc"));
				goodsItem.setCurNumber(goodsobject.getInt("curnumber"));
				goodsItem.setMaxNumber(goodsobject.getInt("maxnumber"));

				goodsList.addGoodsItem(goodsItem);
			}
		}

		return goodsList;
	}

	private static OrderRecord parseOrder(JSONObject orderObject)
			throws JSONException {

		OrderRecord order = new OrderRecord();

		order.setOrderId(orderObject.getLong("orderid"));
		order.setQuantity(orderObject.getInt("quantity"));
		orderObject.getInt("addressid");
		order.setAddressId(orderObject.getInt("addressid"));
		order.setDeliveryType(orderObject.getInt("deliveryType"));
		order.setDeliveryComment(orderObject.getString("deliveryComment"));

		order.setComment(orderObject.getString("comment"));

		final JSONArray buyedGoodsArray = orderObject
				.getJSONArray("goodsList");

		for (int i = 0; i < buyedGoodsArray.length(); i++) {
			JSONObject buyedobject = buyedGoodsArray.getJSONObject(i);

			GoodsQuantity goodsQuantity = new GoodsQuantity();

			goodsQuantity.setId(buyedobject.getInt("goodsid"));
			goodsQuantity.setQuantity(buyedobject.getInt("quantity"));
			order.addGoodsBuyedItem(goodsQuantity);
		}
		// cardvalue is read only when cardcode is present, not empty and not "0". For example,
		// cardcode "0" stores the code but no value.
		String cardcode = "";
		if (orderObject.has("cardcode")) {
			cardcode = orderObject.getString("cardcode");
			order.setCardCode(cardcode);
		}

		if (!TextUtils.isEmpty(cardcode) && !"0".equals(cardcode)) {
			if (orderObject.has("cardvalue")) {
				order.setCardValue(orderObject.getDouble("cardvalue"));
			}
		}

		return order;
	}

	/**
	 * Any exception, such as a missing key, a wrong type or a failed area lookup, is logged and
	 * turned into a null return instead of being passed on.
	 */
	private Consignee parseConsignee(JSONObject consigneeObject) {

		Consignee consignee = new Consignee();

		try {
			consignee.setId(consigneeObject.getInt("id"));
			consignee.setName(consigneeObject.getString("name"));
			consignee.setPhone(consigneeObject.getString("phone"));

			int province = consigneeObject.getInt("province");

			int city = consigneeObject.getInt("city");

			int district = consigneeObject.getInt("district");

			consignee.setProvince(province);
			consignee.setCity(city);
			consignee.setDistrict(district);

			final StringBuilder sb = new StringBuilder();

			// The three names are joined with no separator. If ids 1, 2 and 3 map to names A, B
			// and C, the first address is "ABC".
			sb.append(getAreaName(province));
			sb.append(getAreaName(city));
			sb.append(getAreaName(district));

			consignee.setFirstAddress(sb.toString());

			consignee.setLastAddress(consigneeObject.getString("address"));

			consignee.setPostCode(consigneeObject.getString("zipcode"));

			// A "default" value of 0 marks the consignee as checked; any other integer leaves it
			// unchecked.
			consignee.setChecked((consigneeObject.getInt("default") == 0));
		} catch (Exception e) {
			Ln.e(e);
			consignee = null;
		}

		return consignee;
	}
}
