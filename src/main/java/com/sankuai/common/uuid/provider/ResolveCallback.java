/*
 * Handles the registration reply started by UuidResolver.getUuid, storing the uuid only if none
 * exists yet and publishing it through the static cache.
 */
package com.sankuai.common.uuid.provider;

import android.content.Context;

import com.sankuai.common.net.ResultCallback;

final class ResolveCallback implements ResultCallback {

    final UuidResolver owner;
    final Context context;

    ResolveCallback(UuidResolver owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onInterrupted(Exception e) {
    }

    @Override
    public final void onSuccess(Object object) {
        String[] strArr = ((String)object).split("\"");
        String uuid = strArr[strArr.length - 2];
        UuidResolver.saveUuidIfAbsent(this.context, uuid);
        // getUuid returns cachedUuid, so callers see this value only on a call made after the
        // response arrives.
        UuidResolver.cachedUuid = uuid;
    }

    @Override
    public final void onFinally() {
    }

    @Override
    public final void onError(Exception e) {
    }
}
