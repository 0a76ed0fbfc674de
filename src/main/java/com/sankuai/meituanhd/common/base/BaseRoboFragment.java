/*
 * Support-library fragment base with the same error reporting and configuration hook as
 * BaseActivity, plus soft-keyboard helpers. handleException shows a toast for network and timeout
 * failures, nothing for interruption, and an alert otherwise. getErrorMessage returns the matching
 * text, falling back to the system-error text. onCreate fetches the Tracker, injects non-view
 * members through the activity's injector and seeds the configuration snapshot; view members are
 * injected in onViewCreated. Activity launches add FLAG_ACTIVITY_CLEAR_TOP and catch failures.
 */
package com.sankuai.meituanhd.common.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;

import roboguice.RoboGuice;
import roboguice.util.Ln;

import unnamed.AccountService;
import unnamed.DialogUtils;
import org.json.JSONException;
import unnamed.RequestException;
import unnamed.ResponseException;
import unnamed.ResponseException2;
import unnamed.Tracker;

public class BaseRoboFragment extends Fragment {
    @Inject
    protected AccountService mAccountService;
    public Tracker mLifecycleHelper;

    /**
     * Previous configuration, seeded in onCreate and replaced after each change.
     */
    private Configuration mLastConfiguration;

    /**
     * 配置变化时回调，参数为变化前后的配置
     */
    protected void onConfigurationUpdated(final Configuration pFormer, final Configuration pCurrent) {
    }

    /**
     * 根据异常类型显示 Toast 或 Alert
     */
    public void handleException(final Exception pException) {
        Ln.d(pException);
        // Unlike BaseActivity, this method is not final, so a subclass may replace the whole
        // mapping. ConnectException is a SocketException subclass and is tested first so it gets
        // the connect text.
        if (pException instanceof UnknownHostException) {
            DialogUtils.showToast(getActivity(), getString(R.string.meituan_error_unknowhost), false);
        } else if (pException instanceof ConnectException) {
            DialogUtils.showToast(getActivity(), getString(R.string.meituan_error_connect), false);
        } else if (pException instanceof SocketException) {
            DialogUtils.showToast(getActivity(), getString(R.string.meituan_error_socket), false);
        } else if (pException instanceof HttpResponseException) {
            // A non-empty server message is shown as is; otherwise the generic HTTP text is used.
            String _msg = pException.getMessage();
            if (TextUtils.isEmpty(_msg)) {
                _msg = getString(R.string.meituan_error_httpresponse);
            }
            DialogUtils.showToast(getActivity(), _msg, false);
        } else if (pException instanceof InterruptedException) {
            // 中断时不提示
        } else if (pException instanceof ConnectTimeoutException) {
            DialogUtils.showToast(getActivity(), getString(R.string.meituan_error_timeout), false);
        } else if (pException instanceof TimeoutException) {
            DialogUtils.showToast(getActivity(), getString(R.string.meituan_error_timeout), false);
        } else if (pException instanceof RequestException) {
            DialogUtils.showToast(getActivity(), getString(R.string.meituan_error_connect), false);
        } else if (pException instanceof ResponseException) {
            DialogUtils.showToast(getActivity(), getString(R.string.meituan_error_timeout), false);
        } else if (pException instanceof SocketTimeoutException) {
            DialogUtils.showToast(getActivity(), getString(R.string.meituan_error_timeout), false);
        } else if (pException instanceof ResponseException2) {
            // The wrapper's own message is shown directly in an alert, without reading its cause.
            String _msg = pException.getMessage();
            DialogUtils.showAlert(getActivity(), "错误", _msg,0);
        } else if (pException instanceof JSONException) {
            String _msg = getString(R.string.meituan_error_parsejson);
            DialogUtils.showAlert(getActivity(), "错误", _msg,0);
        } else {
            // Anything unmatched, including unchecked exceptions, gets the system-error alert.
            DialogUtils.showAlert(getActivity(), "错误", getString(R.string.meituan_error_system),0);
        }
    }

    /**
     * 根据异常类型返回错误信息
     */
    public final String getErrorMessage(final Exception pException) {
        Ln.d(pException);
        // Fallback kept for unmatched types and for InterruptedException, whose branch leaves it
        // untouched.
        String _message = getString(R.string.meituan_error_system);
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
            _message = pException.getMessage();
        } else if (pException instanceof JSONException) {
            _message = getString(R.string.meituan_error_parsejson);
        }
        return _message;
    }

    public final void toggleKeyboard() {
        // Both keyboard helpers need an attached fragment with a created view, since getActivity()
        // and getView() are dereferenced.
        InputMethodManager _imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // An active input method is first asked to hide; the toggle call after it then flips the
        // keyboard's shown state.
        if (_imm.isActive()) {
            _imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        _imm.toggleSoftInputFromWindow(getView().getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public final void hideKeyboard() {
        InputMethodManager _imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (_imm.isActive()) {
            _imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        // The hook gets the stored snapshot, and then a copy of newConfig becomes the snapshot for
        // the next change. The method is final, so subclasses override onConfigurationUpdated.
        super.onConfigurationChanged(newConfig);
        onConfigurationUpdated(mLastConfiguration, newConfig);
        mLastConfiguration = new Configuration(newConfig);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleHelper = Tracker.getInstance();
        // Views don't exist yet, so only non-view members are injected here; view members wait for
        // onViewCreated.
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
        // Seeding the snapshot gives the first onConfigurationUpdated call a non-null former
        // configuration.
        mLastConfiguration = new Configuration(getResources().getConfiguration());
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RoboGuice.getInjector(getActivity()).injectViewMembers(this);
    }

    @Override
    public void startActivity(final Intent intent) {
        try {
            // The flag is set on the caller's Intent inside the try, so a null intent is only
            // logged, while a missing target gives a short toast.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "不支持此操作", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        // Here the flag is added before the try, so a null intent throws out of the method.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "不支持此操作", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
