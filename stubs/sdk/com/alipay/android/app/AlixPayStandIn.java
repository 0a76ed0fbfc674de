// Stand-in for the Alipay app's payment service (billing; not rebuilt). Every payment comes back
// unpaid: resultStatus 4000 and success "false". Bind it under the action IAlixPay's class name.
package com.alipay.android.app;

import java.util.ArrayList;
import java.util.List;

public class AlixPayStandIn extends IAlixPay.Stub {
    private final List<IRemoteServiceCallback> callbacks = new ArrayList<IRemoteServiceCallback>();

    @Override
    public String Pay(String orderInfo) {
        return "resultStatus={4000};memo={unpaid};result={success=\"false\"}";
    }

    @Override
    public void registerCallback(IRemoteServiceCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void unregisterCallback(IRemoteServiceCallback callback) {
        callbacks.remove(callback);
    }
}
