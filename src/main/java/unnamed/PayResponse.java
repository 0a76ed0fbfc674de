/*
 * Parses a payment result string made of ";"-separated fields using QueryParser, and derives a
 * success value, a status code and a user-facing message. Every parse failure is caught, so the
 * caller gets null or a default message instead of an exception.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PayResponse {


	String parseSuccess;

	public PayResponse(String parseSuccess) {
		this.parseSuccess = parseSuccess;
	}


	public final String parseSuccess() {
		String success = null;
		try {

			JSONObject queryString = QueryParser.parse(parseSuccess, ";");
			String result = queryString.getString("result");
			// Drops the first and last characters of the result before splitting on "&"; for
			// example, "{a=1&success=true}" becomes "a=1&success=true".
			queryString = QueryParser.parse(result.substring(1, result.length() - 1), "&");
			if (queryString.has("success")) {
				success = queryString.getString("success");
				success = success.replace("\"", "");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	public final String getResultStatus() {
		String status = null;
		try {

			JSONObject queryString = QueryParser.parse(parseSuccess, ";");
			status = queryString.getString("resultStatus");
			// Braces are stripped, so "{6001}" becomes "6001".
			status = status.replace("{", "");
			status = status.replace("}", "");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	public final String getErrorMessage() {
		// This message is kept only if getResultStatus is never reached, and the catch restores it
		// if a later step throws.
		String msg = "支付失败";
		try {
			String status = getResultStatus();
			msg = "支付出错了，请重试";
			Map<String, String> rows = new HashMap<String, String>();
			rows.put("4001", "系统异常");
			rows.put("4003", "数据格式不正确");
			rows.put("4004", "绑定的支付宝账户被冻结或不允许支付");
			rows.put("4005", "已解除对支付宝的绑定");
			rows.put("4006", "绑定失败或没有绑定");
			rows.put("4010", "重新绑定账户");
			rows.put("6000", "支付服务正在进行升级，请稍后重试");
			rows.put("6001", "您已取消支付");
			rows.put("4000", "您已取消支付");
			// Only 6001, 6000 and 4000 select their mapped text. The other codes in the map, any
			// unknown code and a null status all keep the generic retry message.
			if (rows.containsKey(status)) {
				if (status.equals("6001")) {
					msg = rows.get(status);
				} else if (status.equals("6000")) {
					msg = rows.get(status);
				} else if (status.equals("4000")) {
					msg = rows.get(status);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg = "支付失败";
		}
		return msg;
	}
}
