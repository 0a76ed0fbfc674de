/*
 * Handles consignee replies. It reads the first object of the JSON-array body and interprets it by
 * the action tag set by ConsigneeManager. Outcomes for create, remove, edit and list go to the
 * manager's listener, while error, pre-execute and finish reporting stays in ConsigneeRequestTask.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.widget.Toast;

import com.sankuai.meituanhd.pay.bean.Consignee;

import java.util.ArrayList;

import roboguice.util.Ln;

final class ConsigneeCallback2 extends ConsigneeRequestTask {
    final ConsigneeManager conginfo;

    ConsigneeCallback2(ConsigneeManager paramConsigneeManager, String paramString, String[] paramArrayOfString) {
        super(paramConsigneeManager, paramString, paramArrayOfString);
        this.conginfo = paramConsigneeManager;
    }

    @Override
    protected final void onSuccess(Object paramObject)
            throws JSONException, ApiException {
        String rawResponse = ((String)paramObject);

        super.onSuccess(rawResponse);
        Ln.d(rawResponse);
        //normal reply is json array with a object at innermost.
        JSONObject responseJson = new JSONArray(rawResponse).getJSONObject(0);
        String actionStr = getAction();
        // Tags are compared by reference. ConsigneeManager passes the same interned string
        // literals, so they match.
        if (actionStr == "create") {
            // A saved value of 0 means success and reports the new address id. Any other value
            // reports the server's msg with code 0.
            int i = responseJson.getInt("saved");
            if (i == 0) {
                this.conginfo.listener.reportValue("create",
                        responseJson.getInt("id"));
                this.conginfo.listener.reportCode(1, "收货人信息创建成功");
                return;
            }
            this.conginfo.listener.reportCode(0,
                    responseJson.getString("msg"));
            return;
        } else if (actionStr == "remove") {
            // A deleted value of 0 reports success with a null value. Any other value reports msg
            // with code 0.
            int i = responseJson.getInt("deleted");
            if (i == 0) {
                this.conginfo.listener.reportValue("remove", null);
                this.conginfo.listener.reportCode(1, "收货人信息已被移除");
                return;
            }
            this.conginfo.listener.reportCode(0,
                    responseJson.getString("msg"));
            return;

        } else if (actionStr == "edit") {

            // Both keys are optional and default to -1. updated 0 reports success, update 1 shows
            // a toast through the manager's context, and any other combination reports nothing to
            // the listener.
            int code = responseJson.optInt("updated", -1);
            int code2 = responseJson.optInt("update", -1);
            if (code == 0) {
                this.conginfo.listener.reportValue("edit", null);
                this.conginfo.listener.reportCode(1, "收货人信息编辑成功");
            }
            if (code2 == 1) {
                Toast.makeText(this.conginfo.context,
                        "编辑失败，请检查信息是否正确", Toast.LENGTH_LONG).show();
            }
            return;

        } else if (actionStr == "list") {
            // Here a success value of 1 means failure, and the reason is read from err rather than
            // msg.
            int success = responseJson.getInt("success");
            if (success == 1) {
                String reason = responseJson.getString("err");
                this.conginfo.listener.reportCode(0, reason);
                return;
            }
            JSONArray consigneeListJson = responseJson
                    .getJSONArray("addresses");
            int length = consigneeListJson.length();
            ArrayList<Consignee> consigneeBeanList = new ArrayList<Consignee>();
            for (int i = 0; i < length; i++) {
                Consignee localAddressBean = new Consignee();
                // Each entry is read as a string and turned into a Consignee by getBean, so the
                // list keeps the server's order.
                String str = consigneeListJson.getString(i);
                Consignee consigneeBean = localAddressBean.getBean(str);
                consigneeBeanList.add(consigneeBean);
            }
            this.conginfo.listener.reportValue("list", consigneeBeanList);
            return;

        }
    }
}
