package unnamed;

import java.util.List;

import com.google.inject.Inject;
import com.sankuai.common.net.HttpGetRequest;
import com.sankuai.common.net.ResultCallback;
import com.sankuai.meituanhd.pay.util.PayTextUtils;

/**
 * 代金券: verifies a code for an order, lists the user's vouchers and deletes one. Each result goes
 * to the callback set for it.
 */
public final class VoucherService {

    private AccountService mAccountService;
    private ResultCallback verifyCallback, listCallback, deleteCallback;

    @Inject
    public VoucherService(AccountService accountService) {
        this.mAccountService = accountService;
    }

    public void setVerifyCallback(ResultCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    public void setListCallback(ResultCallback listCallback) {
        this.listCallback = listCallback;
    }

    public void setDeleteCallback(ResultCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    /** params: {"json", "[{v, method: verifycode, params}]"}; the reply is a StringMapper. */
    public final void verify(String[] params) {
        new SignedPostRequest(PayTextUtils.buildMobileRpcUrl(mAccountService.getToken()), params)
                .setParser(new TextParser()).setCallback(verifyCallback).execute();
    }

    /** The reply's "data" array becomes a List of Voucher. */
    public final void requestVouchers() {
        new HttpGetRequest<List<Voucher>>().setParser(new JsonBeanParser<List<Voucher>>("data") {
        }).setCallback(listCallback).setUrl("http://open.example/voucher/list")
                .setParams(new String[] {"token", mAccountService.getToken()}).execute();
    }

    /** The reply is {data: {voucherCode}} or {error: {message}}. */
    public final void deleteVoucher(String code) {
        new SignedDeleteRequest<JsonMap>("http://open.example/voucher/delete",
                new String[] {"token", mAccountService.getToken(), "code", code})
                .setParser(new JsonObjectParser2()).setCallback(deleteCallback).execute();
    }
}
