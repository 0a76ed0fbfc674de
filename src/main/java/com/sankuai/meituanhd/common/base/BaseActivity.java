/*
 * Shared base for activities that ties a Tracker session to the lifecycle and turns exceptions
 * into messages. handleException shows a toast or alert, and getErrorMessage returns the matching
 * text. Configuration changes are forwarded to onConfigurationUpdated with the previous and new
 * configuration; onConfigurationChanged is final, so subclasses override the hook instead.
 * mLastConfiguration is seeded in onCreate and replaced after each change. Every launched intent
 * gets FLAG_ACTIVITY_CLEAR_TOP, and launch failures are caught instead of propagating.
 */
package com.sankuai.meituanhd.common.base;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.vouchers.VoucherCache;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.util.Ln;

import unnamed.AccountService;
import unnamed.CacheStore;
import unnamed.DialogUtils;
import org.json.JSONException;
import unnamed.RequestException;
import unnamed.ResponseException;
import unnamed.ResponseException2;
import unnamed.Tracker;

public abstract class BaseActivity extends RoboFragmentActivity {
    @Inject
    public AccountService mAccountService;
    /**
     * Assigned in onCreate and null before that; the start, stop, pause and resume overrides and
     * initLifecycleHelper all dereference it.
     */
    public Tracker mLifecycleHelper;
    @Inject
    protected VoucherCache mVoucherCached;
    protected static boolean sInitialized = false;
    private ProgressDialog mReloginDialog;
    private CacheStore mSessionManager;

    /**
     * Snapshot of the configuration from the last callback, passed as the former argument to
     * onConfigurationUpdated.
     */
    protected Configuration mLastConfiguration;


    /**
     * Valid only after onCreate has assigned mLifecycleHelper; calling it earlier throws a
     * NullPointerException.
     */
    protected final void initLifecycleHelper(Context context) {
        mLifecycleHelper.dispatchNow(context);
    }

    /**
     * 配置变化时回调，参数为变化前后的配置
     */
    protected void onConfigurationUpdated(final Configuration pFormer, final Configuration pCurrent) {
    }

    /**
     * 根据异常类型显示 Toast 或 Alert
     */
    public final void handleException(final Exception pException) {
        Ln.d(pException);
        // Branches are tested in order and the first match wins. ConnectException is a subclass of
        // SocketException, so it is checked first and gets the connect text rather than the socket
        // text.
        if (pException instanceof UnknownHostException) {
            DialogUtils.showToast(getApplicationContext(), getString(R.string.meituan_error_unknowhost), false);
        } else if (pException instanceof ConnectException) {
            DialogUtils.showToast(getApplicationContext(), getString(R.string.meituan_error_connect), false);
        } else if (pException instanceof SocketException) {
            DialogUtils.showToast(getApplicationContext(), getString(R.string.meituan_error_socket), false);
        } else if (pException instanceof HttpResponseException) {
            // A non-empty server message is shown as is; a null or empty one falls back to the
            // generic HTTP response text.
            String _msg = pException.getMessage();
            if (TextUtils.isEmpty(_msg)) {
                _msg = getString(R.string.meituan_error_httpresponse);
            }
            DialogUtils.showToast(getApplicationContext(), _msg, false);
        } else if (pException instanceof InterruptedException) {
            // 中断时不提示
        } else if (pException instanceof ConnectTimeoutException) {
            DialogUtils.showToast(getApplicationContext(), getString(R.string.meituan_error_timeout), false);
        } else if (pException instanceof TimeoutException) {
            DialogUtils.showToast(getApplicationContext(), getString(R.string.meituan_error_timeout), false);
        } else if (pException instanceof RequestException) {
            DialogUtils.showToast(getApplicationContext(), getString(R.string.meituan_error_connect), false);
        } else if (pException instanceof ResponseException) {
            DialogUtils.showToast(getApplicationContext(), getString(R.string.meituan_error_timeout), false);
        } else if (pException instanceof SocketTimeoutException) {
            DialogUtils.showToast(getApplicationContext(), getString(R.string.meituan_error_timeout), false);
        } else if (pException instanceof JSONException) {
            DialogUtils.showToast(getApplicationContext(), getString(R.string.meituan_error_parsejson), false);
        } else if (pException instanceof ResponseException2) {
            try {
                // The error body is the message of the wrapped cause, read as JSON of the form
                // {"error":{"message":...}}. For example, a cause message of
                // {"error":{"message":"C_USER_LOGIN_PASSWORD_ERR"}} has its message replaced by
                // the fixed text below.
                String _err = ((Exception) pException.getCause()).getMessage();
                String _msg = new JSONObject(_err).optJSONObject("error").optString("message");

                if ("NO_USERINFO_GETFROM_CONNECT".equals(_msg) || "C_USER_LOGIN_PASSWORD_ERR".equals(_msg)) {
                    _msg = "登录失败，请检查账号密码是否匹配";
                }

                DialogUtils.showAlert(this, "错误", _msg,0);
            } catch (Exception pException2) {
                // Failures while unpacking go back through the same dispatch. Unparsable JSON
                // lands in the JSONException toast, and a missing cause or missing error object
                // raises NullPointerException, which reaches the generic alert.
                handleException(pException2);
            }
        } else {
            // Any exception type not listed above, including unchecked ones, ends here as a modal
            // alert rather than a toast.
            DialogUtils.showAlert(this, "错误", getString(R.string.meituan_error_nodata),0);
        }
    }

    /**
     * Fallback text for getErrorMessage; a subclass can override it to change what unmatched
     * exceptions return.
     */
    protected String getSystemErrorMessage() {
        return getString(R.string.meituan_error_system);
    }

    /**
     * 根据异常类型返回错误信息
     */
    public final String getErrorMessage(final Exception pException) {
        Ln.d(pException);
        // Starting from the fallback means an unmatched type, or an InterruptedException, returns
        // it unchanged.
        String _message = getSystemErrorMessage();
        if (pException instanceof UnknownHostException) {
            _message = getString(R.string.meituan_error_unknowhost);
        } else if (pException instanceof ConnectException) {
            _message = getString(R.string.meituan_error_connect);
        } else if (pException instanceof SocketException) {
            _message = getString(R.string.meituan_error_socket);
        } else if (pException instanceof HttpResponseException) {
            _message = pException.getMessage();
            if (TextUtils.isEmpty(_message)) {
                _message = getString(R.string.meituan_error_httpresponse);
            }
        } else if (pException instanceof InterruptedException) {
            // 中断时保留默认信息
        } else if (pException instanceof ConnectTimeoutException) {
            _message = getString(R.string.meituan_error_timeout);
        } else if (pException instanceof TimeoutException) {
            _message = getString(R.string.meituan_error_timeout);
        } else if (pException instanceof SocketTimeoutException) {
            _message = getString(R.string.meituan_error_timeout);
        } else if (pException instanceof RequestException) {
            _message = getString(R.string.meituan_error_socket);
        } else if (pException instanceof ResponseException) {
            _message = getString(R.string.meituan_error_timeout);
        } else if (pException instanceof ResponseException2) {
            // Unlike handleException, this returns the wrapper's own message without parsing its
            // cause.
            _message = pException.getMessage();
        } else if (pException instanceof JSONException) {
            _message = getString(R.string.meituan_error_parsejson);
        }

        return _message;
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        // The hook receives the stored previous configuration first; only then is a copy of
        // newConfig kept, so the next change compares against this one.
        super.onConfigurationChanged(newConfig);
        onConfigurationUpdated(mLastConfiguration, newConfig);
        mLastConfiguration = new Configuration(newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApplicationContext();
        // The tracker is fetched and its session started here, which the start, stop, pause and
        // resume overrides rely on.
        mLifecycleHelper = Tracker.getTrackerInstance();
        mLifecycleHelper.startSession(this);
        mReloginDialog = new ProgressDialog(this);
        mReloginDialog.setMessage(getString(R.string.relogin));
        mSessionManager = CacheStore.getInstance(getApplicationContext());

        // Seeding the snapshot here gives the first onConfigurationUpdated call a non-null former
        // configuration.
        mLastConfiguration = new Configuration(getResources().getConfiguration());
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, because a dialog still attached when its
        // activity is destroyed is reported as a leaked window.
        if (mReloginDialog != null) {
            mReloginDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLifecycleHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleHelper.onResume(this);
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the tracker before the superclass callback runs, while
        // pause and resume are reported after it.
        mLifecycleHelper.onActivityStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        mLifecycleHelper.onActivityStop(this);
        super.onStop();
    }

    @Override
    public void startActivity(final Intent intent) {
        try {
            // FLAG_ACTIVITY_CLEAR_TOP is set on the caller's own Intent object, so the flag stays
            // set if the caller reuses it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity can handle the intent, a short toast is shown instead of crashing;
            // any other failure, including a null intent here, is only logged.
            Toast.makeText(getApplicationContext(), "不支持此操作", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        // Here the flag is added outside the try, so a null intent throws from this method instead
        // of being logged.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "不支持此操作", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

}
