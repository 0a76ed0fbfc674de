/*
 * Runs one update check. check() starts UpdateFetchTask on a new thread. The task posts its
 * progress and result as messages to UpdateHandler, which calls the matching UpdateListener
 * method. The listener comes from the constructor flag or from setListener, and it must be present
 * when check() is called.
 */
package com.sankuai.meituanhd.common.checkupdate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.google.inject.Inject;

import roboguice.inject.ContextSingleton;

@ContextSingleton
public class UpdateChecker {

    @Inject
    static Application mApplication;

    UpdateUrlProvider urlProvider;
    /**
     * Created with the implicit no-argument Handler constructor, so it is bound to the Looper of
     * the thread that builds this checker. Listener callbacks run on that thread.
     */
    Handler handler = new UpdateHandler(this);
    Runnable checkTask = new UpdateFetchTask(this);
    UpdateListener listener;
    private Context context;

    public UpdateChecker(Context context, UpdateUrlProvider urlProvider, int flag) {
        this.context = context;
        this.urlProvider = urlProvider;

        // 0：带进度提示的检查；1：不带进度提示的检查；其他值不设置监听器
        if (flag == 0) {
            // Flags 0 and 1 cast the context to Activity, so callers using these flags must pass
            // an Activity.
            listener = new UpdateDialogListener((Activity) this.context, true);
        } else if (flag == 1) {
            listener = new UpdateDialogListener((Activity) this.context, false);
        }
    }

    /**
     * Each call starts a new thread, so repeated calls run independent fetches against the same
     * listener.
     */
    public final void check() {
        if (listener != null) {
            new Thread(checkTask).start();
        } else {
            throw new RuntimeException("the listener is null, please call setListener before call check");
        }
    }

    public final void setListener(UpdateListener listener) {
        this.listener = listener;
    }
}
