/*
 * Receives the registration response started by MTCommonDataProvider.insert and stores the uuid it
 * contains, replacing any value already stored.
 */
package com.sankuai.common.uuid.provider;

import com.sankuai.common.net.ResultCallback;

final class RegisterCallback implements ResultCallback {

    final MTCommonDataProvider provider;

    RegisterCallback(MTCommonDataProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onInterrupted(Exception e) {
    }

    @Override
    public final void onSuccess(Object object) {
        // Splits on double quotes and takes the second-last piece: {"uuid":"abc"} gives {, uuid,
        // :, abc, }, so the result is abc; a reply with no quote at all throws.
        String[] strArr = ((String)object).split("\"");
        String uuid = strArr[strArr.length - 2];
        UuidStore.getInstance(this.provider.getContext()).saveUuid(uuid);
    }

    @Override
    public final void onFinally() {
    }

    @Override
    public final void onError(Exception e) {
    }
}
