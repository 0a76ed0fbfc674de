/*
 * Sends gift card checks as GET and charges as POST to fixed endpoints, parsing each JSON response
 * into a JsonMap. Each request uses the callback stored by its own setter, so set it before the
 * matching call. The injected AccountService is not stored.
 */
package unnamed;

import android.content.Context;

import com.google.inject.Inject;
import com.sankuai.common.net.HttpGetRequest;
import com.sankuai.common.net.HttpPostRequest;
import com.sankuai.common.net.ResultCallback;

/**
 * 礼品卡校验与充值
 */
public final class GiftCardService {

    private Context context;
    private ResultCallback<JsonMap> checkCallback, chargeCallback;

    @Inject
    public GiftCardService(Context context, AccountService accountService) {
        this.context = context;
    }

    public void setCheckCallback(ResultCallback<JsonMap> checkCallback) {
        this.checkCallback = checkCallback;
    }

    public final void checkGiftCard(String[] params) {
        JsonObjectParser2 parser = new JsonObjectParser2();
        // checkCallback is read when the request is built, so a later setCheckCallback does not
        // affect a request already sent.
        new HttpGetRequest<JsonMap>().setParser(parser).setCallback(checkCallback).setUrl("http://open.example/giftcard/check").setParams(params).execute();
    }

    public void setChargeCallback(ResultCallback<JsonMap> chargeCallback) {
        this.chargeCallback = chargeCallback;
    }

    public final void chargeGiftCard(String[] params) {
        JsonObjectParser2 parser = new JsonObjectParser2();
        new HttpPostRequest<JsonMap>().setParser(parser).setCallback(chargeCallback).setUrl("http://open.example/giftcard/charge").setParams(params).execute();
    }
}
