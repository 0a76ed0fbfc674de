/*
 * Receives the progress of a login task and updates the login screen. onStart opens a cancelable
 * progress dialog, onFinish and onSuccess close it, and onError closes it and reports the failure.
 * On success the trimmed username is stored as a known account and as the last user, and the
 * hosting AccountContainer is finished. On error the server reply may instead send the user to a
 * verification screen.
 */
package com.sankuai.meituanhd.account.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.account.AccountContainer;

import org.json.JSONObject;

import unnamed.TaskCallback;

final class LoginCallback
  implements TaskCallback
{
  final LoginFragment fragment;
  
  LoginCallback(LoginFragment paramLoginFragment)
  {
    fragment = paramLoginFragment;
  }
  
  @Override
  public final void onError(Exception paramException)
  {
    // Setting inputInvalid lets the Enter-key and editor-action listeners retry the login.
    fragment.inputInvalid = true;
    if (fragment.progressDialog != null) {
      fragment.progressDialog.dismiss();
    }
    String str = "登录失败，可能是服务器或是网络的故障，请尝试重试！";
    try
    {
      // The message is parsed as JSON holding an error object. A null message, non-JSON text or a
      // missing error object throws here, is caught below, and leaves the default message in
      // place.
      String message = paramException.getMessage().toString();
      JSONObject error = new JSONObject(message).optJSONObject("error");
      // The server may ask for an extra verification step via a URL.
      if (!TextUtils.isEmpty(error.optString("url")))
      {
        AccountVerifyFragment verifyFragment = AccountVerifyFragment.newInstance(error.optString("url"));
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.account_container, verifyFragment);
        transaction.addToBackStack("accountverify");
        transaction.commit();
        // Returning here skips the toast and leaves the password field as it is.
        return;
      }
      // Uses the server's info text when present and otherwise keeps the default.
      str = error.optString("info", str);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Duration 1 is Toast.LENGTH_LONG.
    Toast.makeText(fragment.hostContext, str, 1).show();
    fragment.passwordInput.setText(null);
  }
  
  @Override
  public final void onFinish()
  {
    if (fragment.progressDialog != null) {
      fragment.progressDialog.dismiss();
    }
  }
  
  @Override
  public final void onStart()
  {
    fragment.progressDialog = new ProgressDialog(fragment.hostContext);
    fragment.progressDialog.setMessage("正在为您登录...");
    fragment.progressDialog.setCancelable(true);
    fragment.progressDialog.setCanceledOnTouchOutside(false);
    fragment.progressDialog.show();
  }
  
  @Override
  public final void onSuccess()
  {
    if (fragment.progressDialog != null) {
      fragment.progressDialog.dismiss();
    }
    Toast.makeText(fragment.hostContext, "登录成功！", 1).show();
    String str = fragment.usernameInput.getText().toString().trim();
    fragment.mAccountService.addAccount(str);
    fragment.mAccountService.setLastUser(str);
    ((AccountContainer) fragment.getActivity()).completeAndFinish();
  }
}
