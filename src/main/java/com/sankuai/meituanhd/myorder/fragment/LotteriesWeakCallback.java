/*
 * Result callback that relays load events to a LotteriesListFragment held only through a weak
 * reference, so a pending load does not keep the fragment reachable. Each event is dropped
 * silently when the reference or its target is gone. Otherwise start, object result, message
 * result, error and finish go to onDataChanged, onDataLoaded, showMessage, handleException and
 * onLoadFinished in turn.
 */
package com.sankuai.meituanhd.myorder.fragment;

import java.lang.ref.WeakReference;

import unnamed.ResultCallback2;

final class LotteriesWeakCallback implements ResultCallback2 {
    WeakReference<LotteriesListFragment> fragmentRef;

    public LotteriesWeakCallback(LotteriesListFragment arg3) {
        super();
        this.fragmentRef = new WeakReference<>(arg3);
    }

    public final void onError(Exception arg2) {
        // The field is assigned in the constructor but is not final, so each method checks it for
        // null before use.
        if (this.fragmentRef == null)
            return;
        LotteriesListFragment fragment = this.fragmentRef.get();
        if (fragment == null)
            return;
        fragment.handleException(arg2);
    }

    public final void onFinish(int arg2) {
        if (this.fragmentRef == null)
            return;
        LotteriesListFragment fragment = this.fragmentRef.get();
        if (fragment == null)
            return;
        fragment.onLoadFinished();
    }

    public final void onResult(int arg2, String arg3) {
        if (this.fragmentRef == null)
            return;
        LotteriesListFragment fragment = this.fragmentRef.get();
        if (fragment == null)
            return;
        fragment.showMessage(arg2, arg3);
    }

    public final void onResult(int arg2, Object arg3) {
        if (this.fragmentRef == null)
            return;
        LotteriesListFragment fragment = this.fragmentRef.get();
        if (fragment == null)
            return;
        fragment.onDataLoaded(arg2, arg3);
    }

    public final void onStart(int arg2) {
        if (this.fragmentRef == null)
            return;
        LotteriesListFragment fragment = this.fragmentRef.get();
        if (fragment == null)
            return;
        fragment.onDataChanged(arg2);
    }
}
